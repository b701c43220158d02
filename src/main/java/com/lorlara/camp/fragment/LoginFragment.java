/*
 * Login screen for phone-and-password and WeChat sign-in. onCreateView binds the views, wires a
 * throttled login button, shows the stored country and reads an optional orderId. login validates
 * input and sends the request through Api, and the result arrives in a Subscriber. For WeChat, the
 * flow first sends an authorization request, then receives the code as a WechatCodeEvent while
 * registered on EventBus (from onResume), and then calls wechatLogin. Both flows store their
 * subscriber in one shared field that onDestroy unsubscribes. Moves to other pages go out as
 * LoginChangePageEvent posts.
 */
package com.lorlara.camp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.lorlara.camp.MyApplication;
import com.lorlara.camp.R;
import com.lorlara.camp.activity.CountryAndRegionNoActivity;
import com.lorlara.camp.activity.OrderListActivity;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseFragment;
import com.lorlara.camp.bean.HttpResult;
import com.lorlara.camp.bean.LoginAuth;
import com.lorlara.camp.bean.request.WechatLogin;
import com.lorlara.camp.constant.CaptchaType;
import com.lorlara.camp.event.CurrentFragmentEvent;
import com.lorlara.camp.event.LoginChangePageEvent;
import com.lorlara.camp.event.WechatCodeEvent;
import com.lorlara.camp.service.IDialogCallBack;
import com.lorlara.camp.util.DialogUtil;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.LoginUtil;
import com.lorlara.camp.util.NetUtil;
import com.lorlara.camp.util.SPFUtil;
import com.lorlara.camp.util.UmengEventUtil;
import com.lorlara.camp.util.UserUtil;
import com.lorlara.camp.wxapi.WXEntryActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 登录Fragment
 */
