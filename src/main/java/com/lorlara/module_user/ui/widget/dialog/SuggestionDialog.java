/*
 * Offers three feedback actions, all handled in onViewClicked after a fast-click check: tv_help
 * opens AfterSaleActivity, tv_tugecao opens WebViewActivity on a support page chosen by language
 * with the user info query sent as POST data, and tv_copy_phone_message copies a device summary to
 * the clipboard and opens DeviceMsgCopySuccessDialog with it. The dialog is dismissed after each
 * handled click.
 */
package com.lorlara.module_user.ui.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.lorlara.library_base.bean.webview.WebViewBean;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.widget.dialog.BaseDialog;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_user.R;
import com.lorlara.module_user.ui.activity.user.AfterSaleActivity;

/**
 * 建议反馈
 */
public class SuggestionDialog extends BaseDialog {
    @BindView(R.id.tv_help)
    StateButton mTvHelp;
    @BindView(R.id.tv_tugecao)
    StateButton mTvTugecao;
    @BindView(R.id.tv_copy_phone_message)
    TextView mTvCopyPhoneMessage;

    public SuggestionDialog(Context context) {
        super(context);
    }

    /**
     * Builds four lines: model, Android version, network and app version; for example a maker Foo
     * with model Bar gives the first value Foo(Bar).
     */
    private void copyDeviceInfo() {
        String deviceModel = DeviceUtils.getManufacturer() + "(" + DeviceUtils.getModel() + ")";
        String sysVersion = DeviceUtils.getSDKVersionName();
        String currAppVersion = AppUtils.getAppVersionName();
        // Stays empty when neither Wi-Fi nor mobile data is reported, so the network line then
        // ends right after its label.
        String networkType = "";
        NetworkUtils.getNetworkType();
        if (NetworkUtils.isWifiConnected()) {
            networkType = "wifi";
        } else if (NetworkUtils.isMobileData()) {
            networkType = "移动网络";
        }
        // Only the app-name label of the last line changes with English mode; the other labels
        // stay in Chinese.
        String finalCopyMessage = "机型：" + deviceModel + "\n操作系统版本：Android " + sysVersion + "\n使用网络：" + networkType + "\n" +
                (LanguageUtils.isEnglishMode() ? "BrightPathAPP版本：v" : "星桥学院APP版本：v") +currAppVersion;
        // This dialog closes before the new one shows; onViewClicked then calls dismiss again
        // after this method returns.
        dismiss();
        ClipboardUtils.copyText(finalCopyMessage);
        new DeviceMsgCopySuccessDialog(context, finalCopyMessage).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_dialog_suggestion;
    }

    @OnClick({R.id.tv_help, R.id.tv_tugecao, R.id.tv_copy_phone_message})
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view)){
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_help) {
            AfterSaleActivity.start(context);
        } else if (id == R.id.tv_tugecao) {
            String url;
            if (LanguageUtils.isEnglishMode()){
                url = WebUrls.qqProductSupportUrl;
            }else {
                url = WebUrls.QQ_SERVICE_SUPPORT_URL;
            }
            WebViewBean bean = new WebViewBean();
            bean.setShowRightButton(false);
            // The page is loaded by POST, with WebUrls.getUserInfoQuery() as the body, and without
            // the right-hand button.
            bean.setUsePostUrl(true);
            bean.setUrl(url);
            bean.setPostData(WebUrls.getUserInfoQuery());
            WebViewActivity.start(context, bean);
        }else if (id == R.id.tv_copy_phone_message) {
            copyDeviceInfo();
        }
        dismiss();
    }

    @Override
    protected void initView() {

    }
}
