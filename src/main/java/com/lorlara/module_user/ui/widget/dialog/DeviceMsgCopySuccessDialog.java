/*
 * Shows a given text in a StateButton and lets the user pass it on: tapping the ln_jumpToWechat
 * row sends that same text to ShareUtils.shareWechatText and closes the dialog. The text is kept
 * from the constructor and written into the view in initView.
 */
package com.lorlara.module_user.ui.widget.dialog;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorlara.library_base.ui.widget.dialog.BaseDialog;
import com.lorlara.library_base.utils.ShareUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.library_common.widget.layout.RoundLinearLayout;
import com.lorlara.module_user.R;

/**
 * 设备信息复制成功
 */
public class DeviceMsgCopySuccessDialog extends BaseDialog {
    private String message;
    @BindView(R.id.tv_device_message)
    StateButton mTvDeviceMessage;
    @BindView(R.id.ln_jumpToWechat)
    RoundLinearLayout mLnJumpToWechat;

    public DeviceMsgCopySuccessDialog(Context context, String msg) {
        super(context);
        this.message = msg;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_dialog_devicemsg_copy_success;
    }

    @Override
    protected void initView() {
        mTvDeviceMessage.setText(message);
    }

    @OnClick(R.id.ln_jumpToWechat)
    public void onViewClicked(View view) {
        // A tap that ClickUtils judges too soon after the previous one returns here, so the text
        // is shared only once per accepted tap.
        if (ClickUtils.isFastClick(view)) return;
        ShareUtils.shareWechatText(message);
        dismiss();
    }
}
