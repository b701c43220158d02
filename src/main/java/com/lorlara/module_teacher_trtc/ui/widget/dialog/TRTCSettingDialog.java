/*
 * Two switches for banning comments and raising hands, set from the values passed to the
 * constructor; each flip reports the switch's new state to the listener at once. The dialog keeps
 * no state of its own, so the caller must store the new values and pass them in when it builds the
 * next one. In landscape it sits at the right edge, half the width left after the status bar;
 * otherwise it spans the bottom.
 */
package com.lorlara.module_teacher_trtc.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.lorlara.module_teacher_trtc.R;

/**
 * The live room's settings: forbid comments, forbid raising hands. From the bottom, or from the right in landscape.
 */
public class TRTCSettingDialog extends AppCompatDialog {

    public interface OnSettingChangeListener {
        void onRaiseHandBanChanged(boolean isOff);

        void onChatBanChanged(boolean isOff);
    }

    private final boolean chatBanned, raiseHandBanned, horizontal;
    private OnSettingChangeListener listener;

    public TRTCSettingDialog(@NonNull Context context, boolean chatBanned, boolean raiseHandBanned, boolean horizontal) {
        super(context, R.style.FullScreenDialogTheme);
        this.chatBanned = chatBanned;
        this.raiseHandBanned = raiseHandBanned;
        this.horizontal = horizontal;
    }

    public void setListener(OnSettingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_trtc_dialog_trtc_setting);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.7f;
        if (horizontal) {
            window.setGravity(Gravity.RIGHT);
            // For example a 2400-pixel width with an 80-pixel status bar gives (2400 - 80) / 2 =
            // 1160 pixels.
            params.width = (ScreenUtils.getScreenWidth() - BarUtils.getStatusBarHeight()) / 2;
        } else {
            window.setGravity(Gravity.BOTTOM);
            params.width = ScreenUtils.getScreenWidth();
        }
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
        Switch chat = findViewById(R.id.switch_ban_comment);
        Switch raiseHand = findViewById(R.id.switch_ban_raise_hand);
        // Initial states are set before the listeners are attached, so opening the dialog reports
        // nothing.
        chat.setChecked(chatBanned);
        raiseHand.setChecked(raiseHandBanned);
        chat.setOnCheckedChangeListener((b, checked) -> {
            // checked is true when comments are banned, and it is passed as isOff.
            if (listener != null) listener.onChatBanChanged(checked);
        });
        raiseHand.setOnCheckedChangeListener((b, checked) -> {
            if (listener != null) listener.onRaiseHandBanChanged(checked);
        });
    }
}
