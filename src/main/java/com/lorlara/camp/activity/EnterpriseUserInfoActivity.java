/*
 * Shows the signed-in user's enterprise certification. On create it sets a fixed toolbar title and
 * asks Api for the enterprise info. When the reply arrives, the company name and e-mail are copied
 * into two text views. A failed request only shows an error toast.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.lorlara.camp.R;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.response.EnterpriseUserInfo;

import rx.Subscriber;

/**
 * The user's certified enterprise: company and work e-mail.
 */
public class EnterpriseUserInfoActivity extends BaseActivity {

    /**
     * Needs no extras, because the screen loads its own data.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, EnterpriseUserInfoActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_user_info);
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("企业认证");
        // Declared final so that the anonymous Subscriber below can write into these views when
        // the reply arrives.
        final TextView tvCompany = findViewById(R.id.tv_enterprise_company);
        final TextView tvEmail = findViewById(R.id.tv_enterprise_email);
        Api.getInstance().getEnterpriseInfo(new Subscriber<EnterpriseUserInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On failure the two views are left as they are, and the Throwable's message is
                // shown instead.
                showErrorToast(e.getMessage());
            }

            @Override
            public void onNext(EnterpriseUserInfo info) {
                tvCompany.setText(info.getEnterpriseName());
                tvEmail.setText(info.getEmail());
            }
        });
    }
}
