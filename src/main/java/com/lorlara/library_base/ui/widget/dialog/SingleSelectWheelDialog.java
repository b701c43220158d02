/*
 * Lets the user pick one string from a list on a wheel at the bottom of the screen. The
 * constructor styles the window and calls show, which runs onCreate and builds the wheel, so
 * setSelectedIndex works as soon as construction returns. The listener is read only when confirm
 * is pressed, so it can be set after the dialog is already showing. Confirm passes the wheel
 * position, an index into the list given to the constructor, and closes. Cancel only closes.
 */
package com.lorlara.library_base.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.ScreenUtils;
import com.lorlara.library_base.R;

import java.util.List;

import org.jaaksi.pickerview.adapter.WheelAdapter;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;
import org.jaaksi.pickerview.widget.PickerView;

/**
 * Bottom dialog with one wheel of texts; it opens as soon as it is created, and confirm reports
 * the position of the chosen text.
 */
public class SingleSelectWheelDialog extends AppCompatDialog {

    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    private final Context context;
    private final List<String> items;
    private PickerView pickerView;
    /**
     * Null until set, and while null, confirm only closes the dialog.
     */
    private OnItemSelectListener listener;

    public SingleSelectWheelDialog(Context context, List<String> items) {
        super(context);
        this.context = context;
        this.items = items;
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.7f;
        // Full screen width, so the sheet spans edge to edge, and the 0.7 dim darkens whatever
        // lies behind it.
        lp.width = ScreenUtils.getScreenWidth();
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog_default_slide_bottom_with_alpha);
        setCanceledOnTouchOutside(true);
        // Showing here runs onCreate, which assigns pickerView before the constructor returns.
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_single_select_wheel);
        pickerView = findViewById(R.id.pv_item);
        pickerView.setAdapter(new WheelAdapter() {
            @Override
            public int getItemCount() {
                return items.size();
            }

            @Override
            public Object getItem(int index) {
                return items.get(index);
            }
        });
        pickerView.setCenterDecoration(new DefaultCenterDecoration(context)
                .setLineColor(context.getResources().getColor(R.color.common_divider))
                .setLineWidth(0.8f));
        // Cancel and a touch outside both close the dialog without calling the listener.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            // A negative position means nothing is selected, and then no callback is made.
            if (listener != null && pickerView.getSelectedPosition() >= 0) {
                listener.onItemSelected(pickerView.getSelectedPosition());
            }
            dismiss();
        });
    }

    /** Turns the wheel to index; an index outside the list is ignored. */
    public void setSelectedIndex(int index) {
        if (index >= 0 && index < items.size()) {
            pickerView.setSelectedPosition(index);
        }
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }
}
