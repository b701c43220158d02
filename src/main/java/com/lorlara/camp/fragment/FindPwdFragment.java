/*
 * Password reset screen: the user enters a phone number, asks for a verification code, types a new
 * password twice, and submits. clickProcess sends every click to one handler by view id.
 * getCaptcha and resetPwd check the input first and show a warning toast on the first problem; if
 * the input passes, they hand an RxJava Subscriber to Api, and the subscriber reports the result
 * in a toast. The shared subscriber field holds the most recent request, so onDestroy can
 * unsubscribe it. Two eye icons switch the password fields between masked and plain text, and page
 * start and end are reported to analytics.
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
import com.lorlara.camp.constant.CaptchaType;
import com.lorlara.camp.util.NetUtil;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

/**
 * 找回密码
 */

public class FindPwdFragment extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView, so they are null before the view is created.
     */
    @BindView(R.id.et_findpwd_phone)
    EditText etPhone;
    @BindView(R.id.et_findpwd_code)
    EditText etCaptcha;
    @BindView(R.id.et_findpwd_pwd)
    EditText etPwd;
    @BindView(R.id.et_findpwd_pwd_confirm)
    EditText etPwdConfirm;
    @BindView(R.id.iv_findpwd_pwd_hide_show)
    ImageView ivPwdHideShow;
    @BindView(R.id.iv_findpwd_pwd_hide_show_confirm)
    ImageView ivPwdHideShowConfirm;

    /**
     * Root of the inflated layout, kept after onCreateView returns it.
     */
    private View view;

    /**
     * Both start false, so the first tap on an eye icon reveals the password and the next tap
     * masks it again.
     */
    private boolean isShowPwd = false;
    private boolean isShowPwdConfirm = false;

    /**
     * Overwritten by both getCaptcha and resetPwd with the trimmed phone field, so it always holds
     * the number from the latest request.
     */
    private String phone;
    private String captcha;

    /**
     * Only the latest request is kept: starting a new one replaces the reference, and onDestroy
     * can cancel only that one.
     */
    private Subscriber subscriber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_find_pwd, container, false);
        // Must run after inflation and before any field is used; it also wires the @OnClick ids to
        // clickProcess.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.btn_findpwd_code,R.id.btn_findpwd_submit,R.id.iv_findpwd_phone_clear
            ,R.id.iv_findpwd_pwd_hide_show,R.id.iv_findpwd_pwd_hide_show_confirm})
    public void clickProcess(View view){
        // The ids here must match the @OnClick list, because any other id falls through to the
        // empty default.
        switch (view.getId()){
            case R.id.iv_findpwd_phone_clear:
                //清空登录号码
                clearPhoneNo();
                break;
            case R.id.btn_findpwd_code://获取验证码
                getCaptcha();
                break;
            case R.id.iv_findpwd_pwd_hide_show:
                // The flag is flipped before showOrHidePwd reads it, so the method applies the new
                // state.
                isShowPwd = !isShowPwd;
                showOrHidePwd();
                break;
            case R.id.iv_findpwd_pwd_hide_show_confirm:
                isShowPwdConfirm = !isShowPwdConfirm;
                showOrHidePwdConfirm();
                break;
            case R.id.btn_findpwd_submit:
                //提交数据
                resetPwd();
                break;
            default:
                break;

        }
    }

    /**
     * 显示或隐藏第二次输入的密码
     */
    private void showOrHidePwdConfirm() {
        if(isShowPwdConfirm){
            ivPwdHideShowConfirm.setSelected(true);
            // VISIBLE_PASSWORD shows the text plainly and PASSWORD masks it; both need
            // TYPE_CLASS_TEXT in the same bitmask.
            etPwdConfirm.setInputType(InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }else {
            ivPwdHideShowConfirm.setSelected(false);
            etPwdConfirm.setInputType(InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // After the input type changes, the cursor is moved to the end of the current text so
        // typing carries on after what is already entered.
        etPwdConfirm.setSelection(etPwdConfirm.getText().length());
    }

    /**
     * 显示或隐藏第一次输入的密码框
     */
    private void showOrHidePwd() {
        if(isShowPwd){
            ivPwdHideShow.setSelected(true);
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }else {
            ivPwdHideShow.setSelected(false);
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        etPwd.setSelection(etPwd.getText().length());
    }

    /**
     * 清空手机号码
     */
    private void clearPhoneNo() {
        etPhone.setText("");
    }

    /**
     * 提交重置密码请求
     */
    private void resetPwd() {
        // All four inputs are trimmed, so a password "abc " and a confirmation "abc" count as
        // equal. The checks run in order (phone, code, both passwords, then a match), and only the
        // first failure shows a warning.
        phone = etPhone.getText().toString().trim();
        String captcha = etCaptcha.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        String pwdConfirm = etPwdConfirm.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            showWarningToast("手机号不能为空");
        }else if(TextUtils.isEmpty(captcha)){
            showWarningToast("验证码不能为空");
        }else {
            if(TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdConfirm)){
                showWarningToast("密码不能为空");
            }else {
                // An exact, case-sensitive comparison of the trimmed strings.
                if(!pwd.equals(pwdConfirm)){
                    showWarningToast("两次输入的密码不一致");
                }else {
                    subscriber = new Subscriber<HttpResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The error message depends on connectivity when the error arrives:
                            // with no network a fixed string is shown, otherwise the exception's
                            // own message.
                            if (!NetUtil.isConnected())
                                showErrorToast(getString(R.string.networkError));
                            else //其他错误
                                showErrorToast(e.getMessage());
                        }

                        @Override
                        public void onNext(HttpResult subjects) {
                            // A code of 0 means success; any other code shows the server's msg
                            // text, and the screen stays open.
                            if(subjects.getCode()==0){
                                showSuccessToast("重置密码成功");
                                //重置密码成功
                                back();
                            }else {
                                showErrorToast(subjects.getMsg());
                            }
                        }
                    };
                    // Only the password is sent; the confirmation is used just for the local match
                    // check.
                    Api.getInstance().resetPwd(subscriber, phone,captcha,pwd);
                }
            }

        }
    }

    /**
     * 获取验证码
     */
    private void getCaptcha() {
        phone = etPhone.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            showWarningToast("手机号不能为空");
        }else {
            subscriber = new Subscriber<HttpResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (!NetUtil.isConnected())
                        showErrorToast(getString(R.string.networkError));
                    else //其他错误
                        showErrorToast(e.getMessage());
                }

                @Override
                public void onNext(HttpResult subjects) {
                    if(subjects.getCode()==0){
                        showSuccessToast("验证码已发送,请查收");
                    }else {
                        showErrorToast(subjects.getMsg());
                    }
                }
            };
            // CaptchaType.RESET selects the password-reset kind of code for this phone number.
            Api.getInstance().getCaptcha(subscriber,phone,CaptchaType.RESET);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd are paired through onResume and onPause under the same page
        // name.
        MobclickAgent.onPageStart("FindPwdScreen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FindPwdScreen");
    }

    // 回到上一页(登录页)
    private void back() {
        // Pops the top entry of the fragment manager's back stack.
        getFragmentManager().popBackStack();
    }

    @Override
    public void onDestroy() {
        // Unsubscribing before the fragment is torn down stops a late response from running
        // callbacks that show toasts or read resources on a destroyed fragment.
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
        super.onDestroy();
    }
}