public class LoginFragment extends BaseFragment {
    @BindView(R.id.et_login_phone)
    EditText etPhone;
    @BindView(R.id.et_login_pwd)
    EditText etPwd;
    @BindView(R.id.iv_login_pwd_hide_show)
    ImageView ivPwdHideShow;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_login_country)
    TextView tvCountryCodeNo;

    private View rootView;
    /**
     * Starts false, matching the initial hidden state; each tap on the eye icon flips it.
     */
    private boolean pwdVisible = false;
    /**
     * Holds only the most recent request's subscriber. Starting another login replaces it, and
     * onDestroy unsubscribes just that one.
     */
    private Subscriber subscriber;
    /**
     * The empty defaults are replaced from preferences in setupListeners and from the picker
     * result in onActivityResult.
     */
    private String countryNo = "";//国际区号
    private String countryCode = "";//国际代号
    /**
     * Null when the fragment was created without arguments or without an "orderId" key.
     */
    private String orderId;
    public LoginFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Announces this page as index 0 each time the view is created.
        EventBus.getDefault().post(new CurrentFragmentEvent(0));

        rootView = inflater.inflate(R.layout.fragment_login, container, false);
        // Binding must come before setupListeners, which reads btnLogin and tvCountryCodeNo.
        ButterKnife.bind(this, rootView);

        setupListeners();
        loadOrderId();
        return rootView;
    }

    private void loadOrderId() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.orderId = bundle.getString("orderId");
        }
    }

    private void setupListeners() {
        // throttleFirst lets only the first click in each 1000 ms window through. For example,
        // taps at 0 ms and 400 ms call login once, and a tap at 1200 ms calls it again.
        RxView.clicks(btnLogin).throttleFirst(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                    login();
                    }
                }
        );
        countryCode = SPFUtil.getCountryCode();
        countryNo = SPFUtil.getCountryNo();
        // Shows code and number separated by two spaces and a plus sign. For code "AB" and number
        // "12", the text is "AB  +12".
        tvCountryCodeNo.setText(SPFUtil.getCountryCode() + "  +" + SPFUtil.getCountryNo());
    }

    public static LoginFragment newInstance(String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Both inputs are trimmed first, so a field holding only spaces counts as empty. The phone
     * field is checked before the password.
     */
    public void login() {
        String phone = etPhone.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            showWarningToast("手机号不能为空");
            return;
        } else if (TextUtils.isEmpty(pwd)) {
            showWarningToast("密码不能为空");
            return;
        }

        subscriber = new Subscriber<LoginAuth>() {
            @Override
            public void onCompleted() {
                LogUtil.log("Login-onCompleted()-------");

                // Closes the loading indicator on normal completion. onError closes it itself,
                // because onCompleted does not run after an error.
                closeLoading2();
            }

            @Override
            public void onError(Throwable e) {
                closeLoading2();
                // Connectivity is checked when the error arrives, so a lost network shows the
                // generic network message, not the server text.
                if(!NetUtil.isNetworkAvailable()) {
                    showErrorToast(getString(R.string.networkError));
                } else {
                    // A server code of -101 is read from the start of the error message to mean
                    // the phone number is not registered; a null message counts as another error.
                    if (e.getMessage() != null && e.getMessage().startsWith("-101")) {
                        DialogUtil.showDoubleButtonDialog(getActivity(), "未注册", "手机号不存在，是否直接注册？", "注册", "取消", new IDialogCallBack() {
                            @Override
                            public void submit() {
                                // Passes the typed phone number to the registration page so it can
                                // be prefilled there.
                                EventBus.getDefault().post(new LoginChangePageEvent(InputMobileFragment.newInstance(CaptchaType.REG, false, phone), "", 1));
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    } else {
                        showErrorToast("登录失败: " + e.getMessage());
                    }
                }
            }

            @Override
            public void onNext(LoginAuth loginAuth) {
                String auth = loginAuth.getAuth();
                // A response without an auth string is treated as failure: nothing is saved and
                // the activity stays open.
                if (TextUtils.isEmpty(auth)) {
                    showErrorToast("授权码返回错误");
                } else {
                    // The chosen country is persisted only after a successful login, so a picker
                    // change that never leads to a login is lost.
                    SPFUtil.saveCountryCode(countryCode);//记录Code国家码
                    SPFUtil.saveCountryNo(countryNo);//记录国际区号
                    showSuccessToast("登录成功");

                    LogUtil.log("登录成功");
                    //保存授权码
                    SPFUtil.putString("authToken", auth);
                    //更新用户数据
                    UserUtil.refreshUserInfo();
                    // When an order id was passed in, the order list opens before this activity
                    // finishes.
                    if(!TextUtils.isEmpty(orderId)){
                        startActivity(OrderListActivity.newIntent(getActivity(), orderId));
                    }
                    getActivity().finish();
                }
            }
        };
        // The loading indicator is shown before the request starts; the subscriber's callbacks
        // close it.
        showLoading();
        Api.getInstance().login(subscriber, phone, pwd, countryNo);
    }

    @OnClick({R.id.iv_login_phone_clear, R.id.tv_login_country, R.id.iv_login_pwd_hide_show, R.id.tv_login_reset_pwd, R.id.ll_login_wechat, R.id.ll_login_sms_login})
    public void clickProcess(View v) {
        switch (v.getId()) {
            case R.id.iv_login_phone_clear:
                clearPhone();
                break;
            case R.id.tv_login_country:
                // Request code 33 must match the check in onActivityResult, or the picked country
                // would be ignored.
                startActivityForResult(CountryAndRegionNoActivity.newIntent(getActivity()), 33);
                break;
            case R.id.iv_login_pwd_hide_show:
                pwdVisible = !pwdVisible;
                updatePwdVisibility();
                break;
            case R.id.tv_login_reset_pwd:
                UmengEventUtil.onEvent(getActivity(), "loginFindPassword");
                //找回密码
                EventBus.getDefault().post(new LoginChangePageEvent(InputMobileFragment.newInstance(CaptchaType.RESET, false, ""), "密码设置", 2));
                break;
            case R.id.ll_login_wechat:
                UmengEventUtil.onEvent(getActivity(), "loginWechat");
                loginWithWechat();
                break;
            case R.id.ll_login_sms_login:
                UmengEventUtil.onEvent(getActivity(), "loginMessage");
                //手机验证登录
                EventBus.getDefault().post(new LoginChangePageEvent(InputMobileFragment.newInstance(CaptchaType.LOGIN, false, ""), "手机验证登录", 3));
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the country picker counts. Any other result keeps the current
        // country, and a null data intent is never read.
        if(requestCode == 33){
            if(resultCode == Activity.RESULT_OK) {
                countryNo = data.getStringExtra("countryNo");
                countryCode = data.getStringExtra("countryCode");
                tvCountryCodeNo.setText(data.getStringExtra("countryCode") + "  +" + data.getStringExtra("countryNo"));
            }
        }
    }

    private void loginWithWechat() {
        // The progress dialog opened here has no close call in this method; the WeChat result
        // handler below deals with closing.
        DialogUtil.showProgress(getActivity());
        WXEntryActivity.sendLoginRequest(MyApplication.wxApi);
    }

    /**
     * Delivered only while this fragment is registered on EventBus, which onResume arranges.
     */
    @Subscribe
    public void wechatLoginSuccess(WechatCodeEvent event) {
        String code = event.getCode();
        // An empty code ends the WeChat attempt: it closes the loading indicator and makes no
        // server call.
        if (TextUtils.isEmpty(code)) {
            closeLoading2();
            return;
        }

        LogUtil.log("登录登录成功，获取到code");
        subscriber = new Subscriber<HttpResult<LoginAuth>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                closeLoading2();
                if(!NetUtil.isNetworkAvailable()) {
                    showErrorToast(getString(R.string.networkError));
                } else {
                    showErrorToast(e.getMessage());
                }
            }

            @Override
            public void onNext(HttpResult<LoginAuth> LoginAuthHttpResult) {
                // Only codes 0 and -116 are handled. For any other code, loading closes without a
                // message.
                int status = LoginAuthHttpResult.getCode();
                closeLoading2();
                switch (status) {
                    case 0:
                        showSuccessToast("登录成功");
                        SPFUtil.putString("authToken", LoginAuthHttpResult.getData().getAuth());//记录登录Auth
                        UserUtil.refreshUserInfo();//更新用户信息
                        getActivity().finish();
                        break;
                    case -116:
                        // Code -116 saves the returned auth, then opens the phone-binding page,
                        // built with a true flag, instead of finishing.
                        LoginUtil.saveLoginAuth(LoginAuthHttpResult.getData());//记录auth
                        EventBus.getDefault().post(new LoginChangePageEvent(InputMobileFragment.newInstance(CaptchaType.BIND_PHONE, true, ""), "绑定手机", 5));
                        break;
                }
            }
        };

        WechatLogin login = new WechatLogin();
        login.setCode(code);
        Api.getInstance().wechatLogin(subscriber, login);
    }

    private void updatePwdVisibility() {
        if (pwdVisible) {
            ivPwdHideShow.setSelected(true);
            // Visible-password input type shows the characters; the password variation masks them.
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            ivPwdHideShow.setSelected(false);
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Puts the caret at the end of the text after the input type changes.
        etPwd.setSelection(etPwd.getText().length());
    }

    private void clearPhone() {
        etPhone.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LoginFragment");
        // onResume runs on every return to the page, so the check keeps the fragment from
        // registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginFragment");
    }

    @Override
    public void onDestroy() {
        // Stops delivery to the last request's subscriber so its callbacks cannot touch a
        // destroyed fragment.
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
        // Registration lasts from onResume until here, so WeChat codes can arrive while the
        // fragment is paused.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
