/*
 * Runs enterprise certification. The user picks a company, requests an email captcha for a work
 * address, then submits the captcha for verification. The company comes back from
 * ChooseCompanyActivity through onActivityResult under request code 3. sendCaptcha checks the
 * email against that company's domains, starts a 60-second resend countdown and posts the request.
 * commitCertificate posts the company id, email and captcha; on success, showCertificateSuccess
 * swaps the form for the success panel. One captchaTimer is shared by every path, and each path
 * that stops it calls onFinish by hand to reset the send button.
 */
package com.lorlara.module_user.ui.activity.enterprise;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.widget.dialog.ShareDialog;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.module_user.R;
import com.lorlara.module_user.R2;
import com.lorlara.module_user.api.request.EmailCaptchaRequest;
import com.lorlara.module_user.api.request.EnterpriseCertificateRequest;
import com.lorlara.module_user.api.result.EnterpriseUserInfoResult;
import com.lorlara.module_user.bean.EnterpriseCertificateCompanyBean;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.BaseRequest;
import com.zhouyou.http.request.PostRequest;

public class EnterpriseCertificateActivity extends BaseActivity {

    /**
     * Key under which ChooseCompanyActivity returns the picked company. Both activities must use
     * the same string.
     */
    public static final String EXTRA_RESULT = "result";
    /**
     * Length of the resend countdown in seconds. startCountDown turns 60 into a 60 000 ms timer.
     */
    public static final int CAPTCHA_WAIT_SECONDS = 60;

    @BindView(R2.id.rl_toolbar)
    CommonToolbar mRlToolbar;
    @BindView(R2.id.ll_enterprise_certificate)
    LinearLayout llCertificateSuccess;
    @BindView(R2.id.sv_enterprise_certificate)
    ScrollView svCertificate;
    @BindView(R2.id.et_enterprise_certificate_email)
    EditText etEmail;
    @BindView(R2.id.et_enterprise_certificate_captcha)
    EditText etCaptcha;
    @BindView(R2.id.tv_enterprise_certificate_name)
    TextView tvName;
    @BindView(R2.id.tv_enterprise_certificate_error)
    TextView tvErrorTip;
    @BindView(R2.id.btn_enterprise_certificate_send_captcha)
    Button btnGetCaptcha;
    @BindView(R2.id.tv_enterprise_certificate_call)
    TextView tvService;
    @BindView(R2.id.btn_enterprise_certificate_invite_colleague)
    Button btnInviteCollegue;
    @BindView(R2.id.tv_roll_detail)
    TextView tvRollDetail;

