/*
 * Hosts the sign-in pages in one container and swaps them in response to EventBus events. The
 * first page is chosen only on a fresh start. Later pages come through changePage, which also sets
 * the toolbar title and records each swap on the back stack. Separately, currentPage keeps the
 * last index that fragments report, for callers of getCurrentPage.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.lorlara.camp.MyApplication;
import com.lorlara.camp.R;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.constant.CaptchaType;
import com.lorlara.camp.event.CurrentFragmentEvent;
import com.lorlara.camp.event.LoginChangePageEvent;
import com.lorlara.camp.fragment.InputCaptchaLoginedFragment;
import com.lorlara.camp.fragment.LoginFragment;
import com.lorlara.camp.util.SPFUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Hosts the sign-in pages (password and SMS login, register, reset, bind): a page posts
 * LoginChangePageEvent to show the next one, back returns to the previous.
 * Page 0 starts at the login page, page 8 (password change) at the SMS code of the signed-in user.
 */
public class LoginActivity extends BaseActivity {
    /**
     * Holds the last index reported by a CurrentFragmentEvent, and stays 0 until the first event
     * arrives.
     */
    private int currentPage;

    public static Intent newIntent(Context context, String orderId, int page) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("page", page);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Registered here and unregistered in onDestroy, so events reach this screen only while it
        // exists.
        EventBus.getDefault().register(this);
        // On recreation the FragmentManager restores the shown fragments itself, so the first page
        // is added only when there is no saved state.
        if (savedInstanceState == null) {
            Fragment first;
            // Example: page 8 with MyApplication.user null falls through to the login page, which
            // receives the orderId extra.
            if (getIntent().getIntExtra("page", 0) == 8 && MyApplication.user != null) {
                first = InputCaptchaLoginedFragment.newInstance(MyApplication.user.getMobile(), CaptchaType.RESET, SPFUtil.getCountryNo());
            } else {
                first = LoginFragment.newInstance(getIntent().getStringExtra("orderId"));
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_login_container, first).commit();
        }
    }

    @Subscribe
    public void changePage(LoginChangePageEvent event) {
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(event.getTag());
        // addToBackStack lets back, including the toolbar arrow that calls onBackPressed, return
        // to the previous page. commitAllowingStateLoss avoids the exception that commit throws
        // once state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_login_container, event.getFragment())
                .addToBackStack(null).commitAllowingStateLoss();
    }

    @Subscribe
    public void currentPage(CurrentFragmentEvent event) {
        currentPage = event.getFragmentIndex();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
