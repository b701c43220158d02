/*
 * Two requests drive the screen: the code button asks the server for an SMS code, and the login
 * button sends the WeChat key, number and code to bind. Both wrap their payload as JSON, encrypt
 * it into a "param" entry and send that map as the "data" form field. A reply with code 0 is
 * parsed into a user, posted as an event, and the screen closes.
 */
package com.lorlara.module_login.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.result.UserInfoBean;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.event.bus.EventBusHelper;
import com.lorlara.library_base.utils.CryptoUtils;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.module_login.R;
import com.lorlara.module_login.api.request.BindPhoneRequest;
import com.lorlara.module_login.api.request.LoginPhoneCodeRequest;
import com.lorlara.module_login.bean.event.BindPhoneEvent;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信登录后绑定手机号：WeChat account not yet bound (wechat_login answered -1004 with a wechatInfoKey); the user
 * enters a phone number and its SMS code, the server binds them and logs in, and BindPhoneEvent carries the user.
 */
public class BindPhoneActivity extends BaseActivity {

    /**
     * Keys shared by start() and the intent reads. The WeChat key and the user type are read only
     * when binding, and the phone only when the view is set up.
     */
    private static final String EXTRA_WECHAT_INFO_KEY = "EXTRA_WECHAT_INFO_KEY";
    private static final String EXTRA_PHONE = "EXTRA_PHONE";
    private static final String EXTRA_USER_TYPE = "EXTRA_USER_TYPE";

    private EditText mEtAccount;
    private EditText mEtCode;

    /**
     * The phone only prefills the number field, and the user can edit it before asking for a code
     * or binding.
     */
    public static void start(Context context, String wechatInfoKey, String phone, int userType) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra(EXTRA_WECHAT_INFO_KEY, wechatInfoKey);
        intent.putExtra(EXTRA_PHONE, phone);
        intent.putExtra(EXTRA_USER_TYPE, userType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_bind_phone;
    }

    @Override
    protected void initView2() {
        mEtAccount = findViewById(R.id.et_account);
        mEtCode = findViewById(R.id.et_code);
        // The prefill may be null; setText(null) shows an empty field.
        mEtAccount.setText(getIntent().getStringExtra(EXTRA_PHONE));
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        findViewById(R.id.tv_get_code).setOnClickListener(v -> getPhoneCode());
        findViewById(R.id.btn_login).setOnClickListener(v -> bindPhone());
    }

    /**
     * Spaces are stripped, so "123 456" becomes "123456". Other characters pass through, and the
     * result is recomputed on every call from the current text.
     */
    private String phoneNo() {
        return mEtAccount.getText().toString().replaceAll(" ", "");
    }

    /** "param" = the request JSON, encoded as the login calls send it. */
    private String encodedData(Object request) {
        // If encryption throws, the map stays empty and "{}" is sent, so the server receives no
        // param entry.
        Map<String, String> map = new HashMap<>();
        try {
            map.put("param", CryptoUtils.encrypt(GsonUtils.toJson(request)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return GsonUtils.toJson(map);
    }

    private void getPhoneCode() {
        // Only emptiness is checked; the length and format of the number are left to the server.
        if (TextUtils.isEmpty(phoneNo())) {
            ToastUtils.showShort(getString(R.string.phone_hint));
            return;
        }
        LoginPhoneCodeRequest request = new LoginPhoneCodeRequest();
        request.setPhoneNo(phoneNo());
        request.setTicket("ticket");
        request.setRandString("randString");
        // The calling code is fixed to 86 here and again in bindPhone.
        request.setPhoneCode("86");
        // The encoded payload goes out as the form field "data" to the account endpoint on the
        // vschool base url.
        addDisposable(EasyHttp.post("app/ms_tech/v1/account/get_captcha")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", encodedData(request))
                .execute(new ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(this)) {
                    @Override
                    public void onSuccess(Object o) {
                        // This only confirms the request was accepted. The code itself arrives by
                        // SMS and is typed into the code field.
                        ToastUtils.showShort(getString(R.string.login_phone_code_send_success));
                    }
                }));
    }

    private void bindPhone() {
        if (TextUtils.isEmpty(phoneNo())) {
            ToastUtils.showShort(getString(R.string.phone_hint));
            return;
        }
        // isEmpty works directly on the Editable, so input made only of whitespace counts as not
        // empty and is sent.
        if (TextUtils.isEmpty(mEtCode.getText())) {
            ToastUtils.showShort(getString(R.string.phone_code_hint));
            return;
        }
        BindPhoneRequest request = new BindPhoneRequest();
        request.setWechatInfoKey(getIntent().getStringExtra(EXTRA_WECHAT_INFO_KEY));
        request.setPhoneNo(phoneNo());
        request.setCaptcha(mEtCode.getText().toString());
        request.setPhoneCode("86");
        // The default of 1 applies only when the intent lacks the extra, and start() always sets
        // it.
        request.setUserType(getIntent().getIntExtra(EXTRA_USER_TYPE, 1));
        // The callback is typed String, so the raw body arrives here and its code field is checked
        // by hand.
        addDisposable(EasyHttp.post("app/ms_tech/v2/account/wechat_bind_phone")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", encodedData(request))
                .execute(new ProgressDialogCallBack<String>(new RequestHelper().createSubscriber(this)) {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optInt yields 0 when "code" is missing, so a reply without a code
                            // takes the success branch.
                            if (jsonObject.optInt("code") == 0) {
                                UserInfoBean userInfoBean = GsonUtils.fromJson(jsonObject.optJSONObject("data").toString(), UserInfoBean.class);
                                // The event is posted before finish(), so subscribers get the user
                                // while this screen is still closing.
                                EventBusHelper.post(new BindPhoneEvent(userInfoBean));
                                finish();
                            } else {
                                // A non-zero code shows the server's msg and keeps the screen open
                                // for another try.
                                ToastUtils.showLong(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON is only logged, so the user sees no
                            // message and the screen stays open.
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
