/*
 * Builds a centred confirmation dialog with an optional bitmap logo, title, message and two text
 * buttons. Builder setters write straight into the private fields of one dialog instance. Nothing
 * reaches the views until show() runs. show() first lets the superclass create the dialog, and on
 * the first show onCreate inflates the layout, sizes the window and looks up the views.
 * refreshContent then copies the fields into those views. A button whose listener was never
 * replaced closes the dialog through defaultListener.
 */
package com.lorlara.library_base.ui.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.ScreenUtils;
import com.lorlara.library_base.R;

/**
 * description: 带图标的信息提示弹框
 */
public class MessageWithIconDialog extends AppCompatDialog {
    private String title;
    private String content;
    private String sureText;
    /**
     * -1 means no colour was set, so the layout's own colour is kept. Opaque white is also -1 as
     * an int, so passing white has the same effect.
     */
    private int sureTextColor = -1;
    private boolean hideSure = false;
    private String cancelText;
    private int cancelTextColor = -1;
    private boolean hideCancel = false;
    private Bitmap logo;

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvSure;
    private ImageView ivLogo;
    private View dividerBtn;

    /**
     * Fallback for both buttons. dismiss() closes the window, and cancel() also notifies any
     * cancel listener registered on the dialog.
     */
    private View.OnClickListener defaultListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            cancel();
        }
    };

    /**
     * Both listeners start as defaultListener and the Builder can replace either one. A null value
     * leaves that button with no click action.
     */
    private View.OnClickListener sureListener = defaultListener;
    private View.OnClickListener cancelListener = defaultListener;

    public MessageWithIconDialog(Context context) {
        super(context);
        initDialog();
    }

    private void initDialog() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Centres the window and clears the decor padding and background, so only the layout's own
     * shape shows. It also sets the behind-window dim amount to 0.7.
     */
    private void setupWindow() {
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0,0,0,0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.7f;
        // Width is 80% of ScreenUtils.getScreenWidth(); for example 1080 gives 864.
        lp.width = (int) (ScreenUtils.getScreenWidth() * 0.8f);
        window.setAttributes(lp);
    }

    /**
     * Runs on every show(), once the views exist. Empty strings and -1 colours are skipped so the
     * layout defaults stay, and a null logo keeps the layout's image. The button divider shows
     * only when both buttons are visible, so hiding either one hides it.
     */
    private void refreshContent() {
        if (!TextUtils.isEmpty(title)) tvTitle.setText(title);
        if (!TextUtils.isEmpty(sureText)) tvSure.setText(sureText);
        if (sureTextColor != -1) tvSure.setTextColor(sureTextColor);
        tvSure.setOnClickListener(sureListener);
        if (!TextUtils.isEmpty(cancelText)) tvCancel.setText(cancelText);
        if (cancelTextColor != -1) tvCancel.setTextColor(cancelTextColor);
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        if (logo != null) {
            ivLogo.setImageBitmap(logo);
        }
        tvCancel.setVisibility(hideCancel ? View.GONE : View.VISIBLE);
        tvSure.setVisibility(hideSure ? View.GONE : View.VISIBLE);
        dividerBtn.setVisibility(hideSure | hideCancel ? View.GONE : View.VISIBLE);
        tvCancel.setOnClickListener(cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are only looked up here, so they stay null until the first show().
        setContentView(R.layout.dialog_message_with_icon);
        setupWindow();

        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvCancel = findViewById(R.id.tv_cancel);
        tvSure = findViewById(R.id.tv_sure);
        ivLogo = findViewById(R.id.iv_logo);
        dividerBtn = findViewById(R.id.divider_btn);
    }

    @Override
    public void show() {
        // On the first call super.show() triggers onCreate, so it must come before refreshContent,
        // which would otherwise hit null views. Fields changed after show() only appear on the
        // next show().
        super.show();
        refreshContent();
    }

    /**
     * Wraps one dialog created in the constructor. build() returns that same instance every time,
     * so setters called after build() still change it.
     */
    public static final class Builder {
        private MessageWithIconDialog dialog;

        public Builder(Context context) {
            dialog = new MessageWithIconDialog(context);
        }

        public MessageWithIconDialog build() {
            return dialog;
        }

        public Builder setLogo(Bitmap logo) {
            dialog.logo = logo;
            return this;
        }

        public Builder setContent(String content) {
            dialog.content = content;
            return this;
        }

        public Builder setCancelListener(View.OnClickListener listener) {
            dialog.cancelListener = listener;
            return this;
        }

        /**
         * Sets text and listener together. A null or empty text keeps the layout's label, but the
         * listener is still replaced.
         */
        public Builder setCancelButton(String cancelText, View.OnClickListener cancelListener) {
            dialog.cancelText = cancelText;
            dialog.cancelListener = cancelListener;
            return this;
        }

        public Builder setSureListener(View.OnClickListener sureListener) {
            dialog.sureListener = sureListener;
            return this;
        }

        public Builder setSureButton(String sureText, View.OnClickListener sureListener) {
            dialog.sureText = sureText;
            dialog.sureListener = sureListener;
            return this;
        }

        public Builder setSureTextColor(int color) {
            dialog.sureTextColor = color;
            return this;
        }

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }
    }
}
