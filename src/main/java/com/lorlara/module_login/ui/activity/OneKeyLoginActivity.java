/*
 * Drives a one-tap phone-number login through the PhoneNumberAuthHelper SDK and exchanges the
 * resulting token with the backend for user info. initView2 sets the order: read userType from the
 * intent, create the helper with a token listener and register the SDK key, style the
 * authorization page and hook its UI events, then request a token with a 5000 ms timeout. When the
 * listener gets a usable token, it posts that token with userType to the server. A reply with code
 * 0 goes out as an OneKeyLoginEvent on the EventBus and the page closes. A failed token request
 * ends the activity in both of its branches, while a rejected server login only shows the server's
 * message.
 */
package com.lorlara.module_login.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.result.UserInfoBean;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.config.ThirdPartyKeys;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.module_login.R;
import com.lorlara.module_login.api.request.OneKeyLoginRequest;
import com.lorlara.module_login.bean.event.OneKeyLoginEvent;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered under this route path so the router can open the activity by path.
 */
@Route(path = "/login/OneKeyLoginActivity")
public class OneKeyLoginActivity extends BaseActivity {

    /**
     * Created in sdkInit, and every other method dereferences it, so sdkInit must run before
     * configAuthPage and getLoginToken.
     */
    private PhoneNumberAuthHelper authHelper;
    private TokenResultListener tokenListener;
    /**
     * Holds the last successful token result and is overwritten on each onTokenSuccess callback.
     */
    TokenRet tokenRet = null;
    /**
     * Updated from the checkbox-change events that the auth page reports to the UI click listener.
     */
    private boolean isPrivacyChecked;
    /**
     * Sent with the login request; it stays 1 when the intent carries no userType extra.
     */
    private int userType = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_one_key_login;
    }

    /**
     * Both steps are needed: quitLoginPage dismisses the SDK's authorization page, and finish ends
     * this activity.
     */
    private void closeAuthPage() {
        authHelper.quitLoginPage();
        finish();
    }

    /**
     * Must run after sdkInit and before getLoginToken, so the page is already styled and its
     * listeners attached when the SDK shows it.
     */
    public void configAuthPage() {

        /**
         * 一键登录授权页布局元素交互变动
         * 意图返回处理
         */
        authHelper.setUIClickListener(new AuthUIControlClickListener() {

            @Override
            public void onClick(String code, Context context, String jsonString) {
                // Stays null when jsonString is empty; a parse failure falls back to an empty
                // object, so the opt lookups below return their defaults.
                JSONObject jsonObj = null;
                try {
                    if (!TextUtils.isEmpty(jsonString)) {
                        jsonObj = new JSONObject(jsonString);
                    }
                    LogUtils.e("code" + code + "======jsonString" + jsonString);
                } catch (JSONException e) {
                    jsonObj = new JSONObject();
                }
                // Codes 700000 and 700011 close the page and the activity, 700002 warns when the
                // checkbox is unticked, 700003 records the checkbox state, and 700004 is only
                // logged; any other code is ignored.
                switch (code) {
                    case "700011":
                    case "700000":
                        closeAuthPage();
                        break;
                    case "700002":
                        // optBoolean returns false when the key is absent, so a payload without
                        // isChecked also shows the toast.
                        if (!jsonObj.optBoolean("isChecked")) {
                            ToastUtils.showShort(getString(R.string.private_privacy_agree_first_toast));
                        }
                        break;
                    case "700003":
                        LogUtils.eTag("OneKeyLoginActivity", "checkbox状态变为" + jsonObj.optBoolean("isChecked"));
                        isPrivacyChecked = jsonObj.optBoolean("isChecked");
                        break;
                    case "700004":
                        LogUtils.eTag("OneKeyLoginActivity", "点击协议，name: " + jsonObj.optString("name") + ", url: " + jsonObj.optString
                                ("url"));
                        break;
                    default:
                        break;
                }
            }
        });
        // 添加自定义控件
        authHelper.removeAuthRegisterXmlConfig();
        // Both kinds of registered custom views are cleared before the new layout is added, so the
        // page does not carry views from an earlier configuration.
        authHelper.removeAuthRegisterViewConfig();
        authHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.login_include_one_key_login, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {

                        // The other-phone button in the custom layout closes both the auth page
                        // and this activity.
                        findViewById(R.id.tv_other_phone).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                closeAuthPage();
                            }
                        });

                    }
                })
                .build());
        // Sizes and offsets are passed as plain numbers, except the number field offset, which is
        // converted from 35 dp to pixels first.
        authHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setNavHidden(true)
                //状态栏
                .setStatusBarColor(Color.WHITE)
                .setWebNavTextSize(14)
                .setWebNavColor(getResources().getColor(R.color.white))
                .setWebNavReturnImgPath("login_ic_left_back")
                .setWebNavTextColor(getResources().getColor(R.color.black_FF333333))
                //隐藏logo图标
                .setLogoHidden(true)
                //设置掩码字体大小size
                .setNumberSize(25)
                //设置掩码上下偏移距离
                .setNumFieldOffsetY(SizeUtils.dp2px(35.0F))
                //隐藏品牌信息
                .setSloganHidden(true)
                .setSwitchAccHidden(true)
                //隐藏 Toast
                .setLogBtnToastHidden(true)
                //黑色字体
                .setLightColor(true)
                .setPrivacyState(false)
                //主要按钮的文字
                .setLogBtnText(getString(R.string.one_key_login_user_phone_login))
                .setLogBtnTextSize(18)
                .setLogBtnOffsetY(305)
                .setLogBtnHeight(50)
                .setCheckedImgPath("login_ic_checkbox_select")
                .setUncheckedImgPath("login_ic_checkbox_normal")
                .setCheckboxHidden(false)
                //设置协议颜色，
                .setAppPrivacyColor(getResources().getColor(R.color.blue_FF4787FF), getResources().getColor(R.color
                        .blue_FF4787FF))
                .setAppPrivacyOne(getString(R.string.privacy_protocol_dialog_tip3), WebUrls.getUserAgreementUrl())
                .setAppPrivacyTwo(getString(R.string.privacy_protocol_dialog_tip5), WebUrls.getPrivacyPolicyUrl())
                .setAppPrivacyThree(getString(R.string.child_privacy_protocol), WebUrls.getChildPrivacyUrl())
                .setAppPrivacyColor(getResources().getColor(R.color.gray_99222222), getResources().getColor(R.color
                        .black_FF222222))
                .setPrivacyTextSize(12)
                .setPrivacyOffsetY(241)
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .create()
        );
    }

    @Override
    protected void initView2() {
        parseIntent();
        sdkInit();
        configAuthPage();
        getLoginToken(5000);
    }

    private void parseIntent() {
        // A null intent leaves userType at its default of 1.
        if (getIntent() == null)
            return;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userType = bundle.getInt("userType", 1);
        }
    }


    /**
     * timeOut is passed straight to the SDK, and initView2 uses 5000. The outcome arrives later in
     * tokenListener, not as a return value.
     */
    public void getLoginToken(int timeOut) {
        authHelper.userControlAuthPageCancel();
        authHelper.getLoginToken(this, timeOut);
    }


    /**
     * Thin forwarder called by the token listener once the SDK reports a usable token.
     */
    public void getResultWithToken(final String token) {

        loginWithToken(token);

    }


    /**
     * 一键登录
     */
    private void loginWithToken(final String token) {
        // The request carries only userType and the SDK token, and is serialized to JSON into the
        // data parameter below.
        OneKeyLoginRequest request = new OneKeyLoginRequest();
        request.setUserType(userType);
        request.setToken(token);

        // Posts the token with userType as JSON in the "data" field to BASE_URL. On code 0 it
        // posts OneKeyLoginEvent and closes the page; on any other code it shows the server's msg.
        // An error response hides the loading and shows the error message.
        PostRequest postRequest = EasyHttp.post("app/ms_tech/v2/account/one_click_login");
        // Sets the host for this one request to the configured base URL.
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", GsonUtils.toJson(request));
        addDisposable(postRequest.execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The SDK loading indicator is hidden first, on both the success and
                            // error paths, before any parsing that might throw.
                            authHelper.hideLoginLoading();
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");
                            if (code == 0) { // success
                                // The data object is turned back into a string so Gson can map it
                                // onto UserInfoBean, and the event carries it to subscribers.
                                UserInfoBean info = GsonUtils.fromJson(jsonObject.optJSONObject("data").toString(),
                                        UserInfoBean.class);
                                EventBus.getDefault().post(new OneKeyLoginEvent(info));
                                closeAuthPage();
                            } else {
                                ToastUtils.showLong(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON is only printed; the loading
                            // indicator is already hidden and the page stays open.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {
                        authHelper.hideLoginLoading();
                        ToastUtils.showLong(e.getMessage());
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 1002 other than 1 ends the activity.
        if (requestCode == 1002 && resultCode != 1) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    public void sdkInit() {
        tokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                // The loading dialog is hidden on every token callback, before the result is
                // inspected.
                hideLoadingDialog();
                try {
                    tokenRet = TokenRet.fromJson(ret);
                    // Only code 600000 leads to a login; any other code has no effect beyond
                    // storing tokenRet.
                    if ("600001".equals(tokenRet.getCode())) {
                        String message = "唤起授权页成功：" + ret;
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        String message = "获取token成功：" + ret;
                        getResultWithToken(tokenRet.getToken());
                        // Detaching the listener after the token is handed off keeps further SDK
                        // callbacks from reaching this handler.
                        authHelper.setAuthListener(null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String ret) {
                LogUtils.eTag("OneKeyLoginActivity", "获取token失败：" + ret);
                hideLoadingDialog();
                try {
                    // This local shadows the field, so a failure leaves the last successful result
                    // in place.
                    TokenRet tokenRet = TokenRet.fromJson(ret);
                    // 700000 only finishes the activity; any other code shows the SDK's message
                    // and also quits the auth page.
                    if ("700000".equals(tokenRet.getCode())) {
                        finish();
                    } else {
                        LogUtils.eTag("OneKeyLoginActivity", "一键登录失败切换到其他登录方式：" + ret);
                        ToastUtils.showShort("一键登录失败:" + tokenRet.getMsg());
                        closeAuthPage();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even when parsing threw, so the listener is detached on every failure.
                authHelper.setAuthListener(null);
            }
        };

        /**
         * 获取授权异步对象
         */
        authHelper = PhoneNumberAuthHelper.getInstance(this, tokenListener);

        /**
         * sdk日志开关
         */
        authHelper.getReporter().setLoggerEnable(AppUtils.isAppDebug());
        //鉴权SDK初始化
        authHelper.setAuthSDKInfo(ThirdPartyKeys.encryptKey);
    }


}
