/*
 * Handles the step where the user enters a phone number and picks a country before a captcha is
 * sent. Arguments from newInstance give the captcha type, an optional prefilled number, and a flag
 * that switches the screen into bind-phone mode. The country chosen in CountryAndRegionNoActivity
 * comes back through onActivityResult into countryNo and countryCode. getCaptcha reads countryNo
 * when sending. A result code of 0 or -202 posts a page-change event that opens an
 * InputCaptchaFragment.
 */
package com.lorlara.camp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.lorlara.camp.activity.CountryAndRegionNoActivity;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseFragment;
import com.lorlara.camp.bean.HttpResult;
import com.lorlara.camp.event.CurrentFragmentEvent;
import com.lorlara.camp.event.LoginChangePageEvent;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.NetUtil;
import com.lorlara.camp.util.SPFUtil;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class InputMobileFragment extends BaseFragment{
    private View rootView;

    @BindView(R.id.tv_login_country)
    TextView tvCountryCodeNo;
    @BindView(R.id.et_login_phone)
    EditText etPhone;
    @BindView(R.id.tv_input_mobile_title)
    TextView tvTitle;
    @BindView(R.id.tv_login_wechat_auth_tips)
    TextView tvTips;

    private int captchaType;
    private boolean isBindMobile;
    private String countryNo = "",countryCode="";
    private String mobileNo;

    public InputMobileFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Posted each time the view is created, with 1 as the fragment identifier.
        EventBus.getDefault().post(new CurrentFragmentEvent(1));
        rootView = inflater.inflate(R.layout.fragment_input_mobile, container, false);
        // Binding must come first, because loadArguments and refreshViews write to the bound
        // views.
        ButterKnife.bind(this, rootView);
        loadArguments();
        refreshViews();
        return rootView;
    }

    private void refreshViews() {
        if(!TextUtils.isEmpty(mobileNo)){
            etPhone.setText(mobileNo);
        }
        // countryCode is set only by onActivityResult, so on first creation this falls back to the
        // stored values and copies the stored number into countryNo. When the view is recreated
        // after a pick, the chosen country is kept.
        if(!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(countryNo)){
            tvCountryCodeNo.setText(countryCode+"  +"+countryNo);
        }else{
            countryNo = SPFUtil.getCountryNo();
            tvCountryCodeNo.setText(SPFUtil.getCountryCode()+"  +"+SPFUtil.getCountryNo());
        }
    }

    /**
     * mobileNo may be null; refreshViews prefills the input only when it is non-empty.
     */
    public static InputMobileFragment newInstance(int captchaType,boolean isBindMobile,String mobileNo){
        InputMobileFragment inputMobileFragment = new InputMobileFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("captchaType",captchaType);
        bundle.putBoolean("isBindMobile",isBindMobile);
        bundle.putString("mobileNo",mobileNo);
        inputMobileFragment.setArguments(bundle);
        return inputMobileFragment;
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        captchaType = bundle.getInt("captchaType");
        isBindMobile = bundle.getBoolean("isBindMobile");
        mobileNo = bundle.getString("mobileNo");
        LogUtil.logDebug("是否传了手机号过来："+mobileNo);
        // Bind mode retitles the screen and reveals the tips view; otherwise the layout's defaults
        // stay.
        if(isBindMobile){
            tvTitle.setText("绑定手机号码");
            tvTips.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.iv_login_phone_clear)
    public void clear(View view) {
        etPhone.setText("");
    }

    @OnClick(R.id.tv_login_country)
    public void chooseCountry(View view){
        Intent intent = CountryAndRegionNoActivity.newIntent(getActivity());
        // Request code 33 is matched in onActivityResult to recognise the picker's reply.
        startActivityForResult(intent,33);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled picks are ignored. On RESULT_OK both country fields
        // are replaced and the label is redrawn, so the next request uses the new country.
        if(requestCode == 33){
            if(resultCode == Activity.RESULT_OK){
                countryNo = data.getStringExtra("countryNo");
                countryCode = data.getStringExtra("countryCode");
                tvCountryCodeNo.setText(data.getStringExtra("countryCode")+"  +"+data.getStringExtra("countryNo"));
            }
        }
    }

    @OnClick(R.id.btn_input_mobile_next)
    public void getCaptcha(View view) {
        // Only emptiness after trimming is checked; the number's format is left to the server.
        final String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showWarningToast("手机号码不能为空");
            return;
        } else {
            Subscriber subscriber = new Subscriber() {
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
                    handleCaptchaResult((HttpResult) object);
                }

                public void handleCaptchaResult(HttpResult result) {
                    closeLoading2();
                    LogUtil.logDebug("获取成功,结果码: " + result.getCode());
                    // Codes 0 and -202 lead to the same page change, passing the phone, captcha
                    // type and country number to InputCaptchaFragment. Any other code shows the
                    // server message and keeps the user here.
                    if (result.getCode() == 0) {
                        EventBus.getDefault().post(new LoginChangePageEvent(InputCaptchaFragment.newInstance(phone, captchaType,countryNo), "", 5));
                    } else if(result.getCode() == -202) {
                        EventBus.getDefault().post(new LoginChangePageEvent(InputCaptchaFragment.newInstance(phone, captchaType,countryNo), "", 5));
                    }else{
                        showErrorToast(result.getMsg());
                    }
                }
            };
            // The loading indicator is shown before sending. Both the error path and the result
            // handler close it.
            showLoading();
            Api.getInstance().sendCaptcha(subscriber, phone, captchaType,countryNo);
        }
    }
}
