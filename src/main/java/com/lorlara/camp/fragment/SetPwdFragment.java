/*
 * Final step of a phone flow: takes a new password twice and then resets the password, binds the
 * mobile number or registers, depending on the captchaType given to newInstance. The mobile
 * number, captcha, type and country code come in the arguments Bundle and are read in onCreateView
 * after the views are bound. Each action runs the same password checks, shows loading and makes
 * one Api call. Its subscriber is kept in a field so onDestroy can unsubscribe it. Binding and
 * registering save the returned auth token and move to SetPersonalInfoFragment through a
 * LoginChangePageEvent. Resetting either closes the activity or returns to LoginFragment.
 */
package com.lorlara.camp.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlara.camp.R;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseFragment;
import com.lorlara.camp.bean.HttpResult;
import com.lorlara.camp.bean.LoginAuth;
import com.lorlara.camp.bean.request.BindMobile;
import com.lorlara.camp.constant.CaptchaType;
import com.lorlara.camp.event.CurrentFragmentEvent;
import com.lorlara.camp.event.LoginChangePageEvent;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.LoginUtil;
import com.lorlara.camp.util.NetUtil;
import com.lorlara.camp.util.UserUtil;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/**
 * 设置密码
 */
public class SetPwdFragment extends BaseFragment {

    /**
     * Set only from the arguments Bundle and passed unchanged to whichever Api call clickComplete
     * picks.
     */
    private String mobile, captcha;
    private int captchaType;
    /**
     * The "86" initializer lasts only until loadArguments, which overwrites it with the Bundle
     * value, or null if that key was never put.
     */
    private String countryNo = "86";

    @BindView(R.id.et_setpwd_pwd)
    EditText etPwd;
    @BindView(R.id.et_setpwd_confirm)
    EditText etPwdConfirm;
    @BindView(R.id.iv_set_pwd_hide_show)
    ImageView ivPwdHideShow;
    @BindView(R.id.iv_set_pwd_confirm_hide_show)
    ImageView ivPwdConfirmHideShow;

