/*
 * Account-security screen with a single row that opens the account-closing flow. The row's click
 * listener is set in initView2 and navigates by route path, not by an explicit Intent.
 */
package com.lorlara.module_user.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.router.Router;
import com.lorlara.module_user.R;
import com.lorlara.module_user.R2;

public class AccountSecurityActivity extends BaseActivity {
    @BindView(R2.id.ln_account_close)
    LinearLayout mLnAccountClose;

    @Override
    protected int getLayoutId() { return R.layout.user_activity_account_security;}

    @Override
    protected void initView2() {

        mLnAccountClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The path must match the @Route value declared on AccountCloseActivity, or
                // navigation finds no target.
                Router.navigate("/user/AccountCloseActivity");
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AccountSecurityActivity.class);
        context.startActivity(intent);
    }
}
