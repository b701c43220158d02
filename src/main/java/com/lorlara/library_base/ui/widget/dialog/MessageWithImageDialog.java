/*
 * Shows a centred message dialog with an optional title, an optional drawable icon, and either a
 * cancel/confirm button pair or a single acknowledge button. Builder setters fill the private
 * fields of one instance. show() lets the superclass run onCreate on first display, which inflates
 * the layout, sizes the window and finds the views; refreshContent then pushes every field into
 * those views. The cancel and confirm buttons pass this dialog and the clicked view to a
 * MessageDialog.MessageDialogClickListener and never dismiss by themselves, so closing is left to
 * the callback. The acknowledge button only dismisses.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.ScreenUtils;
import com.lorlara.library_base.R;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.library_common.widget.dialog.MessageDialog;

/**
 * description:带图片的提示窗
 */
public class MessageWithImageDialog extends AppCompatDialog {
    private String title;
    private String content;
    private String sureText;
    /**
     * -1 means unset and keeps the layout colour. Opaque white is also -1, so it has the same
     * effect.
     */
    private int sureTextColor = -1;
    private String cancelText;
    private int cancelTextColor = -1;
    private boolean hideSure = false;
    private boolean hideCancel = false;
    /**
     * When true, the button row and the divider view are hidden and knowButton is shown instead.
     */
    private boolean knowMode = false;
    /**
     * When empty, the acknowledge label falls back to the homework_guide_btn_text string.
     */
    private String knowText = "";
    /**
     * 0 means no icon and hides the image view. Any other value is used as a drawable resource id.
     */
    private int iconRes = 0;
    /**
     * Null listeners are allowed. A click then does nothing and the dialog stays open.
     */
    private MessageDialog.MessageDialogClickListener cancelListener;
    private MessageDialog.MessageDialogClickListener sureListener;

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvSure;
    private ImageView ivIcon;
    private View dividerBtn;
    private View divider;
    private LinearLayout buttonLayout;
    private StateButton knowButton;

    /**
     * Kept to resolve the fallback acknowledge label in refreshContent.
     */
    private Context context;

    public MessageWithImageDialog(Context context) {
        super(context);
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Centres the window, removes decor padding and background, and sets the behind-window dim
     * amount to 0.7.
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
     * Runs on every show(), so the click listeners are recreated and every field is reapplied each
     * time. Empty strings and -1 colours leave the layout values. Content, too, only replaces the
     * layout text when it is non-empty.
     */
    private void refreshContent() {
        if (!TextUtils.isEmpty(sureText)) tvSure.setText(sureText);
        if (sureTextColor != -1) tvSure.setTextColor(sureTextColor);
        // sureListener is read at click time, so a listener set after show() is still used.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sureListener != null) {
                    sureListener.onClick(MessageWithImageDialog.this, view);
                }
            }
        });
        if (!TextUtils.isEmpty(cancelText)) tvCancel.setText(cancelText);
        if (cancelTextColor != -1) tvCancel.setTextColor(cancelTextColor);
        // Unlike content, an empty title hides the title view instead of keeping the layout text.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }

        if (iconRes != 0) {
            ivIcon.setVisibility(View.VISIBLE);
            // The icon is set as the view's background, so the drawable is stretched to the view's
            // bounds.
            ivIcon.setBackgroundResource(iconRes);
        } else {
            ivIcon.setVisibility(View.GONE);
        }

        tvCancel.setVisibility(hideCancel ? View.GONE : View.VISIBLE);
        tvSure.setVisibility(hideSure ? View.GONE : View.VISIBLE);
        // The divider between the two buttons shows only when both buttons are visible.
        dividerBtn.setVisibility(hideSure | hideCancel ? View.GONE : View.VISIBLE);
        // With knowMode true, knowButton is VISIBLE while buttonLayout and divider are GONE; with
        // false it is the reverse. hideSure and hideCancel only matter inside the visible row.
        knowButton.setVisibility(knowMode ? View.VISIBLE : View.GONE);
        buttonLayout.setVisibility(knowMode ? View.GONE : View.VISIBLE);
        divider.setVisibility(knowMode ? View.GONE : View.VISIBLE);
        knowButton.setText(TextUtils.isEmpty(knowText) ? context.getString(R.string.homework_guide_btn_text) : knowText);
        knowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelListener != null) {
                    cancelListener.onClick(MessageWithImageDialog.this, view);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_message_with_image);
        setupWindow();

        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvCancel = findViewById(R.id.tv_cancel);
        tvSure = findViewById(R.id.tv_sure);
        ivIcon = findViewById(R.id.iv_message);
        dividerBtn = findViewById(R.id.divider_btn);
        divider = findViewById(R.id.divider);
        buttonLayout = findViewById(R.id.ln_button);
        knowButton = findViewById(R.id.tv_know);
    }

    @Override
    public void show() {
        // On first display super.show() runs onCreate, which binds the views refreshContent needs.
        super.show();
        refreshContent();
    }

    /**
     * Holds one dialog created in the constructor. build() returns that same object, so later
     * setter calls still affect it.
     */
    public static final class Builder {
        private MessageWithImageDialog dialog;

        public Builder(Context context) {
            dialog = new MessageWithImageDialog(context);
        }

        public MessageWithImageDialog build() {
            return dialog;
        }

        public Builder setContent(String content) {
            dialog.content = content;
            return this;
        }

        public Builder setIconRes(int iconRes) {
            dialog.iconRes = iconRes;
            return this;
        }

        public Builder setCancelListener(MessageDialog.MessageDialogClickListener cancelListener) {
            dialog.cancelListener = cancelListener;
            return this;
        }

        /**
         * A null or empty text keeps the layout label, while the listener is still replaced.
         */
        public Builder setSureButton(String sureText, MessageDialog.MessageDialogClickListener sureListener) {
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

        public Builder setKnowMode(boolean knowMode) {
            dialog.knowMode = knowMode;
            return this;
        }
    }
}
