/*
 * Binds a phone number to an account that is described by an open id, union id, nickname, avatar
 * and location passed in through the fragment's arguments. newInstance puts those values in a
 * Bundle, and onCreateView inflates the layout, binds the views and reads them back. getCaptcha
 * asks for a code for the entered number. bindMobile checks the four inputs, sends them together
 * with the stored arguments, and on success saves the returned auth, requests user info and
 * finishes the host activity. Both requests go through the single subscriber field, which
 * onDestroyView cancels, and onResume and onPause bracket analytics for the screen.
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
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.LoginUtil;
import com.lorlara.camp.util.NetUtil;
import com.lorlara.camp.util.UserUtil;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

/*
*
* 绑定手机
* fragment
* */
public class BindMobileFragment extends BaseFragment {

    /**
     * These fields are filled by the view binder during ButterKnife.bind and set back to null when
     * it unbinds.
     */
    @BindView(R.id.et_reg_phone)
    EditText etPhone;
    @BindView(R.id.et_reg_code)
    EditText etCaptcha;
    @BindView(R.id.et_reg_pwd)
    EditText etPwd;
    @BindView(R.id.et_reg_pwd_confirm)
    EditText etPwdConfirm;
    @BindView(R.id.iv_reg_pwd_hide_show)
    ImageView ivPwdHideShow;
    private View view;
    /**
     * Holds the subscriber of the latest request. Each click replaces it; onDestroyView
     * unsubscribes the latest one.
     */
    private Subscriber subscriber;
    /**
     * newInstance and processArguments share these keys, so they must match for the values to
     * survive the trip through the Bundle.
     */
    private static final String OPEND_ID = "opendId";
    private String opendId;
    private static final String NAME = "nickName";
    private static final String AVATAR = "avatar";
    private static final String LOCATION = "location";
    private static final String UNION_ID = "unionId";
    private String nickName, location, avatarUrl, unionId;
    /**
     * Starts false, so the password is hidden until the first tap on the toggle.
     */
    private boolean isShowPwd = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false inflates against the container's layout parameters without attaching the
        // view, because the fragment manager attaches the view it returns.
        view = inflater.inflate(R.layout.fragment_bind_mobile, container, false);
        // The binding must happen before any click handler runs, because the handlers read the
        // bound EditText fields.
        ButterKnife.bind(this, view);
        processArguments();
        return view;
    }

    private void processArguments() {
        // The fragment must be created through newInstance. Without arguments, getArguments
        // returns null and the first getString call throws.
        Bundle bundle = getArguments();
        opendId = bundle.getString(OPEND_ID);
        location = bundle.getString(LOCATION);
        nickName = bundle.getString(NAME);
        avatarUrl = bundle.getString(AVATAR);
        unionId = bundle.getString(UNION_ID);
    }

    @OnClick(R.id.btn_reg_code)
    public void getCaptcha() {
        // Only emptiness is checked, after trimming. Input such as "  " counts as empty, but any
        // other text is sent as the number.
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showWarningToast("手机号码不能为空");
        } else {
            subscriber = new Subscriber<HttpResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    LogUtil.e("获取验证码出错");
                    // Errors are reported as a network problem when the device has no connection;
                    // otherwise the exception's own message is shown.
                    if (!NetUtil.isConnected()) {
                        showErrorToast(getString(R.string.networkError));
                    } else {
                        showErrorToast(e.getMessage());
                    }
                }

                @Override
                public void onNext(HttpResult result) {
                    LogUtil.e("获取成功,结果码: "+result.getCode());

                    // Code 0 means the code was sent. Any other code shows the server's message
                    // instead.
                    if (result.getCode() == 0) {
                        showSuccessToast("验证码已发送,请注意查收");
                    }else {
                        showErrorToast(result.getMsg());
                    }

                }
            };

            // BIND_PHONE tells the server which purpose the code is for, unlike the LOGIN type
            // used by the fast-login screen.
            Api.getInstance().getCaptcha(subscriber, phone, CaptchaType.BIND_PHONE);
        }
    }

    /*
      绑定手机
    * */
    @OnClick(R.id.btn_reg)
    public void bindMobile() {
        String phone = etPhone.getText().toString().trim();
        String captcha = etCaptcha.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();


        // Checks run in order and stop at the first failure, so a user missing both phone and
        // captcha sees only the phone warning.
        if (TextUtils.isEmpty(phone)) {
            showWarningToast("手机号码不能为空");
        } else if (TextUtils.isEmpty(captcha)) {
            showWarningToast("验证码码不能为空");
        } else if (TextUtils.isEmpty(pwd)) {
            showWarningToast("请输入完整密码");
        } else if (!pwd.equals(etPwdConfirm.getText().toString().trim())) {
            showWarningToast("两次输入的密码不一致");
        }
        else {
            subscriber = new Subscriber<LoginAuth>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    LogUtil.e("注册出错: "+e.getMessage());
                    if (!NetUtil.isConnected()) {
                        showErrorToast(getString(R.string.networkError));
                    }else {
                        showErrorToast(e.getMessage());
                    }

                }

                @Override
                public void onNext(LoginAuth auth) {
                    LogUtil.e("绑定手机成功");
                    showSuccessToast("绑定手机成功");
                    // The auth is stored first, then user info is requested, and only then is the
                    // host activity closed.
                    LoginUtil.saveAuth(auth.getAuth());
                    UserUtil.getUserInfo();
                    getActivity().finish();
                }
            };


            // The request joins the typed phone, captcha and password with the identity values
            // read from the arguments. Any of those values may be null if it was null in
            // newInstance.
            BindMobile userInfo = new BindMobile();
            userInfo.setOpenId(opendId);
            userInfo.setAvatar(avatarUrl);
            userInfo.setCaptcha(captcha);
            userInfo.setLocation(location);
            userInfo.setMobile(phone);
            userInfo.setName(nickName);
            userInfo.setPwd(pwd);
            userInfo.setUnionId(unionId);

            Api.getInstance().bindMobile(subscriber, userInfo);
        }


    }


    @OnClick({R.id.iv_reg_phone_clear, R.id.iv_reg_pwd_hide_show})
    public void clickProcess(View view) {
        // A click from any other view id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.iv_reg_phone_clear:
                clearPhoneNo();
                break;
            case R.id.iv_reg_pwd_hide_show:
                // The flag is flipped before showOrHidePwd reads it, so each tap switches between
                // visible and hidden.
                isShowPwd = !isShowPwd;
                showOrHidePwd();
                break;
        }
    }

    private void showOrHidePwd() {
        if (isShowPwd) {
            ivPwdHideShow.setSelected(true);
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            ivPwdHideShow.setSelected(false);
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Changing the input type can move the cursor, so this puts it back after the last
        // character.
        etPwd.setSelection(etPwd.getText().length());
    }

    private void clearPhoneNo() {
        etPhone.setText("");
    }

    /**
     * openId is stored under the OPEND_ID key, which processArguments reads back into opendId.
     */
    public static BindMobileFragment newInstance(String openId, String unionId, String location, String nickName, String avatarUrl) {
        BindMobileFragment fragment = new BindMobileFragment();
        Bundle args = new Bundle();
        args.putString(OPEND_ID, openId);
        args.putString(LOCATION, location);
        args.putString(NAME, nickName);
        args.putString(AVATAR, avatarUrl);
        args.putString(UNION_ID, unionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause closes this page with the same name, so the two calls must keep matching
        // strings.
        MobclickAgent.onPageStart("BindMobileScreen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BindMobileScreen");
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before the view is torn down stops onNext and onError from showing toasts
        // or finishing the activity after the screen is gone.
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
        super.onDestroyView();
    }
}
