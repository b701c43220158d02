/*
 * Presents a bottom sheet with one wheel picker of semester names and reports the confirmed
 * position through OnSemesterSelectedListener. Callers open it with showAtIndex or
 * showAtSemesterId, which set selectedIndex and then call show(). show() applies selectedIndex to
 * the picker after the first show has run onCreate and built the views. Only the two-argument
 * constructor sets context and semesters, which initViews and the adapter read.
 */
package com.lorlara.module_classregister.ui.widget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lorlara.module_classregister.R;
import com.lorlara.module_classregister.api.result.SemesterNameResult;

import java.util.List;

import org.jaaksi.pickerview.adapter.WheelAdapter;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;
import org.jaaksi.pickerview.widget.PickerView;

public class SemesterSelectorDialog extends AppCompatDialog {
    private Context context;
    private List<SemesterNameResult> semesters;
    private PickerView picker;
    private OnSemesterSelectedListener listener;
    private int themeColor = 0;
    private TextView cancelView;
    private TextView sureView;
    private int selectedIndex = 0;

    public interface OnSemesterSelectedListener{
        void onSemesterSelected(int index);
    }

    /**
     * Configures only the window; context and semesters stay null here.
     */
    public SemesterSelectorDialog(Context context) {
        super(context);
        initWindow();
    }

    public SemesterSelectorDialog(Context context, List<SemesterNameResult> semesters) {
        this(context);
        this.context = context;
        this.semesters = semesters;
    }

    private void initWindow() {
        Window window = getWindow(); // 得到对话框窗口
        window.setGravity(Gravity.BOTTOM);// 设置弹出位置

        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.dimAmount = 0.7f;
        wl.width = (int) (1.0f * ScreenUtils.getScreenWidth());
        wl.height = SizeUtils.dp2px(65) * 5;
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.timedialog_style);
        //设置点击外部区域关闭弹窗
        setCanceledOnTouchOutside(true);
    }

    private void initViews() {
        cancelView = findViewById(R.id.tv_cancel);
        sureView = findViewById(R.id.tv_sure);
        picker = findViewById(R.id.pv_class);
        picker.setAdapter(new WheelAdapter() {

            @Override
            public Object getItem(int position) {
                // semesters is read on demand and must be non-null once the picker lays out.
                return semesters.get(position).getSemesterName();
            }

            @Override
            public int getItemCount() {
                return semesters.size();
            }
        });
        DefaultCenterDecoration decoration = new DefaultCenterDecoration(context)
                .setLineColor(context.getResources().getColor(R.color.common_divider))
                .setLineWidth(0.8f);

        picker.setCenterDecoration(decoration);
        picker.setColor(themeColor == 0 ? context.getResources().getColor(R.color.blue_FF4787FF):themeColor,
                context.getResources().getColor(R.color.black_FF333333));
        // With themeColor 0, the confirm text and the selected item both use the default blue.
        sureView.setTextColor(themeColor == 0 ? context.getResources().getColor(R.color.blue_FF4787FF):themeColor);
        sureView.setOnClickListener(v -> {
            // With no semesters, the confirm button does nothing and the dialog stays open.
            // Otherwise the picked position is stored in selectedIndex, so a later plain show()
            // reopens at it.
            if (semesters == null)return;
            int idx = picker.getSelectedPosition();
            selectedIndex = idx;
            if (listener != null){
                listener.onSemesterSelected(idx);
            }
            dismiss();
        });
        // Cancel only dismisses, because the listener has no cancel callback; outside touches also
        // dismiss without notifying.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setListener(OnSemesterSelectedListener listener) {
        this.listener = listener;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    public void showAtIndex(int index) {
        // A negative index selects the last semester, so -1 with four semesters gives 3. Other
        // values are stored as given.
        selectedIndex = index < 0 ? semesters.size() - 1 : index;
        show();
    }

    public void showAtSemesterId(String semesterId) {
        // An empty or null id selects the last semester, a matching id selects its position, and
        // an unmatched id stays at 0. For example, with ids a, b, c, "b" gives 1, "z" gives 0 and
        // null gives 2.
        selectedIndex = 0;
        if (!TextUtils.isEmpty(semesterId)) for (int i = 0; i < semesters.size(); i++) {
            if (semesterId.equals(semesters.get(i).getSemesterId())) {
                selectedIndex = i;
                break;
            }
        } else {
            selectedIndex = semesters.size() - 1;
        }
        show();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classregister_dialog_semester_select);
        initViews();
    }

    @Override
    public void show() {
        super.show();
        // Must follow super.show(), which runs onCreate on the first call; before that, picker is
        // still null.
        picker.setSelectedPosition(selectedIndex);
    }
}
