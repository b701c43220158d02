/*
 * Offers back and refresh actions through a single click handler that branches on the view id.
 * Back dismisses and then reports onCancel. Refresh reports onRetry and dismisses only when
 * NetworkUtils reports a connection. Views and click wiring come from the binding class.
 */
package com.lorlara.library_base.ui.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.lorlara.library_base.R;
import com.lorlara.library_base.R2;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.textview.ScrollTextView;

/**
 * description:绘本无网络提示对话框
 */
public class PictureBookNoWifiDialog extends BaseDialog {

    @BindView(R2.id.tv_update_content)
    ScrollTextView mTvUpdateContent;
    @BindView(R2.id.tv_sure)
    TextView mTvSure;
    @BindView(R2.id.tv_cancel)
    TextView mTvCancel;

    /**
     * May stay null; every callback checks for null before use.
     */
    private NoWifiListener listener;
    public PictureBookNoWifiDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_picturebook_not_wifi;
    }

    public void setListener(NoWifiListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initView() {
    }


    @OnClick({R2.id.iv_network_back, R2.id.iv_network_refresh})
    public void onClick(View view) {
        // Returns early when ClickUtils.isFastClick(view) is true, so neither dismiss nor any
        // callback runs.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_network_back) {
            // The dialog is dismissed before onCancel is called.
            dismiss();
            if (null != listener) {
                listener.onCancel();
            }
        } else if (id == R.id.iv_network_refresh) {
            // Retry closes the dialog only if NetworkUtils.isConnected() is true; onRetry is called either
            // way.
            if (NetworkUtils.isConnected()) {
                dismiss();
            }
            if (null != listener) {
                listener.onRetry();
            }
        }
    }

    public interface NoWifiListener{
        void onRetry();
        void onCancel();
    }

}
