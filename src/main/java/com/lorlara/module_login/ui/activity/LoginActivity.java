/*
 * Drives the login screen: phone number plus SMS code, WeChat authorization, and hand-off to
 * one-key login. Sending an SMS code runs requestCaptcha, then a captcha dialog, then
 * getPhoneCodeInner, then a 60-second countdown. Login encrypts the request, posts it, and on code
 * 0 publishes a PhoneLoginEvent and finishes. WeChat login starts from WxPayHelper, and the auth
 * code comes back through an EventBus WeChatLoginGetCodeEvent. Every path first checks that the
 * privacy checkbox (mCbPrivacy's selected state) is set; if not, a dialog asks for agreement and
 * then resumes the action that was blocked.
 */
package com.lorlara.module_login.ui.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.api.result.UserInfoBean;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.event.WeChatLoginGetCodeEvent;
import com.lorlara.library_base.config.FeatureFlags;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.event.bus.EventBusHelper;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.utils.AnalyticsUtils;
import com.lorlara.library_base.utils.CryptoUtils;
import com.lorlara.library_base.utils.DrawableFactory;
import com.lorlara.library_base.utils.PrivacyProtocolText;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.WxPayHelper;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_login.R;
import com.lorlara.module_login.R2;
import com.lorlara.module_login.api.request.LoginPhoneCodeRequest;
import com.lorlara.module_login.api.request.LoginRequest;
import com.lorlara.module_login.api.request.WeChatLoginRequest;
import com.lorlara.module_login.bean.event.PhoneLoginEvent;
import com.lorlara.module_login.ui.dialog.AgreePrivacyDialog;
import com.lorlara.module_login.ui.dialog.LoginHelpDialog;
import com.tencent.captchasdk.TCaptchaDialog;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.model.ApiResult;

import io.reactivex.rxjava3.core.Observable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/login/LoginActivity")
public class LoginActivity extends BaseActivity {

    /**
     * Both dialog fragments are created once and re-added on each request; any existing copy is
     * dismissed first so it is never added twice.
     */
    private LoginHelpDialog helpDialog;
    private TCaptchaDialog captchaDialog;
    private AgreePrivacyDialog privacyDialog;

    /**
     * Length of the SMS resend lockout in seconds; startCountdown ticks from this value down to 0.
     */
    private int countdownSeconds = 60;

    /**
     * Cached from the last login attempt: the digits-only phone number and the code that was
     * typed.
     */
    private String phoneNo;
    private String captcha;
    /**
     * Records whether the last captcha result had no randstr, meaning getPhoneCodeInner fell back
     * to fixed ticket and randString text.
     */
    private boolean randStringEmpty;

    /**
     * Holds the delayed one-key login launch; onDestroy clears its pending callbacks so the launch
     * cannot fire after the screen is gone.
     */
    private Handler handler = new Handler();

    @BindView(R2.id.iv_close)
    ImageView mIvClose;
    @BindView(R2.id.et_account)
    EditText mEtAccount;

    @BindView(R2.id.btn_login)
    TextView mBtnLogin;
    @BindView(R2.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R2.id.iv_clear_account)
    ImageView mIvClearAccount;
    @BindView(R2.id.cb_privacy)
    ImageView mCbPrivacy;
    @BindView(R2.id.tv_privacy)
    TextView mTvPrivacy;
    @BindView(R2.id.ln_cb_privacy)
    LinearLayout mLnCbPrivacy;
    @BindView(R2.id.tv_phoneCode)
    TextView mTvPhoneCode;
    @BindView(R2.id.et_code)
    EditText mEtCode;
    @BindView(R2.id.ln_phoneCode)
    LinearLayout mLnPhoneCode;
    @BindView(R2.id.ln_privacy)
    LinearLayout mLnPrivacy;
    @BindView(3898)
    View mPhoneDivider;
    @BindView(3442)
    View mPhoneCodeDivider;

