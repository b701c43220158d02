/*
 * Offers a choice between video and record in a centered dialog 80% of the screen wide. Each
 * choice is reported to an optional TypeChooseListener, and the dialog then dismisses itself.
 * Button handlers are attached in initViews, which onCreate calls after setting the layout.
 */
package com.lorlara.module_handbook.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.ScreenUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_handbook.R;

public class HandBookTypeChooseDialog extends AppCompatDialog {
    private RelativeLayout videoButton;
    private RelativeLayout recordButton;
    private TypeChooseListener callback;

    public HandBookTypeChooseDialog(Context context) {
        super(context);
        initWindow();
    }

    private void initWindow() {
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.7f;
        // Width is ScreenUtils.getScreenWidth() scaled by 0.8. Height is left at the window default.
        lp.width = (int) (ScreenUtils.getScreenWidth() * 0.8f);
        window.setWindowAnimations(R.style.dialog_default_slide_bottom_with_alpha);
        window.setAttributes(lp);
    }

    private void initViews() {
        videoButton = findViewById(R.id.rl_handbook_video);
        recordButton = findViewById(R.id.rl_handbook_record);
        // Fast repeated taps are ignored. The callback fires before dismiss, and the dialog closes
        // even when no callback is set.
        videoButton.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick(v)) {
                return;
            }
            if (callback != null) {
                callback.onVideoSelected();
            }
            dismiss();
        });

        recordButton.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick(v)) {
                return;
            }
            if (callback != null) {
                callback.onRecordSelected();
            }
            dismiss();
        });
    }

    /**
     * The handlers read this field at click time, so it can be set before or after show; passing
     * null turns the buttons into plain close buttons.
     */
    public void setCallback(TypeChooseListener callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.handbook_dialog_handbook_type_choose);
        initViews();
    }

    @Override
    public void show() {
        super.show();
    }

    public interface TypeChooseListener {
        void onRecordSelected();

        void onVideoSelected();
    }
}
