/*
 * Runs the captcha step of a phone flow. The fragment is built by newInstance with a mobile
 * number, captcha type and country code, reads them back when its view is created, and starts a
 * 60-second resend countdown straight away. The next button checks the entered captcha against the
 * server or logs in with it, depending on the type. Each request reports through an rx Subscriber
 * stored in one shared field. A successful check posts an event that moves the flow to
 * SetPwdFragment. A successful login stores the token and closes the activity.
 */
package com.lorlara.camp.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlara.camp.R;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseFragment;
import com.lorlara.camp.bean.HttpResult;
import com.lorlara.camp.bean.LoginAuth;
import com.lorlara.camp.bean.request.CheckCaptcha;
import com.lorlara.camp.constant.CaptchaType;
import com.lorlara.camp.event.CurrentFragmentEvent;
import com.lorlara.camp.event.LoginChangePageEvent;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.NetUtil;
import com.lorlara.camp.util.SPFUtil;
import com.lorlara.camp.util.UserUtil;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class InputCaptchaFragment extends BaseFragment {

    private View rootView;
    @BindView(R.id.et_captcha)
    EditText etCaptcha;
    @BindView(R.id.tv_captcha_reget)
    TextView tvRegetCaptcha;
    /**
     * Chooses the branch in next; it is read from the arguments, where a missing key gives 0.
     */
    private int captchaType;
    private String mobile;
    /**
     * Each request overwrites this field, so onDestroy can only unsubscribe the most recent
     * request.
     */
    private Subscriber subscriber;
    CountDownTimer countDownTimer;
    /**
     * The default is replaced in loadArguments, and becomes null if the arguments lack the key.
     */
    private String countryNo = "86";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().post(new CurrentFragmentEvent(5));
        rootView = inflater.inflate(R.layout.fragment_input_captcha, container, false);
        ButterKnife.bind(this, rootView);
        loadArguments();
        // The countdown starts on every view creation, so the resend label is disabled for the
        // first 60 seconds.
        startCountDown(60);
        return rootView;
    }

    /**
     * Arguments are the only way these values reach the fragment, so loadArguments fails on a null
     * bundle if a plain constructor was used instead.
     */
    public static InputCaptchaFragment newInstance(String mobile, int captchaType, String countryNo) {

        InputCaptchaFragment fragment = new InputCaptchaFragment();
        Bundle args = new Bundle();
        args.putInt("captchaType", captchaType);
        args.putString("mobile", mobile);
        args.putString("countryNo", countryNo);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.iv_login_phone_clear)
    public void clear(View v) {
        etCaptcha.setText("");
    }

    /**
     * A running timer is cancelled, and its onFinish is run by hand to re-enable the label before
     * it is disabled again below.
     */
    private void startCountDown(long delay) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }

        tvRegetCaptcha.setEnabled(false);
        tvRegetCaptcha.setTextColor(Color.parseColor("#8d929a"));
        // The delay is in seconds. For 60 the timer lasts 60000 ms and ticks every 1000 ms, so the
        // label counts down from about 60 in whole seconds.
        countDownTimer = new CountDownTimer(delay * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvRegetCaptcha.setText(millisUntilFinished / 1000 + "秒");

            }

            @Override
            public void onFinish() {
                tvRegetCaptcha.setEnabled(true);
                tvRegetCaptcha.setTextColor(Color.parseColor("#00d4d3"));
                tvRegetCaptcha.setText("重发验证码");
            }
        };
        countDownTimer.start();
    }

    @OnClick(R.id.btn_captcha_next)
    public void next(View view) {
        // REG, RESET and BIND_PHONE all go through the server check. LOGIN logs in directly, and
        // any other type makes the button do nothing.
        switch (captchaType) {
            case CaptchaType.REG://检验验证码
                verifyCaptcha();
                break;

            case CaptchaType.RESET:
                verifyCaptcha();
                break;

            case CaptchaType.LOGIN:
                loginWithCaptcha();
                break;

            case CaptchaType.BIND_PHONE:
                verifyCaptcha();
                break;

        }
    }

    private void loginWithCaptcha() {
        String captcha = etCaptcha.getText().toString().trim();

        // Trimmed input that is empty shows a toast and sends no request, so no loading indicator
        // is left open.
        if (TextUtils.isEmpty(captcha)) {
            showErrorToast("请输入验证码");
        } else {
            subscriber = new Subscriber() {
                @Override
                public void onNext(Object o) {
                    handleLoginResult((LoginAuth) o);
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Every failure closes the loading indicator. The toast shows a network
                    // message when offline and otherwise the exception text.
                    closeLoading2();
                    if (!NetUtil.isNetworkAvailable()) {
                        showErrorToast(getString(R.string.networkError));
                    } else {
                        showErrorToast(e.getMessage());
                    }
                }

                public void handleLoginResult(LoginAuth result) {
                    closeLoading2();
                    String authToken = result.getAuth();
                    // A response without a token counts as a failure. On success the token is
                    // saved under "authToken" before UserUtil.afterLogin runs and the activity
                    // finishes.
                    if (TextUtils.isEmpty(authToken)){
                        showErrorToast("授权码返回错误");
                    }else {
                        showSuccessToast("登录成功");
                        SPFUtil.putString("authToken", authToken);
                        UserUtil.afterLogin();
                        getActivity().finish();
                    }
                }
            };

            showLoading();
            Api.getInstance().loginByCaptcha(subscriber, mobile, captcha, countryNo);
        }
    }

    private void verifyCaptcha() {
        // Declared final because the subscriber below captures it and passes it on to
        // SetPwdFragment.
        final String captcha = etCaptcha.getText().toString().trim();
        if (TextUtils.isEmpty(captcha)) {
            showErrorToast("请输入验证码");
        } else {
            subscriber = new Subscriber() {
                @Override
                public void onNext(Object o) {
                    handleCaptchaResult((HttpResult) o);
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    closeLoading2();
                    LogUtil.logDebug("获取验证码出错");
                    if (!NetUtil.isNetworkAvailable()) {
                        showErrorToast(getString(R.string.networkError));
                    } else {
                        showErrorToast(e.getMessage());
                    }
                }

                public void handleCaptchaResult(HttpResult result) {
                    closeLoading2();
                    // Only code 0 advances the flow. Any other code shows the server message and
                    // leaves the user on this page to retry.
                    if (result.getCode() == 0) {
                        EventBus.getDefault().post(new LoginChangePageEvent(SetPwdFragment.newInstance(mobile, captcha, captchaType, countryNo), "", 6));
                    } else {
                        showErrorToast(result.getMsg());
                    }
                }
            };

            showLoading();
            CheckCaptcha entity = new CheckCaptcha();
            entity.setMobile(mobile);
            entity.setCaptcha(captcha);
            entity.setCountryNo(countryNo);
            Api.getInstance().checkCaptcha(subscriber, entity);
        }
    }

    @OnClick(R.id.tv_captcha_reget)
    public void getCaptcha(View view) {
        // The countdown restarts before the request is sent, so the label stays disabled for 60
        // seconds whether or not the send succeeds.
        startCountDown(60);
        subscriber = new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleSendCaptchaResult((HttpResult) o);
            }

            @Override
            public void onCompleted() {

            }

            // No loading indicator is shown for a resend, so errors only log and toast.
            @Override
            public void onError(Throwable e) {
                LogUtil.logDebug("获取验证码出错");
                if (!NetUtil.isNetworkAvailable()) {
                    showErrorToast(getString(R.string.networkError));
                } else {
                    showErrorToast(e.getMessage());
                }
            }

            public void handleSendCaptchaResult(HttpResult result) {

                LogUtil.logDebug("获取成功,结果码: " + result.getCode());
                if (result.getCode() == 0) {

                    showSuccessToast("验证码已发送,请注意查收");
                } else {
                    showErrorToast(result.getMsg());
                }
            }
        };
        // Sends with the same type and country the fragment was created with.
        Api.getInstance().sendCaptcha(subscriber, mobile, captchaType, countryNo);
    }


    private void loadArguments() {
        Bundle args = getArguments();
        // getInt gives 0 and getString gives null for absent keys, so every argument must be
        // supplied through newInstance.
        captchaType = args.getInt("captchaType");
        mobile = args.getString("mobile");
        countryNo = args.getString("countryNo");
    }

    @Override
    public void onDestroy() {
        // The cancelled timer's onFinish is run here as well, which still writes to the resend
        // label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
        // Stops a pending response from reaching toasts and views after destruction, but only for
        // the request stored last.
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
        super.onDestroy();
    }
}