    /**
     * Passed to every login, WeChat and bind request and to one-key login. parseIntent replaces it
     * whenever the Intent has extras.
     */
    private int userType = 1;

    /**
     * Forwards userType so the one-key login screen logs in the same kind of user.
     */
    private void openOneKeyLogin() {
        Bundle bundle = new Bundle();
        bundle.putInt("userType", userType);
        Router.navigateWithBundle("/login/OneKeyLoginActivity", bundle);
    }

    /**
     * @param showSureBtn 弹框是否显示 确定 按钮
     */
    private void showPrivacyDialog(boolean showSureBtn, boolean isLoginWe) {
        // The button label is chosen only when the dialog is first built. Later calls reuse that
        // instance and its label, whatever showSureBtn they pass.
        if (privacyDialog == null) {
            privacyDialog = new AgreePrivacyDialog(showSureBtn ? getString(R.string.agree_privacy_btn_sure) : "同意并获取验证码");
        }
        if (privacyDialog.isAdded()) {
            privacyDialog.dismiss();
        }
        getSupportFragmentManager().beginTransaction().add(privacyDialog, privacyDialog.getTag()).commitAllowingStateLoss();
        // The callback is replaced on every call, so the lambda sees the showSureBtn and isLoginWe
        // of the latest call. Selecting mCbPrivacy first makes the resumed action pass
        // checkPrivacyAgreed.
        privacyDialog.setOnClickSureCallBack(new AgreePrivacyDialog.OnClickSureCallBack() {
            @Override
            public void onClickSure() {
                mCbPrivacy.setSelected(true);
                if (!showSureBtn) {
                    requestCaptcha();
                } else if (isLoginWe) { // 执行微信登陆
                    isShow = false;
                    WxPayHelper.getInstance().sendLoginRequest();
                } else { // 执行登陆
                    login();
                }
            }
        });
    }

