/*
 * Shows a bottom wheel picker with four fixed choices and reports the chosen index to a listener
 * when the confirm button is tapped. The caller sets the starting index through showWithPosition,
 * and show applies it to the wheel once the dialog is up; cancel only dismisses.
 */
package com.lorlara.module_teacher_homework.ui.widget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lorlara.module_teacher_homework.R;

import java.util.ArrayList;
import java.util.List;

import org.jaaksi.pickerview.adapter.WheelAdapter;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;
import org.jaaksi.pickerview.widget.PickerView;

/**
 * 选择时间类型弹窗
 */
public class HomeworkRemindTimeTypeDialog extends AppCompatDialog {

    private PickerView pickerView;
    private TextView   tvCancel;
    private TextView   tvSure;

    private Context               context;
    private OnItemSelectedListener listener;

    /**
     * Index applied to the wheel on each show and refreshed from the wheel on confirm.
     */
    private int selectedPosition = 0;

    /**
     * Labels in wheel order; the index reported to the listener is a position in this list.
     */
    private List<String> items = new ArrayList<>();

    public HomeworkRemindTimeTypeDialog(Context context) {
        super(context);
        this.context = context;
        setupWindow();
    }

    private void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.7f;
        params.width = (int) (ScreenUtils.getScreenWidth() * 1.0f);
        // Five rows of 65dp each set the sheet height.
        params.height = SizeUtils.dp2px(65f) * 5;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Runs from onCreate, which a dialog calls once, so the four labels are added only once.
     */
    private void bindViews() {
        tvCancel = findViewById(R.id.tv_cancel);
        tvSure = findViewById(R.id.tv_sure);
        pickerView = findViewById(R.id.pv_list);

        // The first two entries append a fixed 23:59 to localized day labels; the last two are
        // plain resource strings.
        items.add(context.getString(R.string.today_text) + " 23:59");
        items.add(context.getString(R.string.current_sunday_text) + " 23:59");
        items.add(context.getString(R.string.select_time_custom_text));
        items.add(context.getString(R.string.homework_unneed_time));

        // The adapter reads the list live, so it shows the items added above.
        pickerView.setAdapter(new WheelAdapter() {
            @Override
            public Object getItem(int index) {
                return items.get(index);
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        DefaultCenterDecoration decoration = new DefaultCenterDecoration(context).setLineColor(context.getResources()
                .getColor(R.color.common_divider))
                .setLineWidth(0.8f);
        pickerView.setCenterDecoration(decoration);

        // Confirm stores the wheel's current index and reports it, but does not dismiss the dialog
        // itself.
        tvSure.setOnClickListener((v) -> {
            if (items == null) {
                return;
            }
            selectedPosition = pickerView.getSelectedPosition();
            if (listener != null) {
                listener.onItemSelected(selectedPosition);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Opens at a given index; the stored value is applied in show.
     */
    public void showWithPosition(int position) {
        selectedPosition = position;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_homework_dialog_homework_remind_time_type);
        bindViews();
    }

    @Override
    public void show() {
        // super.show creates the dialog on first use, which binds pickerView, so the wheel exists
        // before the stored index is applied.
        super.show();
        pickerView.setSelectedPosition(selectedPosition);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
