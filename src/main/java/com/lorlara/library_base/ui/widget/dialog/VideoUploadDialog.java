/*
 * Shows a centered upload progress dialog that the user cannot cancel, with a circular progress
 * view, a message and a tappable container. The progress and color setters write straight to views
 * created in onCreate, so they need show to have run first. setMessage can be called earlier,
 * because the text is stored and applied again in show. Tapping the container notifies both
 * listeners, resets the progress and dismisses the dialog; hideCancel turns that path off.
 */
package com.lorlara.library_base.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatDialog;

import com.lorlara.library_base.R;
import com.lorlara.library_base.ui.widget.view.CircleProgressView;

public class VideoUploadDialog extends AppCompatDialog {

    private CircleProgressView progressView;
    private LinearLayout container;
    private TextView uploadText,cancelView;

    private OnUploadCancelListener cancelListener;

    private OnUploadClickListener clickListener;

    private String message;

    public VideoUploadDialog(Context context) {
        super(context);
    }


    /**
     * Notifies clickListener first, then cancelListener. It then zeroes the ring and its text, so
     * the dialog starts from 0% if it is shown again.
     */
    private void bindClick() {
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //通知监听，重置进度并关闭
                if (clickListener != null)
                    clickListener.onClick();
                if (cancelListener != null)
                    cancelListener.onCancel();
                progressView.setCircleText("0%");
                progressView.setProgress(0);
                dismiss();
            }
        });
    }

    private void initWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.7f;
        window.setAttributes(lp);

        // Back presses and outside taps are both disabled, so only the container tap or a dismiss
        // call from code closes the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void initViews() {
        progressView = (CircleProgressView) findViewById(R.id.circleProgressView);
        container = (LinearLayout) findViewById(R.id.ln_container);
        uploadText = (TextView) findViewById(R.id.tv_upload_text);
        cancelView = (TextView) findViewById(R.id.tv_cancel);

        container.setEnabled(true);
        bindClick();
    }

    //隐藏取消按钮
    public void hideCancel(){
        cancelView.setVisibility(View.INVISIBLE);
        // A disabled view does not fire its click listener, so after this call the user has no way
        // to close the dialog.
        container.setEnabled(false);
    }

    public void setOnCancelClickListener(OnUploadCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setClickListener(OnUploadClickListener clickListener) {
        this.clickListener = clickListener;
    }

    //进度条在进度的时候，附带文本一起传过来
    public void setProgressWithText(int progress){
        progressView.setCircleText(progress+"%");
        progressView.setProgress(progress);
    }

    /**
     * Moves the ring without touching its text.
     */
    public void updateProgress(int progress) {
       progressView.setProgress(progress);

    }

    public void setColor(@ColorInt int color){
        cancelView.setTextColor(color);
        progressView.setRingColor(color);
    }

    public void setTotalProgress(int total){
        progressView.setTotalProgress(total);
    }

    public void setMessage(String msg) {
        message = msg;
        // uploadText is null before onCreate; in that case the stored message is applied in show.
        if (uploadText != null)
            uploadText.setText(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_upload);
        initWindow();

        initViews();
    }

    @Override
    public void show() {
        super.show();
        if (!TextUtils.isEmpty(message))
            uploadText.setText(message);
    }

    public interface OnUploadCancelListener{
        void onCancel();
    }

    public interface OnUploadClickListener{
        void onClick();
    }

}
