/*
 * Shows a centred confirm/cancel dialog whose logo, title, tip, button texts, button colour and
 * listeners are collected by the nested Builder into the dialog's private fields. Nothing is
 * applied at construction. onCreate runs inside the first show() and inflates the layout, sizes
 * the window and looks up the views; every show() then calls updateViews to copy the fields onto
 * those views. A zero colour or logo, or an empty text, leaves the layout's default in place.
 */
package com.lorlara.library_base.ui.widget.dialog;

import android.app.Dialog;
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.SizeUtils;
import com.lorlara.library_base.R;
import com.lorlara.library_base.config.Dimens;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;

/**
 * 选择对话框
 */
public class ChooseDialog extends AppCompatDialog {
    public static final class Builder {
        /**
         * The Builder fills a single dialog instance, and build() returns that same object each
         * time, so Builder calls made after build still change it.
         */
        private ChooseDialog dialog;

        public Builder(Context context) {
            dialog = new ChooseDialog(context);
        }

        public ChooseDialog build() {
            return dialog;
        }

        /**
         * 设置隐藏取消按钮
         */
        public Builder hideCancel(boolean hideCancel) {
            dialog.hideCancel = hideCancel;
            return this;
        }

        /**
         * 设置是否可取消（包括点击空白区域关闭）
         */
        public Builder setDismissible(boolean isCancelable) {
            // Overrides initDefaults, which makes the dialog cancelable both by back press and by
            // touching outside.
            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(isCancelable);
            return this;
        }

        /**
         * 设置图标
         */
        public Builder setLogo(int resId) {
            dialog.logoRes = resId;
            return this;
        }

        /**
         * 设置取消按钮
         */
        public Builder setCancelButton(String text, OnDialogButtonClickListener listener) {
            dialog.cancelText = text;
            dialog.cancelListener = listener;
            return this;
        }

        /**
         * 设置确定按钮
         */
        public Builder setConfirmButton(String text, OnDialogButtonClickListener listener) {
            dialog.confirmText = text;
            dialog.confirmListener = listener;
            return this;
        }

        /**
         * 设置按钮颜色
         */
        public Builder setButtonColor(int btnColor) {
            dialog.buttonColor = btnColor;
            return this;
        }


        /**
         * 设置提示内容
         */
        public Builder setTip(String tip) {
            dialog.tipText = tip;
            return this;
        }

        /**
         * 设置对话框标题
         */
        public Builder setTitle(String title) {
            dialog.titleText = title;
            return this;
        }
    }

    /**
     * 点击事件
     */
    public interface OnDialogButtonClickListener {
        /**
         * Receives the dialog itself so the handler can dismiss it; the buttons do not dismiss on
         * their own.
         */
        void onButtonClick(Dialog dialog, View which);
    }


    public ChooseDialog(Context context) {
        super(context);
        this.context = context;
        initDefaults();
    }

    /**
     * 初始化默认设置
     */
    private void initDefaults() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * 初始化窗口
     */
    private void initWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.7f;
        // Only the width is forced, to the shared dialog width; the height keeps the window's
        // current value.
        params.width = Dimens.dialogWidth;

        window.setAttributes(params);
    }

    /**
     * 更新显示
     */
    private void updateViews() {
        // 主体背景色
        container.setBackgroundColor(backgroundColor == 0 ? Color.WHITE : backgroundColor);

        // 图标
        if (logoRes != 0) {
            // The logo view is only ever made visible here, never hidden, so without a logo its
            // visibility is whatever the layout sets.
            logoView.setVisibility(View.VISIBLE);
            logoView.setBackgroundResource(logoRes);
        }

        // 标题
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }

        // 提示内容
        if (!TextUtils.isEmpty(tipText)) {
            tipView.setText(tipText);
        }

        // 确定按钮
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }

        // Pressed and normal backgrounds get the same colour, R.color.skin_theme when buttonColor
        // is 0, so the button does not change colour when pressed.
        confirmButton.setRadius(SizeUtils.dp2px(25.0F));
        confirmButton.setPressedBackgroundColor(buttonColor == 0 ? context.getResources().getColor(R.color.skin_theme) : buttonColor);
        confirmButton.setNormalBackgroundColor(buttonColor == 0 ? context.getResources().getColor(R.color.skin_theme) : buttonColor);

        // Listeners are set again on every show, so a listener changed through the Builder after
        // one show takes effect on the next.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onButtonClick(ChooseDialog.this, v);
                }
            }
        });

        // 取消按钮
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onButtonClick(ChooseDialog.this, v);
                }
            }
        });

        // Unlike the other settings, cancel visibility is applied on every show in both
        // directions.
        cancelButton.setVisibility(hideCancel ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_choose);
        initWindow();
        container = findViewById(R.id.rl_container);
        logoView = findViewById(R.id.iv_logo);
        titleView = findViewById(R.id.tv_title);
        tipView = findViewById(R.id.tv_tip);
        confirmButton = findViewById(R.id.tv_sure);
        cancelButton = findViewById(R.id.tv_cancel);
    }

    @Override
    public void show() {
        super.show();
        // Called after super.show() because the first show is what runs onCreate and fills the
        // view fields that updateViews uses.
        updateViews();
    }

    private RoundRelativeLayout container;
    private ImageView logoView;
    private TextView titleView;
    private TextView tipView;
    private StateButton confirmButton;
    private TextView cancelButton;

    private int backgroundColor = 0;
    private int buttonColor = 0;

    private boolean hideCancel = false;

    private String confirmText;
    private String cancelText;
    private OnDialogButtonClickListener confirmListener;
    private OnDialogButtonClickListener cancelListener;

    private String titleText;
    private int logoRes = 0;
    private String tipText;

    /**
     * Kept for the colour resource lookups in updateViews.
     */
    private Context context;
}
