/*
 * Logs in with a phone number and an SMS code. One click handler dispatches the three clickable
 * views: clearing the number, requesting a LOGIN code, or sending the phone and code to fast
 * login. A successful login with a non-empty auth stores it under "authToken", requests user info
 * and finishes the host activity. Both requests share the subscriber field, which is cancelled in
 * onDestroy, and onResume and onPause bracket analytics for the screen.
 */
package com.lorlara.camp.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlara.camp.R;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseFragment;
import com.lorlara.camp.bean.HttpResult;
import com.lorlara.camp.bean.LoginAuth;
import com.lorlara.camp.constant.CaptchaType;
import com.lorlara.camp.util.NetUtil;
import com.lorlara.camp.util.SPFUtil;
import com.lorlara.camp.util.UserUtil;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

/*
* 快捷登录
* */
public class FastLoginFragment extends BaseFragment {

    @BindView(R.id.et_fastlogin_phone)
    EditText etPhone;
    @BindView(R.id.et_fastlogin_code)
    EditText etCaptcha;
    private View view;
    /**
     * Each request replaces this field, so only the most recent subscriber is cancelled in
     * onDestroy.
     */
    Subscriber subscriber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fast_login, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @OnClick({R.id.iv_fastlogin_phone_clear, R.id.btn_fastlogin_code, R.id.btn_fastlogin})
    public void clickProcess(View view) {
        // A click from any id outside these three cases does nothing.
        switch (view.getId()) {
            case R.id.iv_fastlogin_phone_clear:
                etPhone.setText("");
                break;
            case R.id.btn_fastlogin_code:
                getCaptcha();
                break;
            case R.id.btn_fastlogin:
                login();
                break;
        }
    }

    private void login() {
        String phone = etPhone.getText().toString().trim();
        String captcha = etCaptcha.getText().toString().trim();
        // The phone is checked before the code, and the first empty value shows its warning and
        // stops the request.
        if (TextUtils.isEmpty(phone)) {
            showWarningToast("手机号不能为空");
        } else if (TextUtils.isEmpty(captcha)) {
            showWarningToast("验证码不能空");
        } else {
            subscriber = new Subscriber<LoginAuth>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // With no connection, a generic network message is shown; otherwise the
                    // exception's message is shown.
                    if (!NetUtil.isConnected()) {
                        showErrorToast(getString(R.string.networkError));
                    } else {
                        showErrorToast(e.getMessage());
                    }
                }

                @Override
                public void onNext(LoginAuth loginAuth) {
                    String auth = loginAuth.getAuth();
                    // A response whose auth is empty or null is reported as an error, and the user
                    // stays on this screen.
                    if (TextUtils.isEmpty(auth)){
                        showErrorToast("授权码返回错误");
                    }else {
                        showSuccessToast("登录成功");
                        // The token is saved before user info is requested, and the activity is
                        // closed last.
                        SPFUtil.putString("authToken",auth);
                        UserUtil.getUserInfo();
                        getActivity().finish();
                    }

                }
            };
            Api.getInstance().fastLogin(subscriber, phone, captcha);
        }
    }

    private void getCaptcha() {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showWarningToast("手机号不能为空");
        } else {
            subscriber = new Subscriber<HttpResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (!NetUtil.isConnected()) {
                        showErrorToast(getString(R.string.networkError));
                    } else {
                        showErrorToast(e.getMessage());
                    }
                }

                @Override
                public void onNext(HttpResult result) {
                    // Code 0 means the code was sent. Any other code shows the server's message.
                    if (result.getCode() == 0) {
                        showSuccessToast("验证码已发送,请查收");
                    } else {
                        showErrorToast(result.getMsg());
                    }
                }
            };
            // LOGIN marks this code as one for signing in, unlike the BIND_PHONE type used when
            // binding a number.
            Api.getInstance().getCaptcha(subscriber, phone, CaptchaType.LOGIN);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // onPause ends this page with the same name, so the start and end calls stay paired.
        MobclickAgent.onPageStart("FastLoginScreen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FastLoginScreen");
    }

    @Override
    public void onDestroy() {
        // The request is cancelled in onDestroy rather than onDestroyView, so callbacks can still
        // arrive while the fragment exists but its view is already gone.
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
        super.onDestroy();
    }
}
