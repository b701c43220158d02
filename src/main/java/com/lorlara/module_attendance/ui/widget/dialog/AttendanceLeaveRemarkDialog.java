package com.lorlara.module_attendance.ui.widget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.KeyboardUtils;
import com.lorlara.library_base.config.Dimens;
import com.lorlara.module_attendance.R;

/**
 * Asks for the kind of leave (1 sick, 2 personal) and an optional remark before a student is
 * marked as on leave.
 */
public class AttendanceLeaveRemarkDialog extends AppCompatDialog {

    public interface OnLeaveRemarkListener {
        void onConfirm(String remark, int leaveType);

        void onCancel();
    }

    private OnLeaveRemarkListener listener;
    private TextView tvSick;
    private TextView tvPersonal;
    private EditText etRemark;
    private int leaveType = 1;

    public AttendanceLeaveRemarkDialog(Context context) {
        super(context);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.7f;
        params.width = Dimens.dialogWidth;
        window.setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_dialog_leave_remark);
        tvSick = findViewById(R.id.tv_leave_sick);
        tvPersonal = findViewById(R.id.tv_leave_personal);
        etRemark = findViewById(R.id.et_remark);
        tvSick.setOnClickListener(v -> selectType(1));
        tvPersonal.setOnClickListener(v -> selectType(2));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onCancel();
        });
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onConfirm(etRemark.getText().toString().trim(), leaveType);
        });
    }

    @Override
    public void show() {
        super.show();
        // Each use starts empty with sick leave chosen.
        etRemark.setText("");
        selectType(1);
    }

    private void selectType(int type) {
        leaveType = type;
        tvSick.setSelected(type == 1);
        tvPersonal.setSelected(type == 2);
    }

    public void setOnLeaveRemarkListener(OnLeaveRemarkListener listener) {
        this.listener = listener;
    }

    /** Drops the listener and the keyboard when the screen goes away. */
    public void release() {
        listener = null;
        if (etRemark != null) KeyboardUtils.hideSoftInput(etRemark);
    }
}
