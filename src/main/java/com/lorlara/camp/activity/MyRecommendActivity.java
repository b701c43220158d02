/*
 * Shows the user's invite code and referral earnings and links to related screens. onCreate binds
 * views and sets up the toolbar. onResume asks Api for channel info every time the screen comes to
 * the front, and showChannelInfo fills in the codes, counts and derived money amounts. While the
 * screen is started, it listens on EventBus for a custom invite code event that replaces the
 * displayed code. Clicks go through onClick to a dialog, the invite screen, a rules page or the
 * detail screen; hasCustomInviteCode is shared between the data, event and click paths.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.lorlara.camp.R;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.response.ChannelInfo;
import com.lorlara.camp.event.CustomInviteCodeSuccessEvent;
import com.lorlara.camp.fragment.CustomInviteCodeDialogFragment;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.MoneyUtil;
import com.lorlara.camp.util.NetUtil;
import com.lorlara.camp.util.TextViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;

public class MyRecommendActivity extends BaseActivity {

    /**
     * Assigned by ButterKnife.bind in onCreate and null before that, so these fields cannot be
     * private.
     */
    @BindView(R.id.main_toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_menu)
    ImageView ivIcon;

    @BindView(R.id.tv_my_recommend_jackpot)
    TextView tvJackPot;
    @BindView(R.id.tv_my_recommend_can_get_money)
    TextView tvCanGetMoney;
    @BindView(R.id.tv_my_recommend_wait_get_money)
    TextView tvWaitToGetMoney;
    @BindView(R.id.tv_my_recommend_has_get_money)
    TextView tvHasGetMoney;
    @BindView(R.id.tv_my_recommend_reg_user)
    TextView tvRegUserCount;
    @BindView(R.id.tv_my_recommend_trade_money)
    TextView tvTradeMoney;
    @BindView(R.id.tv_my_recommend_trade_count)
    TextView tvTradeCount;
    @BindView(R.id.tv_my_recommend_code)
    TextView tvInviteCode;
    @BindView(R.id.tv_my_recommend_custom_code)
    TextView tvCustomCode;

    /**
     * False until the first response arrives; it is set from the server data or from the custom
     * code event, and passed on when inviting friends.
     */
    private boolean hasCustomInviteCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_recommend);

        // Must follow setContentView because binding looks views up in the inflated layout; the
        // toolbar call below depends on the bound field.
        ButterKnife.bind(this);
        // An alpha of 0 makes the status bar fully transparent, and toolbar is the view shifted
        // down so it is not hidden beneath the bar.
        StatusBarUtil.setTranslucentForImageView(this, 0, toolbar);

        initViews();
    }

    private void initViews() {
        setupToolbar();
        // The toolbar's menu slot shows a detail icon; tapping it leads to showRecommendDetail
        // through onClick.
        ivIcon.setImageResource(R.drawable.icon_my_recommend_detail);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading here rather than in onCreate refreshes the figures each time the user returns,
        // for example from the invite or detail screens.
        loadChannelInfo();
    }

    private void loadChannelInfo() {
        // The indicator is closed by whichever terminal callback runs, onCompleted or onError,
        // because an Rx subscriber receives only one of them.
        showLoading();
        Api.getInstance().getChannelInfo(new Subscriber<ChannelInfo>() {
            @Override
            public void onNext(ChannelInfo channelInfo) {
                showChannelInfo(channelInfo);
            }

            @Override
            public void onCompleted() {
                closeLoading();
            }

            @Override
            public void onError(Throwable e) {
                closeLoading();
                showErrorToast("服务器忙，请稍后再试");
                LogUtil.logDebug("获取渠道信息出错：" + e.getMessage());
            }
        });
    }

    private void showChannelInfo(ChannelInfo channelInfo) {
        // Each reload overwrites the flag with the server's value, including one set earlier by
        // the event handler.
        hasCustomInviteCode = channelInfo.hasCustomInviteCode();

        // A whitespace-only alias counts as blank after trim, so the default code is shown and the
        // custom-code link stays. A real alias is shown instead, and the link is hidden because a
        // custom code already exists.
        if (TextUtils.isEmpty(channelInfo.getAliasInviteCode().trim())) {
            tvInviteCode.setText(channelInfo.getInviteCode());
        } else {
            tvInviteCode.setText(channelInfo.getAliasInviteCode());
            tvCustomCode.setVisibility(View.GONE);
        }

        // Each count gets its unit appended before formatting; 13 is passed here as for the
        // smaller money figures, while the jackpot below uses 20.
        tvRegUserCount.setText(TextViewUtil.formatWithSuffix(channelInfo.getRegUserCount() + "人", 13));
        tvTradeMoney.setText(TextViewUtil.formatWithSuffix(MoneyUtil.formatMoney(channelInfo.getTradeMoney()) + "元", 13));
        tvTradeCount.setText(TextViewUtil.formatWithSuffix(channelInfo.getTradeCount() + "次", 13));

        // Worked example for the three amounts: jackpot 800, checked 500, paid 200 gives
        // withdrawable 500−200=300, pending 800−500=300 and paid 200. A negative difference is
        // passed to formatting unchanged.
        tvJackPot.setText(TextViewUtil.formatWithPrefix("￥" + MoneyUtil.formatMoneyWithDecimals(channelInfo.getJackpot()), 20));

        // Withdrawable: checked amount minus what has already been paid out
        tvCanGetMoney.setText(TextViewUtil.formatWithPrefix("￥" + MoneyUtil.formatMoneyWithDecimals(
                channelInfo.getCheckedMoney() - channelInfo.getPaidMoney()), 13));

        // Pending: total jackpot minus the checked amount
        tvWaitToGetMoney.setText(TextViewUtil.formatWithPrefix("￥" + MoneyUtil.formatMoneyWithDecimals(
                channelInfo.getJackpot() - channelInfo.getCheckedMoney()
        ), 13));

        tvHasGetMoney.setText("已提现：￥" + MoneyUtil.formatMoneyWithDecimals(channelInfo.getPaidMoney()));
    }

    private void setupToolbar() {
        // Must come before getSupportActionBar, which then returns the action bar backed by this
        // toolbar.
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            // The up arrow reports android.R.id.home, which onOptionsItemSelected turns into
            // finish.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws on a second registration of the same subscriber, so the check keeps a
        // repeated onStart safe.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        // Unregistering in onStop means events posted while the screen is stopped are not
        // delivered here.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * With the default thread mode, this runs on the thread that posts the event.
     */
    @Subscribe
    public void customInviteCodeSuccess(CustomInviteCodeSuccessEvent event) {

        // Setting the flag now lets the invite screen receive true before the next onResume reload
        // confirms it from the server.
        hasCustomInviteCode = true;

        tvInviteCode.setText(event.getInviteCode());
        tvCustomCode.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_my_recommend_custom_code, R.id.btn_my_recommend_invite_friend,
            R.id.btn_my_recommend_get_money, R.id.btn_my_recommend_wait_get_reason,
            R.id.tv_toolbar_menu, R.id.tv_my_recommend_jackpot_title, R.id.ll_my_recommend})
    public void onClick(View v) {
        // Several ids share an action: the reason button and jackpot title both open the rules,
        // and the menu icon and recommend row both open the detail screen.
        switch (v.getId()) {
            case R.id.tv_my_recommend_custom_code:
                // "customCode" is the tag under which the dialog is registered in the fragment
                // manager.
                CustomInviteCodeDialogFragment.newInstance().show(getSupportFragmentManager(), "customCode");

                break;

            case R.id.btn_my_recommend_invite_friend:
                startActivity(InviteFriendActivity.newIntent(this, hasCustomInviteCode));
                break;

            case R.id.btn_my_recommend_get_money:
                showSuccessToast("开发中，即将开放");
                break;

            case R.id.btn_my_recommend_wait_get_reason:
                showIncomeRule();
                break;

            case R.id.tv_my_recommend_jackpot_title:
                showIncomeRule();
                break;

            case R.id.tv_toolbar_menu:
                showRecommendDetail();
                break;

            case R.id.ll_my_recommend:
                showRecommendDetail();
                break;
        }
    }

    private void showIncomeRule() {
        // Network availability is checked before opening the screen; when offline, only an error
        // toast is shown.
        if (NetUtil.isNetworkAvailable()) {
            startActivity(WebviewActivity.newIntent(this, "详细规则", "https://app.example/app/incomeRule.html", false));
        } else {
            showErrorToast(getString(R.string.networkError));
        }
    }

    private void showRecommendDetail() {
        if (NetUtil.isNetworkAvailable()) {
            startActivity(RecommendDetailActivity.newIntent(this));
        } else {
            showErrorToast(getString(R.string.networkError));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Only home finishes the screen, but true is returned for every item, so no menu
            // selection falls through to the default handling.
            finish();
        }
        return true;
    }

    /**
     * Builds a plain intent with no extras; the screen loads all its data itself in onResume.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, MyRecommendActivity.class);
    }
}
