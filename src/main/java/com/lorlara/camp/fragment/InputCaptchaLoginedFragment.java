/*
 * Handles the screen where the user types a captcha sent to a phone number, and can ask for it to
 * be sent again. Arguments built by newInstance supply the mobile number, country number and
 * captcha type. next checks the captcha with the server for three captcha types and, on success,
 * posts a page-change event carrying a SetPwdFragment. getCaptcha starts a 60-second countdown
 * that disables the resend link while the send request runs. The subscriber and countDownTimer
 * fields are shared by these paths and released in onDestroy.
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
import com.lorlara.camp.bean.request.CheckCaptcha;
import com.lorlara.camp.constant.CaptchaType;
import com.lorlara.camp.event.CurrentFragmentEvent;
import com.lorlara.camp.event.LoginChangePageEvent;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.NetUtil;
import com.lorlara.camp.util.SPFUtil;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class InputCaptchaLoginedFragment extends BaseFragment {

    private View rootView;

    @BindView(R.id.et_captcha)
    EditText etCaptcha;
    @BindView(R.id.tv_captcha_reget)
    TextView tvRegetCaptcha;
    @BindView(R.id.tv_input_captcha_mobile)
    TextView tvMobile;
    private Subscriber subscriber;
    private String mobile,countryNo = "";
    private int captchaType;

    public InputCaptchaLoginedFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Posted each time the view is created, before inflation, with 8 as the fragment
        // identifier.
        EventBus.getDefault().post(new CurrentFragmentEvent(8));
        rootView = inflater.inflate(R.layout.fragment_input_captcha_logined, container, false);
        // Binding must precede initArguments, which writes to tvMobile and would hit a null field
        // otherwise.
        ButterKnife.bind(this, rootView);
        initArguments();
        // Falls back to the stored country number when the argument was null or empty, so the
        // request bodies always carry a value from somewhere.
        if(TextUtils.isEmpty(countryNo)){
            countryNo = SPFUtil.getCountryNo();
        }
        return rootView;
    }

    @OnClick(R.id.iv_login_phone_clear)
    public void clear(View view) {
        etCaptcha.setText("");
    }

    /**
     * initArguments reads these exact keys, and getArguments is null for a fragment made with the
     * bare constructor, so creation must go through this factory.
     */
    public static InputCaptchaLoginedFragment newInstance(String mobile, int captchaType,String countryNo) {
        InputCaptchaLoginedFragment fragment = new InputCaptchaLoginedFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("captchaType", captchaType);
        bundle.putString("mobile", mobile);
        bundle.putString("countryNo", countryNo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Turns the resend link into a countdown. For example, timeSecond 60 runs a 60000 ms timer
     * ticking every 1000 ms.
     */
    private void startCountDown(long timeSecond) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // cancel does not invoke onFinish, so it is called by hand to re-enable the link and
            // restore its colour and text before the new timer starts.
            countDownTimer.onFinish();
        }

        tvRegetCaptcha.setEnabled(false);
        tvRegetCaptcha.setTextColor(Color.parseColor("#8d929a"));
        countDownTimer = new CountDownTimer(timeSecond * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59400 ms remaining shows as 59.
                tvRegetCaptcha.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                tvRegetCaptcha.setEnabled(true);
                tvRegetCaptcha.setTextColor(Color.parseColor("#00d4d3"));
                tvRegetCaptcha.setText("发送验证码");
            }
        }.start();
    }

    private void initArguments() {
        Bundle bundle = getArguments();
        // getInt yields 0 when the key is absent.
        captchaType = bundle.getInt("captchaType");
        mobile = bundle.getString("mobile");
        countryNo = bundle.getString("countryNo");
        // Renders the number with its prefix, e.g. countryNo "44" and mobile "12345" give "+44
        // 12345".
        tvMobile.setText("+"+countryNo+" "+mobile);
    }

    @OnClick(R.id.btn_captcha_next)
    public void next(View view) {
        // Only these three types reach checkCaptcha; any other type makes the button do nothing.
        switch (captchaType) {
            case CaptchaType.REG:
            case CaptchaType.RESET:
            case CaptchaType.BIND_PHONE:
                //验证验证码是否正确
                checkCaptcha();
                break;
            default:
                break;
        }
    }

    private void checkCaptcha() {
        // Whitespace-only input counts as empty and returns before any loading indicator or
        // request.
        final String captcha = etCaptcha.getText().toString().trim();
        if (TextUtils.isEmpty(captcha)) {
            showErrorToast("请输入验证码");
            return;
        }

        // Stored in the field so onDestroy can unsubscribe it if the fragment goes away
        // mid-request.
        subscriber = new Subscriber() {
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

            @Override
            public void onNext(Object object) {
                handleCheckResult((HttpResult) object);
            }

            public void handleCheckResult(HttpResult result) {
                closeLoading2();
                // Code 0 is success. The entered captcha travels on to SetPwdFragment with the
                // mobile, type and country number. Any other code shows the server message and
                // keeps the user here.
                if(result.getCode() == 0) {
                    EventBus.getDefault().post(new LoginChangePageEvent(SetPwdFragment.newInstance(mobile, captcha, captchaType,countryNo),"",6));
                }else{
                    showErrorToast(result.getMsg());
                }
            }
        };
        // The loading indicator is shown before the request. Both onError and handleCheckResult
        // close it; onCompleted does not.
        showLoading();
        CheckCaptcha checkCaptcha = new CheckCaptcha();
        checkCaptcha.setMobile(mobile);
        checkCaptcha.setCaptcha(captcha);
        checkCaptcha.setCountryNo(countryNo);
        Api.getInstance().checkCaptcha(subscriber, checkCaptcha);
    }

    @OnClick(R.id.tv_captcha_reget)
    public void getCaptcha(View view) {
        // The countdown starts before the request, so the link is disabled at once. The failure
        // paths below undo it.
        startCountDown(60);
        subscriber = new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                closeLoading2();

                LogUtil.logDebug("获取验证码出错");
                if (!NetUtil.isNetworkAvailable()) {
                    showErrorToast(getString(R.string.networkError));
                    // Only when the network is unavailable is the timer reset; other errors leave
                    // the link disabled until the 60 seconds elapse.
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                } else {
                    showErrorToast(e.getMessage());
                }
            }

            @Override
            public void onNext(Object object) {
                handleCheckResult((HttpResult) object);
            }

            public void handleCheckResult(HttpResult result) {
                closeLoading2();
                LogUtil.logDebug("获取成功,结果码: " + result.getCode());
                if (result.getCode() == 0) {
                    showSuccessToast("验证码已发送,请注意查收");
                } else {
                    showErrorToast(result.getMsg());
                    // A non-zero result code re-enables the link immediately, so the user can
                    // retry without waiting.
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                }
            }
        };
        showLoading();
        Api.getInstance().sendCaptcha(subscriber, mobile, captchaType,countryNo);
    }

    /**
     * Null until the first resend or countdown. It is shared by startCountDown, the send
     * subscriber and onDestroy.
     */
    CountDownTimer countDownTimer;

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks from writing to tvRegetCaptcha after the fragment is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Unsubscribing stops a pending check or send from delivering callbacks that would toast
        // or post events from a dead fragment.
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
        super.onDestroy();
    }
}
