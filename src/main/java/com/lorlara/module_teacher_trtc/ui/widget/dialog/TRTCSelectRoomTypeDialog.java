/*
 * Bottom sheet with a public row and a private row; a tap dismisses it and reports 2 or 1 to the
 * listener. Cancel and a touch outside close it without any callback.
 */
package com.lorlara.module_teacher_trtc.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.ScreenUtils;
import com.lorlara.module_teacher_trtc.R;

/**
 * Bottom sheet to choose the live room's type: 2 public, 1 private (invited classes only).
 */
public class TRTCSelectRoomTypeDialog extends AppCompatDialog {

    public interface OnTypeSelectListener {
        void onTypeSelected(int type);
    }

    private OnTypeSelectListener listener;

    public TRTCSelectRoomTypeDialog(@NonNull Context context) {
        super(context, R.style.FullScreenDialogTheme);
    }

    public void setOnTypeSelectListener(OnTypeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_trtc_dialog_trtc_select_room_type);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.getScreenWidth();
        params.dimAmount = 0.7f;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
        // Public reports 2 and private 1, matching TRTCDetailActivity, which shows type 2 as
        // public.
        findViewById(R.id.ln_public).setOnClickListener(v -> select(2));
        findViewById(R.id.ln_private).setOnClickListener(v -> select(1));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    private void select(int type) {
        // Dismissed first, so the listener runs with the sheet closed; with no listener the choice
        // is dropped.
        dismiss();
        if (listener != null) listener.onTypeSelected(type);
    }
}
