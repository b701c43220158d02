/*
 * Shows video-merge progress in a centered dialog that cannot be cancelled. Callers push values
 * through updateProgress, which sets a percent label and a SeekBar the user cannot drag. Apart
 * from a dismiss in code, the only way out is the cancel button, which notifies the
 * VideoUploadDialog.OnUploadCancelListener and then dismisses. updateProgress uses views looked up
 * in initViews, so it needs onCreate to have run first.
 */
package com.lorlara.module_handbook.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lorlara.library_base.ui.widget.dialog.VideoUploadDialog;
import com.lorlara.module_handbook.R;

import java.math.BigDecimal;

public class VideoMergeLoadingDialog extends AppCompatDialog {
    private SeekBar progressBar;
    private TextView percentText;
    private TextView cancelButton;
    private VideoUploadDialog.OnUploadCancelListener cancelListener;
    private Context context;
    // whether the thumb has already been switched to the loading icon
    private boolean thumbChanged = false;

    public VideoMergeLoadingDialog(Context context, VideoUploadDialog.OnUploadCancelListener listener) {
        super(context);
        this.context = context;
        this.cancelListener = listener;
        initWindow();
    }

    private void initWindow() {
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.7f;
        lp.width = (int) (ScreenUtils.getScreenWidth() * 0.8f);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog_default_slide_bottom_with_alpha);
        // Back presses and outside touches cannot close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        progressBar = findViewById(R.id.progressBar);
        percentText = findViewById(R.id.tv_percent);
        cancelButton = findViewById(R.id.btn_cancel);
        // Returning true consumes every touch, so the bar only moves through updateProgress.
        progressBar.setOnTouchListener((v, event) -> true);
        cancelButton.setOnClickListener(v -> {
            // The listener is called without a null check, so the constructor needs a non-null
            // listener for cancel to work.
            cancelListener.onCancel();
            dismiss();
        });
    }

    public void updateProgress(int incomingProgress) {
        // The label value passes through a two-decimal rounding step and is not clamped, so an
        // input of 120 would show 120%.
        BigDecimal decimal = new BigDecimal((float) incomingProgress / 100).setScale(2, BigDecimal.ROUND_HALF_UP);
        int displayedProgress = (int) (decimal.doubleValue() * 100);
        percentText.setText(displayedProgress + "%");
        // Values 0 to 4 update only the label. Example: an input of 3 shows 3% while the bar keeps
        // its previous position.
        if (incomingProgress > 4) {
            // The thumb is swapped once, the first time progress reaches 50, with a SizeUtils.dp2px(20)
            // square size.
            if (incomingProgress >= 50 && !thumbChanged) {
                thumbChanged = true;
                Drawable thumbDrawable = context.getResources().getDrawable(R.mipmap.ic_refresh_loading6);
                int thumbSize = SizeUtils.dp2px(20);
                thumbDrawable.setBounds(0, 0, thumbSize, thumbSize);
                progressBar.setThumb(thumbDrawable);
            }
            // The bar stops at 95. Example: an input of 100 shows 100% in the label but leaves the
            // bar at 95.
            if (incomingProgress >= 95) {
                progressBar.setProgress(95);
            } else {
                progressBar.setProgress(incomingProgress);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.handbook_dialog_handbook_video_merge_loading);
        initViews();
    }

    @Override
    public void show() {
        super.show();
    }
}
