/*
 * Shows a full-width bottom sheet with a delete option and a cancel option, sliding in through a
 * window animation style. Each button dismisses the dialog first and then reports its choice to
 * the ScheduleChangeListener, if one is set. Closing by a touch outside makes no listener call,
 * since no cancel listener is registered.
 */
package com.lorlara.module_teacher_placebooking.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.ScreenUtils;
import com.lorlara.module_teacher_placebooking.R;

public class ScheduleChangeDialog extends AppCompatDialog {

    private ScheduleChangeListener listener;

    private TextView deleteView;
    private TextView cancelView;

    public ScheduleChangeDialog(Context context) {
        super(context);
        initDialogWindow();
    }

    /**
     * Runs from the constructor, before onCreate inflates the layout.
     */
    private void initDialogWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM); // 底部
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.7f;
        // Multiplying by 1.0f keeps the full value from ScreenUtils.getScreenWidth() as the width.
        lp.width = (int) (ScreenUtils.getScreenWidth() * 1.0f);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog_default_slide_bottom_with_alpha);
        setCanceledOnTouchOutside(true);
    }

    private void initViews() {
        deleteView = findViewById(R.id.tv_delete);
        cancelView = findViewById(R.id.btn_cancel);

        // dismiss() comes before the callback, so the listener runs while the dialog is already
        // closing.
        deleteView.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onDelete();
            }
        });

        cancelView.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    /**
     * Read when a button is clicked; with a null listener, the buttons only close the dialog.
     */
    public void setListener(ScheduleChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_placebooking_dialog_modify_schedule_lesson);
        initViews();
    }

    /**
     * Only delegates to the base show().
     */
    @Override
    public void show() {
        super.show();
    }

    /**
     * onDelete and onCancel each match one of the two buttons.
     */
    public interface ScheduleChangeListener {
        void onDelete();

        void onCancel();
    }
}
