/*
 * Certifies the user as an employee of a company. The company comes back as the result of
 * ChooseCompanyActivity and is kept in a field. A code is mailed to the address typed in, and the
 * user enters that code. Both requests read the e-mail field when tapped, so it can change between
 * them. Submitting needs a chosen company and a non-empty code; on success it refreshes the user
 * info and closes.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlara.camp.R;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.HttpResult;
import com.lorlara.camp.bean.response.Company;
import com.lorlara.camp.bean.response.EnterpriseUserInfo;
import com.lorlara.camp.util.UserUtil;

import rx.Subscriber;

/**
 * Certifies the user as an employee of an enterprise: choose the company, get a code at the work
 * e-mail, enter it.
 */
public class EnterpriseCertificateActivity extends BaseActivity {
    /**
     * The request code that tells onActivityResult this result comes from the company picker.
     */
    private static final int REQUEST_COMPANY = 1;
    /**
     * Null until the picker returns a company; submitting is refused while it is null.
     */
    private Company company;
    /**
     * A field because onActivityResult writes the chosen company's name into it.
     */
    private TextView tvCompany;

    public static Intent newIntent(Context context) {
        return new Intent(context, EnterpriseCertificateActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_certificate);
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("企业认证");
        tvCompany = findViewById(R.id.tv_enterprise_choose_company);
        final EditText etEmail = findViewById(R.id.et_enterprise_email);
        final EditText etCaptcha = findViewById(R.id.et_enterprise_captcha);
        TextView tvSend = findViewById(R.id.tv_enterprise_send_captcha);
        Button btnSubmit = findViewById(R.id.btn_enterprise_submit);
        tvCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(ChooseCompanyActivity.createIntent(EnterpriseCertificateActivity.this), REQUEST_COMPANY);
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The e-mail is not checked before sending: whatever the field holds, empty
                // included, goes to the server. No loading indicator is shown.
                Api.getInstance().sendEnterpriseEmailCaptcha(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        if (result.getCode() == 0) {
                            showSuccessToast("验证码已发送至邮箱");
                        } else {
                            showErrorToast(result.getMsg());
                        }
                    }
                }, etEmail.getText().toString().trim());
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the company and the code are checked here. The e-mail goes as the field
                // holds it, which need not be the address the code was sent to.
                if (company == null || TextUtils.isEmpty(etCaptcha.getText())) {
                    showWarningToast("请选择企业并填写验证码");
                    return;
                }
                // No loading indicator is shown, so the button can be tapped again while the
                // request is running.
                Api.getInstance().certifyEnterprise(new Subscriber<EnterpriseUserInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(EnterpriseUserInfo info) {
                        // Success is judged by onNext arriving at all; no code is checked, unlike
                        // the request that sends the code.
                        showSuccessToast("认证成功");
                        UserUtil.refreshUserInfo();
                        finish();
                    }
                }, company.id, etEmail.getText().toString().trim(), etCaptcha.getText().toString().trim());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK are checked, so backing out of the picker keeps any
        // earlier choice. The company arrives as the serialized "result" extra.
        if (requestCode == REQUEST_COMPANY && resultCode == RESULT_OK) {
            company = (Company) data.getSerializableExtra("result");
            tvCompany.setText(company.name);
        }
    }
}