    /**
     * Null until the picker returns a company. sendCaptcha refuses to run without one, and
     * commitCertificate reads its id.
     */
    private EnterpriseCertificateCompanyBean company;
    /**
     * At most one countdown is live, because startCountDown stops any earlier timer before
     * creating a new one.
     */
    private CountDownTimer captchaTimer;
    /**
     * Set only from a successful verification reply, in showCertificateSuccess.
     */
    public EnterpriseUserInfoResult mUserInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_enterprise_certificate;
    }

    @Override
    protected void initView2() {

        // The HTML font tag colours only the number part of the service line. A tap anywhere on it
        // opens the call dialog through onClick.
        tvService.setText(Html.fromHtml("请联系示例机构 - Amy：<font color='#4766FF'>12345678900</font>"));

        mRlToolbar.setOnLeftButtonClickListener(new CommonToolbar.OnLeftButtonClickListener() {
            @Override
            public void onClick(View v) {


                // CountDownTimer.cancel does not run onFinish, so onFinish is called directly to
                // restore the send button before the screen closes.
                if (captchaTimer != null) {
                    captchaTimer.cancel();
                    captchaTimer.onFinish();
                    captchaTimer = null;
                }
                finish();
            }
        });
    }

    void showCallDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("");
        builder.setMessage(getString(R.string.mine_call_phoneNum) + ":12345678900");
        builder.setPositiveButton(getString(R.string.sure_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialPhone();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    private void dialPhone() {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "12345678900"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            // 3 is the request code onClick uses when opening ChooseCompanyActivity. Results for
            // other codes, and anything other than RESULT_OK, are ignored.
            if (requestCode == 3) {

                // The bean is read as Serializable, matching the putExtra in
                // ChooseCompanyActivity. The name shown here is the text commitCertificate later
                // checks for being non-empty.
                company = (EnterpriseCertificateCompanyBean) data.getSerializableExtra(EXTRA_RESULT);
                tvName.setText(company.name);
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Uses the same stop-and-reset sequence as the toolbar back button, so both ways out leave
        // no countdown running.
        if (captchaTimer != null) {
            captchaTimer.cancel();
            captchaTimer.onFinish();
            captchaTimer = null;
        }
        super.onBackPressed();
    }

    private void showCertificateSuccess(EnterpriseUserInfoResult info) {

        // A verified user needs no more captchas, so the countdown is stopped and the button reset
        // before the form is hidden.
        if (captchaTimer != null) {
            captchaTimer.cancel();
            captchaTimer.onFinish();
            captchaTimer = null;
        }
        mUserInfo = info;

        // Swaps the form scroll view for the success layout. The invite button is made visible
        // explicitly here.
        svCertificate.setVisibility(View.GONE);
        llCertificateSuccess.setVisibility(View.VISIBLE);

        btnInviteCollegue.setVisibility(View.VISIBLE);
    }

    private void sendCaptcha() {

        String email = etEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showShort("请输入邮箱地址");
            return;
        }

        if (company == null) {
            ToastUtils.showShort("请选择企业名称");
            return;
        }

        //判断所选的名称和邮箱是否匹配
        boolean isMatch = false;
        // Checked before the email format. The address passes if any of the company's domains
        // appears as a substring of the trimmed text. A company with a null or empty domain list
        // never passes, so no captcha can be requested for it.
        if (company.emailDomains != null && company.emailDomains.size() > 0) {
            for (String domain : company.emailDomains) {

                if (etEmail.getText().toString().trim().contains(domain)) {
                    isMatch = true;
                    break;
                }
            }
        }

        if (!isMatch) {

            ToastUtils.showShort(getString(R.string.mine_email_not_match_email));
            return;
        }


        if (!com.blankj.utilcode.util.RegexUtils.isEmail(email)) {
            ToastUtils.showShort(getString(R.string.mine_zhangsan_com));
            return;
        }

        // The captcha request carries the trimmed email and the id of the company chosen in the
        // picker.
        EmailCaptchaRequest request = new EmailCaptchaRequest();
        request.userEmail = email;
        request.enterpriseId = company.id;

        // The countdown starts before the request goes out. The button is disabled at once, so
        // further taps cannot send another request during the wait.
        startCountDown(CAPTCHA_WAIT_SECONDS);

        BaseRequest requestCaptcha = EasyHttp.post("unified/v2/sale/coupon/enterpriseCertification/get_email_captcha");
        requestCaptcha.baseUrl(AppConfig.mobileBaseUrl);
        requestCaptcha.params("data", GsonUtils.toJson(request));
        addDisposable(((PostRequest) requestCaptcha).execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(EnterpriseCertificateActivity.this)) {
            @Override
            public void onSuccess(Object response) {

                ToastUtils.showShort("验证码已发送至你的企业邮箱，请登录查看");
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                super.onError(e);

                // On failure, the countdown is cut short and onFinish re-enables the button so the
                // user can ask again. The field still holds the stopped timer, which the next
                // startCountDown cancels again.
                captchaTimer.cancel();
                captchaTimer.onFinish();
            }
        }));

    }

    @OnClick({
            R2.id.btn_enterprise_certificate_send_captcha,  //发送验证码
            R2.id.tv_enterprise_certificate_call,
            R2.id.btn_enterprise_certificate_commit,        //提交认证
            R2.id.rl_enterprise_certificate_name,   //选择公司名称
            R2.id.btn_enterprise_certificate_back,  //认证成功界面的返回按钮
            R2.id.btn_enterprise_certificate_invite_colleague   //认证成功界面的邀请同事按钮
    })
    public void onClick(View v) {

        // Each id bound in the annotation above is handled by exactly one branch below.
        int id = v.getId();

        if (id == R.id.btn_enterprise_certificate_send_captcha) {
            sendCaptcha();
        } else if (id == R.id.tv_enterprise_certificate_call) {
            showCallDialog();
        } else if (id == R.id.btn_enterprise_certificate_commit) {

            commitCertificate();
        } else if (id == R.id.rl_enterprise_certificate_name) {

            // Request code 3 must match the check in onActivityResult, or the picked company is
            // dropped.
            startActivityForResult(ChooseCompanyActivity.newIntent(EnterpriseCertificateActivity.this), 3);
        } else if (id == R.id.btn_enterprise_certificate_back) {

            // The back button on the success panel opens EnterpriseUserInfoActivity and closes
            // this screen.
            EnterpriseUserInfoActivity.start(EnterpriseCertificateActivity.this);
            finish();
        } else if (id == R.id.btn_enterprise_certificate_invite_colleague) {

            shareInvite();
        }
    }

    private void shareInvite() {

        String title = "邀请你一起领取员工优惠券";
        // The description is built from the current user's name as returned by UserManager.
        String description = UserManager.getUserInfo().getName() + "已领取了员工优惠券，邀请你一起来领取";
        String shareUrl = "https://" + LanguageUtils.getEnvPrefix() + "sale.shop.example/coupon/enterpriseCertification?app=1";
        int resourceId = R.mipmap.ic_share_enterprise_certificate_cover;

        // The share dialog gets a cancel label, title, description, link and cover image before it
        // is built and shown.
        ShareDialog.Builder builder = new ShareDialog.Builder(this);
        builder.setCancelText(getString(R.string.cancel_text));
        builder.setTitle(title);
        builder.setDescription(description);
        builder.setShareUrl(shareUrl);
        builder.setResourceId(resourceId);
        builder.build().show();

    }

    private void startCountDown(long seconds) {

        // The old timer is stopped and reset first. The button is disabled afterwards, because
        // onFinish would otherwise re-enable it.
        if (captchaTimer != null) {
            captchaTimer.cancel();
            captchaTimer.onFinish();
        }
        btnGetCaptcha.setEnabled(false);
        btnGetCaptcha.setTextColor(Color.parseColor("#8d929a"));

        // Example: 60 seconds gives 60 000 ms, ticking every 1000 ms. onTick shows whole seconds
        // by integer division, so 59 400 ms remaining displays as 59.
        captchaTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                btnGetCaptcha.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // Runs both when the timer expires and when other paths call it by hand. It
                // restores the enabled state, colour and resend label.
                btnGetCaptcha.setEnabled(true);
                btnGetCaptcha.setTextColor(Color.parseColor("#00CA9D"));
                btnGetCaptcha.setText("重发验证码");
            }
        }.start();
    }

    private void commitCertificate() {

        // The name is the label set by onActivityResult, so it is empty until a company has been
        // picked.
        String name = tvName.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        String captcha = etCaptcha.getText().toString().trim();

        // All three fields are required. The email format check and the connectivity check follow,
        // and each stops before any request is made.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(email) || TextUtils.isEmpty(captcha)) {
            ToastUtils.showShort("请填写完整信息");
            return;
        }

        if (!com.blankj.utilcode.util.RegexUtils.isEmail(email)) {
            ToastUtils.showShort(getString(R.string.mine_zhangsan_com));
            return;
        }

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(getString(R.string.network_error_tip));
            return;
        }

        EnterpriseCertificateRequest request = new EnterpriseCertificateRequest();
        // The id comes from the company returned by the picker, which must have been chosen before
        // this point.
        request.setId(company.id);
        request.setCaptcha(captcha);
        request.setEmail(email);

        BaseRequest commitRequest = EasyHttp.post("unified/v2/sale/coupon/enterpriseCertification/user_mailbox_verification");
        commitRequest.baseUrl(AppConfig.mobileBaseUrl);
        commitRequest.params("data", GsonUtils.toJson(request));
        addDisposable(((PostRequest) commitRequest).execute(new com.zhouyou.http.callback.ProgressDialogCallBack<EnterpriseUserInfoResult>(new RequestHelper().createSubscriber(EnterpriseCertificateActivity.this)) {
            @Override
            public void onSuccess(EnterpriseUserInfoResult response) {

                // The reply is kept in mUserInfo and the success panel is shown.
                showCertificateSuccess(response);
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                super.onError(e);
            }
        }));
    }

    /**
     * Opens the screen with no extras and expects no result back.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, EnterpriseCertificateActivity.class);
        context.startActivity(starter);
    }
}