    /**
     * Rebuilds the phone text as "3 4 4" groups with spaces at indices 3 and 8, then moves the
     * cursor past an inserted space or back over a deleted one. Example: typing the fourth digit
     * of "1381" builds "138 1"; charAt(3) is a space and before is 0, so the cursor goes to
     * 3+1+1=5. Deleting the "1" in "138 1234 5678" gives s="138 234 5678" and a rebuild of "138
     * 2345 678"; charAt(4) is not a space and before is 1, so the cursor goes to 4.
     */
    private void formatPhoneInput(CharSequence s, int start, int before, int count) {
        try {
            StringBuilder str = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                // Characters at positions 3 and 8 are kept even if they are spaces, because those
                // are the separator slots. Spaces anywhere else are dropped, so the groups shift
                // back into place after an edit.
                if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                    str.append(s.charAt(i));
                    // When the builder reaches 4 or 9 characters and the last one is a digit, a
                    // space is inserted before that digit.
                    if ((str.length() == 4) || (str.length() == 9)) {
                        if (str.charAt(str.length() - 1) != ' ') {
                            str.insert(str.length() - 1, ' ');
                        }
                    }
                }
            }
            // setText fires onTextChanged again. On that second pass the rebuilt text equals the
            // input, so this check stops the recursion.
            if (!str.toString().equals(s.toString())) {
                int index = start + 1;
                if (str.charAt(start) == ' ') {
                    if (before == 0) {
                        index++;
                    } else {
                        index--;
                    }
                } else {
                    if (before == 1) {
                        index--;
                    }
                }
                mEtAccount.setText(str.toString());
                mEtAccount.setSelection(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startCountdown() {
        // intervalRange emits 0..60, the first value at once and the rest one second apart. second
        // runs 60, 59 … 0, and only the final tick makes the button clickable again.
        addDisposable(Observable.intervalRange(0, countdownSeconds + 1, 0, 1, TimeUnit.SECONDS, io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    long second = countdownSeconds - aLong;
                    if (second <= 0) {
                        // 设置重新获取按钮样式
                        mTvGetCode.setSelected(true);
                        mTvGetCode.setClickable(true);
                        mTvGetCode.setText(getString(R.string.get_phone_code_hint));
                    } else {
                        mTvGetCode.setSelected(false);
                        mTvGetCode.setClickable(false);
                        mTvGetCode.setText(getString(R.string.send_later_tip, second));
                    }
                })
        );
    }

    private void loginWithWeChat() {
        // Without WeChat installed only a toast is shown. Otherwise privacy agreement is checked,
        // and the resumed path repeats the same sendLoginRequest call.
        if (!WxPayHelper.getInstance().isWxInstalled()) {
            ToastUtils.showShort(getString(R.string.toast_uninstall_wechat));
        } else {
            //微信登陆
            if (!checkPrivacyAgreed()) {
                showPrivacyDialog(true, true);
                return;
            }
            isShow = false;
            WxPayHelper.getInstance().sendLoginRequest();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_login;
    }

    @Override
    protected void initView2() {
        // Registers before anything else so that onWeChatLoginGetCodeSuccess can receive events.
        // parseIntent must run before any request because it sets userType. restorePhone runs
        // after initListeners so the restored number goes through the formatting watcher.
        EventBus.getDefault().register(this);
        parseIntent();
        initViews();
        initListeners();
        restorePhone();
        autoOneKeyLogin();
    }

    /**
     * 一键登陆
     */
    private void autoOneKeyLogin() {
        // Runs only when a SIM is ready and mobile data is on. The 500 ms delay lets this screen
        // finish starting before the one-key screen opens.
        if (com.lorlara.library_base.utils.NetworkUtils3.isSimReady() && com.lorlara.library_base.utils.NetworkUtils3.isMobileDataEnabled(this, null)) {
            // 如果当前设备支持当前网络环境支持一键登录或本机校验 则自动拉起一键登录
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openOneKeyLogin();
                }
            }, 500);
        }
    }

    private void restorePhone() {
        // Restores the last phone number saved under "USER_PHONE". An empty value leaves the field
        // untouched.
        String phone = SPUtils.getInstance().getString("USER_PHONE", "");
        if (!TextUtils.isEmpty(phone)) {
            mEtAccount.setText(phone);
        }
    }

    private void parseIntent() {
        if (getIntent() == null) return;
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // Bundle.getInt returns 0 when the key is missing, so extras without "userType" change
            // the default 1 to 0.
            userType = b.getInt("userType");
        }

        AnalyticsUtils.trackEvent(this, "Index_LoginPage");
    }

    private void initViews() {
        // The close button stays in the layout but is hidden whenever
        // FeatureFlags.crashReportEnabled is true.
        mIvClose.setVisibility(FeatureFlags.crashReportEnabled ? View.INVISIBLE : View.VISIBLE);
        // The selected state of mTvGetCode marks the "get code" button as active; startCountdown
        // toggles it.
        mTvGetCode.setSelected(true);
        // LinkMovementMethod makes the links in the privacy text tappable, and the transparent
        // highlight hides the tap flash.
        mTvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        mTvPrivacy.setHighlightColor(getResources().getColor(R.color.transparent));
        mTvPrivacy.setText(new PrivacyProtocolText().buildPrivacyAgreementText(this));
        mCbPrivacy.setBackground(DrawableFactory.checkboxSelector(getResources().getColor(R.color.blue_FF4787FF)));
    }

    /**
     * Exchanges the WeChat authorization code for a user. Code 0 logs in, -1004 opens phone
     * binding with the returned WeChat info key, and any other code shows the server message.
     */
    private void loginWithWeChatCode(String code) {
        WeChatLoginRequest request = new WeChatLoginRequest();
        request.setCode(code);
        request.setUserType(userType);

        com.zhouyou.http.request.PostRequest postRequest = com.zhouyou.http.EasyHttp.post("app/ms_tech/v2/account/wechat_login");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", GsonUtils.toJson(request));
        addDisposable(postRequest.execute(new SimpleCallBack<String>() {

            @Override
            public void onSuccess(String response) {
                Type type = new TypeToken<ApiResult<UserInfoBean>>() {
                }.getType();
                // The body is parsed as ApiResult<UserInfoBean> through a TypeToken, so the
                // generic data type is kept.
                ApiResult<UserInfoBean> apiResult = GsonUtils.fromJson(response, type);
                int code = apiResult.getCode();
                UserInfoBean data = apiResult.getData();
                if (code == 0) {
                    PhoneLoginEvent event = new PhoneLoginEvent(data);
                    EventBusHelper.post(event);
                    finish();
                } else if (code == -1004) { // 该微信未绑定手机号，跳转绑定页面
                    String wxkey = data.getWechatInfoKey();
                    goBindPhone(wxkey);
                } else {
                    ToastUtils.showShort(apiResult.getMsg());
                }
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {

            }
        }));
    }

    /**
     * Checks run in order: phone present, network up, privacy agreed. Only then does the captcha
     * dialog open, and its result is what triggers the SMS request.
     */
    private void requestCaptcha() {
        if (TextUtils.isEmpty(mEtAccount.getText())) {
            ToastUtils.showShort(getString(R.string.phone_hint));
            return;
        }

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(getString(R.string.network_failure));
            return;
        }

        if (!checkPrivacyAgreed()) {
            showPrivacyDialog(false, false);
            return;
        }

        try {
            // Any earlier captcha dialog is dismissed before a new one replaces the field.
            if (captchaDialog != null) captchaDialog.dismiss();
            captchaDialog = new TCaptchaDialog(this, true,
                    dialog -> {
                    },
                    "YOUR_TCAPTCHA_APP_ID",
                    json -> {
                        // ret 0 passes the real ticket and randstr; ret -1001 requests the code
                        // with empty values. Any other ret sends nothing. If "ticket" or "randstr"
                        // is missing, getString throws and the catch sends with empty values.
                        try {
                            int ret = json.getInt("ret");
                            String ticket = json.getString("ticket");
                            String randstr = json.getString("randstr");
                            if (ret == 0) { // 获取验证码
                                getPhoneCodeInner(ticket, randstr);
                            } else if (ret == -1001) { // 获取验证码
                                getPhoneCodeInner("", "");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            getPhoneCodeInner("", "");
                        }
                    },
                    "");
            captchaDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
            getPhoneCodeInner("", "");
        }
    }

    private void initListeners() {
        // Darkens the divider under whichever field has focus and resets the other one to the
        // common divider color.
        mEtAccount.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mPhoneDivider.setBackgroundColor(getResources().getColor(R.color.black_FF333333));
                mPhoneCodeDivider.setBackgroundColor(getResources().getColor(R.color.common_divider));
            }
        });
        mEtCode.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mPhoneCodeDivider.setBackgroundColor(getResources().getColor(R.color.black_FF333333));
                mPhoneDivider.setBackgroundColor(getResources().getColor(R.color.common_divider));
            }
        });

        mEtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The text shrinks to 18 before each edit and grows to 28 once there is content,
                // so the empty hint shows in the smaller size.
                mEtAccount.setTextSize(18);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0) {
                    mIvClearAccount.setVisibility(View.VISIBLE);
                    mEtAccount.setTextSize(28);

                    // Formatting runs only for non-empty text; clearing the field just hides the
                    // clear button.
                    formatPhoneInput(s, start, before, count);
                } else {
                    mIvClearAccount.setVisibility(View.GONE);
                    mEtAccount.setTextSize(18);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mIvClearAccount.setOnClickListener(view -> mEtAccount.setText(""));

        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mEtCode.setTextSize(18);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mEtCode.setTextSize(18);
                } else {
                    mEtCode.setTextSize(28);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The keyboard's Done action on the code field submits the login, just like the login
        // button.
        mEtCode.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                login();
                return true;
            }
            return false;
        });
    }

    /**
     * Validation order: phone, code, network, privacy. Failing privacy opens the dialog with
     * showSureBtn true, so agreeing calls login again.
     */
    private void login() {
        if (TextUtils.isEmpty(mEtAccount.getText())) {
            ToastUtils.showShort(getString(R.string.phone_hint));
            return;
        }

        if (TextUtils.isEmpty(mEtCode.getText())) {
            ToastUtils.showShort(getString(R.string.phone_code_hint));
            return;
        }

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(getString(R.string.network_failure));
            return;
        }

        if (!checkPrivacyAgreed()) {
            showPrivacyDialog(true, false);
            return;
        }

        KeyboardUtils.hideSoftInput(mEtAccount);
        KeyboardUtils.hideSoftInput(mEtCode);

        // Spaces from formatPhoneInput are removed and the "+" is taken off the area code, so the
        // server gets digits only.
        phoneNo = mEtAccount.getText().toString().replaceAll(" ", "");
        captcha = mEtCode.getText().toString();

        LoginRequest request = new LoginRequest();
        request.setPhoneNo(phoneNo);
        request.setCaptcha(captcha);
        request.setPhoneCode(mTvPhoneCode.getText().toString().replace("+", ""));
        request.setUserType(userType);

        String json = GsonUtils.toJson(request);
        LogUtils.e("登录入参" + json);
        String data = "";
        try {
            // The request JSON is encrypted and sent as {"param": cipher}, itself serialized into
            // the "data" form field.
            data = CryptoUtils.encrypt(GsonUtils.toJson(request));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        map.put("param", data);

        com.zhouyou.http.request.PostRequest postRequest = com.zhouyou.http.EasyHttp.post("app/ms_tech/v2/account/login");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", GsonUtils.toJson(map));
        // ProgressDialogCallBack with the RequestHelper subscriber shows a progress dialog while
        // the request runs.
        addDisposable(postRequest.execute(new ProgressDialogCallBack<String>(new RequestHelper().createSubscriber(LoginActivity.this)) {
            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                LogUtils.dTag("LoginActivity", "登陆成功" + response.toString());
                try {
                    // The raw body is read as JSON: code 0 turns "data" into a UserInfoBean; any
                    // other code shows "msg" in a long toast.
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        UserInfoBean userInfoBean = GsonUtils.fromJson(jsonObject.optJSONObject("data").toString(), UserInfoBean.class);
                        PhoneLoginEvent event = new PhoneLoginEvent(userInfoBean);
                        EventBusHelper.post(event);
                        finish();
                    } else {
                        String msg = jsonObject.optString("msg");
                        ToastUtils.showLong(msg);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

            }
        }));
    }

    /**
     * Returns true when the checkbox is selected. Otherwise it hides the keyboard and shakes the
     * privacy row: keyframes 0, -50, 0, 50, 0 over 200 ms, repeated once, so 400 ms in all.
     */
    private boolean checkPrivacyAgreed() {
        if (mCbPrivacy.isSelected()) return true;
        KeyboardUtils.hideSoftInput(this);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mLnPrivacy, "translationX", 0f, -50f, 0f, 50f, 0f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(200);
        animator.setRepeatCount(1);
        animator.start();
        return false;
    }

    private void goBindPhone(String wxkey) {
        // Passes the account text as shown, spaces included, together with the WeChat key and
        // userType.
        BindPhoneActivity.start(this, wxkey, mEtAccount.getText().toString(), userType);
    }

    @OnClick({R2.id.tv_get_code, R2.id.btn_login, R2.id.tv_weChatLogin, R2.id.tv_oneKeyLogin, R2.id.ln_phoneCode, R2.id.iv_close, R2.id.ln_privacy, R2.id.tv_help})
    public void onViewClicked(View view) {
        // Repeated fast taps are ignored before any branch runs, so one tap cannot send two
        // requests.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_get_code) {
            requestCaptcha();
        } else if (id == R.id.btn_login) {
            login();
        } else if (id == R.id.tv_weChatLogin) {
            if (NetworkUtils.isConnected()) {
                loginWithWeChat();
            } else {
                ToastUtils.showShort(getString(R.string.network_failure));
            }
        } else if (id == R.id.tv_oneKeyLogin) {
            openOneKeyLogin();
        } else if (id == R.id.ln_phoneCode) {
            // Opens the area-code picker with the current code minus "+"; onActivityResult
            // receives the choice.
            PhoneCodeActivity.start(LoginActivity.this, mTvPhoneCode.getText().toString().replace("+", ""));
        } else if (id == R.id.iv_close) {
            finishAfterTransition();
        } else if (id == R.id.ln_privacy) {
            // Tapping the privacy row toggles the same selected state that checkPrivacyAgreed
            // reads.
            mCbPrivacy.setSelected(!mCbPrivacy.isSelected());
        } else if (id == R.id.tv_help) {
            if (helpDialog == null) {
                helpDialog = new LoginHelpDialog();
            }
            if (helpDialog.isAdded()) helpDialog.dismiss();
            getSupportFragmentManager().beginTransaction().add(helpDialog, helpDialog.getTag()).commitAllowingStateLoss();
        }
    }

    // 获取短信验证码
    public void getPhoneCodeInner(String ticket, String randString) {
        // With no randString, fixed "ticket" and "randString" values are sent in place of captcha
        // values. The choice is kept in randStringEmpty.
        randStringEmpty = TextUtils.isEmpty(randString);
        LoginPhoneCodeRequest request = new LoginPhoneCodeRequest();
        // Uses the same space- and plus-stripping rules as login, so both requests carry the same
        // number format.
        request.setPhoneNo(mEtAccount.getText().toString().replaceAll(" ", ""));
        request.setTicket(randStringEmpty ? "ticket" : ticket);
        request.setRandString(randStringEmpty ? "randString" : randString);
        request.setPhoneCode(mTvPhoneCode.getText().toString().replace("+", ""));

        String data = "";
        try {
            data = CryptoUtils.encrypt(GsonUtils.toJson(request));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        map.put("param", data);

        LogUtils.e("加密数据" + GsonUtils.toJson(map));

        com.zhouyou.http.request.PostRequest postRequest = com.zhouyou.http.EasyHttp.post("app/ms_tech/v1/account/get_captcha");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", GsonUtils.toJson(map));
        addDisposable(postRequest.execute(new ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(LoginActivity.this)) {
            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                LogUtils.e("验证码接口请求错误" + e.getMessage());
                super.onError(e);
            }

            @Override
            public void onSuccess(Object o) {
                ToastUtils.showShort(getString(R.string.login_phone_code_send_success));
                // The countdown starts only after the server confirms the code was sent, so a
                // failed request leaves the button clickable.
                startCountdown();
            }
        }));
    }

    /**
     * Delivered on the main thread after WeChat authorization. A failure flag or an empty code
     * stops here with a toast; otherwise the code goes to loginWithWeChatCode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatLoginGetCodeSuccess(WeChatLoginGetCodeEvent event) {
        boolean isGetCodeSuccess = event.isGetCodeSuccess();
        String code = event.getCode();
        if (!isGetCodeSuccess || TextUtils.isEmpty(code)) {
            ToastUtils.showShort(getString(R.string.login_grant_authorization_failed));
            return;
        }

        ToastUtils.showShort(getString(R.string.login_grant_authorization_success));
        loginWithWeChatCode(code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs only for RESULT_OK from the area-code picker. The "+" is added back for display and
        // removed again whenever a request is built.
        if (resultCode == Activity.RESULT_OK && requestCode == PhoneCodeActivity.REQUEST_CODE_PHONE_CODE) { // 国家区号选择页面，返回的结果
            String phoneCode = data.getStringExtra("new_phone_code");
            mTvPhoneCode.setText("+" + phoneCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back uses finishAfterTransition, the same exit as the close button.
        finishAfterTransition();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus and drops any pending delayed one-key launch, so neither
        // reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
