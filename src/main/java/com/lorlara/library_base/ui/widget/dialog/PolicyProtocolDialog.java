/*
 * Shows the privacy protocol text in a centered dialog that cannot be cancelled, and records the
 * user's answer. Agreeing stores a local flag, calls startThirdSdkInitService, posts the choice to
 * the server and calls onAgree. Declining closes this dialog and shows a CommonAlertFragment. Its
 * confirm button sets FeatureFlags.debugMode and calls onCancel, and its cancel button finishes
 * all activities through ActivityUtils. onCreate sets the content view before it sets up the
 * window, views and click handlers, because each later step reads the inflated views.
 */
package com.lorlara.library_base.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.GsonUtils;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.R;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.request.PrivacyProtocolRecordRequest;
import com.lorlara.library_base.app.BaseApplication;
import com.lorlara.library_base.base.BaseDialogFragment;
import com.lorlara.library_base.base.CommonAlertFragment;
import com.lorlara.library_base.config.Dimens;
import com.lorlara.library_base.config.FeatureFlags;
import com.lorlara.library_base.utils.PrivacyProtocolText;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

public class PolicyProtocolDialog extends AppCompatDialog {

    /**
     * Kept as given to the constructor; the decline path casts it to FragmentActivity to reach a
     * fragment manager, so it must be one.
     */
    private Context context;
    private PolicyProtocolListener listener;
    private TextView contentView;
    private TextView sureView;
    private TextView cancelView;
    /**
     * Created on the first decline and reused afterwards, so repeated declines share one fragment
     * and its callback.
     */
    private CommonAlertFragment alertFragment;

    public PolicyProtocolDialog(Context context) {
        super(context);
        this.context = context;
        initDialogSettings();
    }

    private void initDialogSettings() {
        // With both turned off, back and outside taps do nothing, which leaves the two buttons as
        // the only ways out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void bindClickListeners() {
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAgree();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The policy dialog closes before the follow-up alert appears. The alert's confirm
                // leads to onExit, and its cancel leads to ActivityUtils.finishAllActivities().
                dismiss();
                if (alertFragment == null) {
                    alertFragment = new CommonAlertFragment();
                }
                // An alert still attached from an earlier tap is dismissed before it is set up and
                // added again.
                if (alertFragment.isAdded()) {
                    alertFragment.dismiss();
                }
                // Once set up, the fragment is added through the activity's fragment manager with
                // commitAllowingStateLoss. This lets the add go through after the activity has
                // saved its state, but the add is lost if that state is restored.
                CommonAlertFragment fragment = alertFragment;
                fragment.setContent(getContext().getString(R.string.dialog_browsing_mode));
                fragment.setTitleVisible(false);
                fragment.setCancelText(getContext().getString(R.string.dialog_exit_app));
                fragment.setConfirmText(getContext().getString(R.string.dialog_enter_browsing));
                fragment.setContentHeight(118);
                fragment.setContentTextSize(16);
                fragment.setCancelColor(context.getColor(R.color.blue_CC4787FF));
                fragment.setCallback(new BaseDialogFragment.ActionCallback() {
                    @Override
                    public void onAction(int viewId, Object... extras) {
                        if (viewId == R.id.tv_confirm) {
                            alertFragment.dismiss();
                            onExit();
                        } else if (viewId == R.id.tv_cancel) {
                            alertFragment.dismiss();
                            ActivityUtils.finishAllActivities();
                        }
                    }
                });
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                        .add(alertFragment, alertFragment.getTag())
                        .commitAllowingStateLoss();
            }
        });
    }

    private void setupWindow() {
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        Drawable dw = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(dw);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.7f; //灰度
        // The width comes from Dimens.dialogWidth rather than from the screen size, and the
        // gravity keeps the dialog centered.
        lp.width = Dimens.dialogWidth;
        window.setAttributes(lp);
    }

    private void initViews() {
        contentView = findViewById(R.id.tv_content);
        sureView = findViewById(R.id.tv_sure);
        cancelView = findViewById(R.id.tv_cancel);
        // LinkMovementMethod makes clickable spans in the protocol text respond to taps, and the
        // transparent highlight hides the tap background on those links.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setHighlightColor(context.getResources().getColor(R.color.transparent));
        PrivacyProtocolText protocolText = new PrivacyProtocolText();
        contentView.setText(protocolText.buildPlatformPrivacyText(context));
    }

    /**
     * 用户点击各种方完成了隐私协议
     */
    private void onAgree() {
        // The flag is stored before the SDK service starts and before the server call, so it stays
        // saved even if a later step throws.
        SPUtils.getInstance().put("PRIVACY_PROTOCOL_IS_AGREE", true);
        BaseApplication baseApplication = (BaseApplication) Utils.getApp();
        // Skipped when Utils.getApp() yields null. The cast throws if it yields another Application type.
        if (baseApplication != null) {
            baseApplication.startThirdSdkInitService();
        }
        uploadPrivacyRecord(true);
        // The dialog is dismissed before listener.onAgree, so the listener finds it already
        // closed.
        dismiss();
        if (listener != null) {
            listener.onAgree();
        }
    }

    private void onExit() {
        // The global flag is set before the listener is notified, so onCancel handlers already see
        // debugMode as true.
        FeatureFlags.debugMode = true;
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * 是否同意了隐私协议 同步给服务器
     */
    private void uploadPrivacyRecord(boolean agreed) {
        PrivacyProtocolRecordRequest request = new PrivacyProtocolRecordRequest();
        // The answer is sent as 1 for agreed and 0 otherwise, with the device's ANDROID_ID as its
        // identifier.
        request.setIsAgreed(agreed ? 1 : 0);
        request.setDeviceId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        PostRequest postRequest = com.zhouyou.http.EasyHttp.post("app/ms_tech/v1/account/set_privacy");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        // The request object is sent as one JSON string in the form field data, to a path resolved
        // against AppConfig.vschoolBaseUrl.
        postRequest.params("data", GsonUtils.toJson(request));
        // Both callbacks are empty, so neither success nor failure changes anything in the dialog.
        postRequest.execute(new SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
            }
        });
    }

    public void setListener(PolicyProtocolListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_protocol);
        setupWindow();
        initViews();
        bindClickListeners();
    }

    public interface PolicyProtocolListener {
        /**
         * 同意后
         */
        void onAgree();

        void onCancel();
    }

}