    private View rootView;
    /**
     * Holds the subscriber of the most recent request. Each submit replaces it, and onDestroy
     * unsubscribes it if it is still active.
     */
    private Subscriber subscriber;
    /**
     * There is one flag per field, so the two icons toggle independently. Both start hidden.
     */
    private boolean pwdVisible = false, confirmVisible = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().post(new CurrentFragmentEvent(6));
        rootView = inflater.inflate(R.layout.fragment_set_pwd, container, false);
        ButterKnife.bind(this, rootView);
        // Runs after binding. Every click handler below depends on the values loaded here.
        loadArguments();
        return rootView;
    }

    private void loadArguments() {
        // Requires the Bundle set by newInstance. getArguments returns null for a fragment made
        // with the bare constructor, and the next line would then throw.
        Bundle arguments = getArguments();
        mobile = arguments.getString("mobile");
        captcha = arguments.getString("captcha");
        // getInt returns 0 when the key is missing. clickComplete handles that like any value
        // other than RESET or BIND_PHONE, so it registers.
        captchaType = arguments.getInt("captchaType");
        countryNo = arguments.getString("countryNo");
    }

    public static SetPwdFragment newInstance(String mobile, String captcha, int captchaType, String countryNo) {
        SetPwdFragment setPwdFragment = new SetPwdFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        bundle.putString("captcha", captcha);
        bundle.putInt("captchaType", captchaType);
        bundle.putString("countryNo", countryNo);
        setPwdFragment.setArguments(bundle);
        return setPwdFragment;
    }

    /**
     * 显示或隐藏密码
     */
    @OnClick({R.id.iv_set_pwd_hide_show, R.id.iv_set_pwd_confirm_hide_show})
    public void clickHideOrShowPwd(View v) {
        // Both icons share this handler. The view id decides which flag and field change, and any
        // other id does nothing.
        switch (v.getId()) {
            case R.id.iv_set_pwd_hide_show:
                pwdVisible = !pwdVisible;
                setPasswordVisible(pwdVisible, ivPwdHideShow, etPwd);
                break;
            case R.id.iv_set_pwd_confirm_hide_show:
                confirmVisible = !confirmVisible;
                setPasswordVisible(confirmVisible, ivPwdConfirmHideShow, etPwdConfirm);
                break;
        }
    }

    private void setPasswordVisible(boolean isVisible, ImageView iv, EditText et) {
        if (isVisible) {
            // The icon's selected state mirrors the visibility flag it was given.
            iv.setSelected(true);
            // The variation flag is set together with TYPE_CLASS_TEXT, as in the hidden branch.
            et.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            iv.setSelected(false);
            et.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        // Puts the caret after the last character once the input type has changed, so typing
        // continues at the end.
        et.setSelection(et.getText().length());
    }

    /**
     * 设置完成
     */
    @OnClick(R.id.btn_setpwd_complete)
    public void clickComplete(View v) {
        // Only CaptchaType.RESET and BIND_PHONE are matched. Every other value falls through to
        // register.
        if (captchaType == CaptchaType.RESET) {
            resetPassword();
        } else if (captchaType == CaptchaType.BIND_PHONE) {
            bindMobile();
        } else {
            register();
        }
    }

    private void bindMobile() {
        String pwd = etPwd.getText().toString().trim();
        String confirmPwd = etPwdConfirm.getText().toString().trim();
        // Both fields are trimmed first, so spaces alone count as empty and leading or trailing
        // spaces never become part of the password.
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(confirmPwd)) {
            showWarningToast("请填写密码");
        } else {
            // Only pwd is length-checked. confirmPwd must equal it afterwards, so it has the same
            // length. Example: 5 characters fails, 6 and 18 pass, 19 fails.
            if (pwd.length() < 6) {
                showErrorToast("密码长度不能少于6位数");
            } else if (pwd.length() > 18) {
                showErrorToast("密码长度不能多于18位数");
            } else {
                if (!pwd.equals(confirmPwd)) {
                    showWarningToast("两次输入的密码不一致");
                } else {
                    subscriber = new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            closeLoading2();
                            LogUtil.logDebug("绑定手机出错: " + e.getMessage());
                            // Connectivity is checked when the error arrives: offline shows the
                            // networkError string, online shows the exception's message.
                            if (!NetUtil.isNetworkAvailable()) {
                                showErrorToast(getString(R.string.networkError));
                            } else {
                                showErrorToast(e.getMessage());
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            // The cast relies on bindMobile emitting a LoginAuth, and any emission
                            // counts as success.
                            onBindSuccess((LoginAuth) o);
                        }

                        public void onBindSuccess(LoginAuth loginAuth) {
                            closeLoading2();
                            LogUtil.logDebug("绑定手机成功");
                            showSuccessToast("绑定手机成功");
                            // The token is saved before refreshUserInfo runs, and only then is the
                            // personal-info page requested.
                            LoginUtil.saveAuthToken(loginAuth.getAuth());
                            UserUtil.refreshUserInfo();
                            EventBus.getDefault().post(new LoginChangePageEvent(SetPersonalInfoFragment.newInstance(), "", 7));
                        }
                    };
                    showLoading();
                    BindMobile bindMobile = new BindMobile();
                    bindMobile.setCaptcha(captcha);
                    bindMobile.setMobile(mobile);
                    bindMobile.setPwd(pwd);
                    bindMobile.setCountryNo(countryNo);
                    // Adds the WeChat info key held by LoginUtil. The next page,
                    // SetPersonalInfoFragment, fills in LoginUtil's WeChat name and city and then
                    // clears them.
                    bindMobile.setWechatInfoKey(LoginUtil.getWechatInfoKey());
                    Api.getInstance().bindMobile(subscriber, bindMobile);
                }
            }
        }
    }

    private void resetPassword() {
        String pwd = etPwd.getText().toString().trim();
        String confirmPwd = etPwdConfirm.getText().toString().trim();
        // Runs the same trimmed 6 to 18 character and must-match checks as bindMobile, with the
        // same warning and error toasts.
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(confirmPwd)) {
            showWarningToast("请填写密码");
        } else {
            if (pwd.length() < 6) {
                showErrorToast("密码长度不能少于6位数");
            } else if (pwd.length() > 18) {
                showErrorToast("密码长度不能多于18位数");
            } else {
                if (!pwd.equals(confirmPwd)) {
                    showWarningToast("两次输入的密码不一致");
                } else {
                    subscriber = new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            closeLoading2();
                            if (!NetUtil.isNetworkAvailable()) {
                                showErrorToast(getString(R.string.networkError));
                            } else {
                                showErrorToast(e.getMessage());
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            // Unlike bind and register, success here is code 0 in an HttpResult,
                            // not just an emission.
                            onResetResult((HttpResult) o);
                        }

                        public void onResetResult(HttpResult httpResult) {
                            closeLoading2();
                            // Any code other than 0 shows the server's msg and leaves this page
                            // open for another try.
                            if (httpResult.getCode() == 0) {
                                showSuccessToast("重置密码成功");
                                /** 更换登录界面 */
                                if (LoginUtil.isLoggedIn()) {
                                    getActivity().finish();
                                } else {
                                    // When not logged in, the page switches to a new LoginFragment
                                    // instead of closing the activity.
                                    EventBus.getDefault().post(new LoginChangePageEvent(LoginFragment.newInstance(""), "", 0));
                                }
                            } else {
                                showErrorToast(httpResult.getMsg());
                            }
                        }
                    };
                    // Loading is closed by onError or onResetResult, and onCompleted leaves it
                    // alone.
                    showLoading();
                    Api.getInstance().resetPassword(subscriber, mobile, captcha, pwd, countryNo);
                }
            }
        }
    }

    private void register() {
        String pwd = etPwd.getText().toString().trim();
        String confirmPwd = etPwdConfirm.getText().toString().trim();
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(confirmPwd)) {
            // The checks match the other two flows, but here every failure, the mismatch included,
            // shows an error toast instead of a warning.
            showErrorToast("请填写密码");
        } else {
            if (pwd.length() < 6) {
                showErrorToast("密码长度不能少于6位数");
            } else if (pwd.length() > 18) {
                showErrorToast("密码长度不能多于18位数");
            } else {
                if (!pwd.equals(confirmPwd)) {
                    showErrorToast("两次输入密码不一致");
                } else {
                    subscriber = new Subscriber() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            closeLoading2();
                            LogUtil.logDebug("注册出错: " + e.getMessage());
                            if (!NetUtil.isNetworkAvailable()) {
                                showErrorToast(getString(R.string.networkError));
                            } else {
                                showErrorToast(e.getMessage());
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            onRegisterSuccess((LoginAuth) o);
                        }

                        public void onRegisterSuccess(LoginAuth loginAuth) {
                            closeLoading2();
                            // No success toast here, unlike bindMobile. The token is saved and
                            // user info refreshed before the page switches.
                            LoginUtil.saveAuthToken(loginAuth.getAuth());
                            UserUtil.refreshUserInfo();
                            EventBus.getDefault().post(new LoginChangePageEvent(SetPersonalInfoFragment.newInstance(), "", 7));
                        }
                    };
                    showLoading();
                    Api.getInstance().register(subscriber, mobile, captcha, pwd, "", countryNo);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Only an active subscriber is unsubscribed, so its callbacks that show toasts or call
        // getActivity receive nothing after destruction. A finished or never-created subscriber is
        // left alone.
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
        super.onDestroy();
    }
}
