/*
 * Shows a full-width bottom sheet that asks whether a timetable change applies to one entry or to
 * all, or cancels it. Each choice is reported to the RemindListener before the dialog is
 * dismissed. onCreate inflates the layout, finds the three buttons, then wires their clicks along
 * with a cancel listener. A touch outside or the back key therefore also reports onCancel.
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

public class TimetableChangeRemindDialog extends AppCompatDialog {

    private RemindListener listener;

    private TextView changeOnlyView;
    private TextView changeAllView;
    private TextView cancelView;

    public TimetableChangeRemindDialog(Context context) {
        super(context);
        initDialogWindow();
    }

    /**
     * The views must be found first, so this is only called from initViews.
     */
    private void setListeners() {
        changeOnlyView.setOnClickListener(v -> {
            if (listener != null) {
                // true means change only this entry; the change-all button below reports false.
                listener.onResult(true);
            }
            dismiss();
        });

        changeAllView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onResult(false);
            }
            dismiss();
        });

        // dismiss() does not fire the cancel listener set below, so this button reports onCancel
        // exactly once.
        cancelView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        });

        // Runs when the dialog is cancelled by a touch outside or the back key, and reports onCancel.
        setOnCancelListener(dialog -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    /**
     * Called in the constructor, before onCreate.
     */
    private void initDialogWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM); // 底部
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.7f;
        // Full width: the value from ScreenUtils.getScreenWidth() times 1.0f.
        lp.width = (int) (ScreenUtils.getScreenWidth() * 1.0f);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog_default_slide_bottom_with_alpha);
        setCanceledOnTouchOutside(true);
    }

    private void initViews() {
        changeOnlyView = findViewById(R.id.tv_change_only);
        changeAllView = findViewById(R.id.tv_change_all);
        cancelView = findViewById(R.id.btn_cancel);

        setListeners();
    }

    /**
     * Checked at click time; with none set, each button just dismisses.
     */
    public void setListener(RemindListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_placebooking_dialog_timetable_change_remindtime);
        initViews();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * onResult carries true for a single-entry change and false for all entries. onCancel covers
     * the cancel button, the back key and a touch outside.
     */
    public interface RemindListener {
        void onResult(boolean isSingleChange);

        void onCancel();
    }
}
