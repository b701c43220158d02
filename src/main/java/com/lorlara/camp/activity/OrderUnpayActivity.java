/*
 * Shows an unpaid camp order passed in through the launching Intent and lets the user pay for it.
 * onCreate binds the views, loads the order, fills the summary and price lines and marks the
 * default payment channel. The order must be loaded before bindOrderInfo reads it. Tapping a
 * channel row changes selectedPayChannel and the highlighted row. The pay button sends that
 * channel and the order id to the server, and the returned Charge is passed to Ping++ to open its
 * payment screen. The outcome comes back in onActivityResult, which opens the camper-adding screen
 * on success and finishes this activity for every payment result.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlara.camp.R;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.ApplyPay;
import com.lorlara.camp.bean.Charge;
import com.lorlara.camp.bean.response.CreateOrderResponse;
import com.lorlara.camp.constant.Camp;
import com.lorlara.camp.util.CampUtil;
import com.lorlara.camp.util.DateUtil;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.NetUtil;
import com.pingplusplus.android.Pingpp;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

/**
 * 未付款订单详情, 支付成功后携带订单信息跳转到添加营员页面
 */
public class OrderUnpayActivity extends BaseActivity {

    @BindView(R.id.main_toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;

    @BindView(R.id.tv_order_unpay_expire_time)
    TextView tvExpireTime;
    @BindView(R.id.tv_order_unpay_camp_type_name)
    TextView tvCampTimeTypeAndName;
    @BindView(R.id.tv_order_unpay_detail)
    TextView tvOrderDetail;
    @BindView(R.id.tv_order_unpay_price)
    TextView tvPrice;
    @BindView(R.id.tv_order_unpay_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_order_unpay_actual_price)
    TextView tvActualPrice;
    @BindView(R.id.ll_order_pay_wechat)
    LinearLayout llPayWechat;
    @BindView(R.id.ll_order_pay_alipay)
    LinearLayout llPayAli;
    @BindView(R.id.ll_order_pay_unionpay)
    LinearLayout llPayUnion;
    @BindView(R.id.tv_order_unpay_coupon_name)
    TextView tvCouponName;

    private CreateOrderResponse orderInfo; // 订单信息, 由 Intent 传入
    /**
     * Replaced by a new subscriber on each pay tap.
     */
    private Subscriber<Charge> paySubscriber;
    /**
     * Its starting value is what updatePayChannelView highlights in onCreate before the user taps
     * any row.
     */
    private int selectedPayChannel = 102; // 支付通道: 102 微信, 104 支付宝, 105 银联

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_unpay);
        // Must run before initToolbar and bindOrderInfo, which both use the bound view fields.
        ButterKnife.bind(this);
        initToolbar();
        // Fills orderInfo, which bindOrderInfo and requestPayment dereference.
        loadOrderFromIntent();
        bindOrderInfo();
        updatePayChannelView();
    }

    private void bindOrderInfo() {
        tvExpireTime.setText(DateUtil.formatDateTime(orderInfo.getExpireTime()));
        tvCampTimeTypeAndName.setText(CampUtil.formatCampTitle(orderInfo.getCampTimeType(), orderInfo.getCampName()));
        tvOrderDetail.setText(CampUtil.buildOrderSummaryDetail(orderInfo.getStartDate(), orderInfo.getEndDate(),
                orderInfo.getCourseName(), orderInfo.getCampPeroidPrice(), orderInfo.getCampGuardType(),
                orderInfo.getCamperCount(), orderInfo.getParentalPriceType()));

        /*
          原营期价格
         */
        switch (orderInfo.getCampGuardType()) {
            // Alone and adult orders fall through to the same per-camper calculation.
            case Camp.CAMP_GUARD_TYPE_ALONE:
            case Camp.CAMP_GUARD_TYPE_ADULT:
                // Amounts are in cents. A period price of 5000 with 2 campers gives 10000 / 100F =
                // 100.0, shown as "100.0元".
                tvPrice.setText((orderInfo.getCampPeroidPrice() * orderInfo.getCamperCount()) / 100F + "元");
                break;
            case Camp.CAMP_GUARD_TYPE_FAMILY:
                // For family orders the period price already covers the whole order, so the camper
                // count is not applied.
                tvPrice.setText(orderInfo.getCampPeroidPrice() / 100F + "元");
                break;
        }

        /*
          优惠券减免
         */
        if (orderInfo.getCouponPrice() < 1) {
            // A coupon price below one cent, such as 0, hides both the amount and the coupon name
            // instead of showing a zero discount.
            tvCoupon.setVisibility(View.GONE);
            tvCouponName.setVisibility(View.GONE);
        } else {
            // A coupon price of 1000 with a coupon count of 2 gives 1000 / 100F * 2 = 20.0, shown
            // as "20.0元".
            tvCoupon.setText(orderInfo.getCouponPrice() / 100F * orderInfo.getCouponCount() + "元");
        }

        /*
          实际付款
         */
        tvActualPrice.setText(orderInfo.getActualPrice() / 100F + "元");
    }

    /*
      更新支付通道样式
     */
    private void updatePayChannelView() {
        // Each case selects one row and clears the other two, so exactly one channel row appears
        // selected for these three codes.
        switch (selectedPayChannel) {
            case 102:
                llPayWechat.setSelected(true);
                llPayAli.setSelected(false);
                llPayUnion.setSelected(false);
                break;

            case 104:
                llPayWechat.setSelected(false);
                llPayAli.setSelected(true);
                llPayUnion.setSelected(false);
                break;

            case 105:
                llPayWechat.setSelected(false);
                llPayAli.setSelected(false);
                llPayUnion.setSelected(true);
                break;
        }
    }

    /*
      点击处理
     */
    @OnClick({R.id.ll_order_pay_wechat, R.id.ll_order_pay_alipay, R.id.ll_order_pay_unionpay, R.id.btn_order_unpay_pay})
    public void clickProcess(View view) {
        // Channel taps only change the selection. The pay button alone starts a request, using
        // whichever channel is selected at that moment.
        switch (view.getId()) {
            case R.id.ll_order_pay_wechat: // 微信
                selectedPayChannel = 102;
                updatePayChannelView();
                break;

            case R.id.ll_order_pay_alipay: // 支付宝
                selectedPayChannel = 104;
                updatePayChannelView();
                break;

            case R.id.ll_order_pay_unionpay: // 银联
                selectedPayChannel = 105;
                updatePayChannelView();
                break;

            case R.id.btn_order_unpay_pay:
                requestPayment();
                break;
        }
    }

    private void requestPayment() {
        // call api
        ApplyPay pay = new ApplyPay();
        // The channel code is sent to the server unchanged.
        pay.setChannel(selectedPayChannel);
        pay.setOrderId(orderInfo.getOrderId());

        // onCompleted does nothing, so after a successful response the loading indicator stays up
        // until onActivityResult closes it.
        paySubscriber = new Subscriber<Charge>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                closeLoading();
                // When the network is down, the generic network message replaces the exception
                // text.
                if (!NetUtil.isNetworkAvailable()) showErrorToast(getString(R.string.networkError));
                else showErrorToast(e.getMessage());
            }

            @Override
            public void onNext(Charge response) {
                launchPingpp(response);
            }

            public void launchPingpp(Charge charge) {
                // Starts the Ping++ payment screen with the server's charge data. Its outcome
                // returns through onActivityResult under REQUEST_CODE_PAYMENT.
                Pingpp.createPayment(OrderUnpayActivity.this, charge.getData());
            }
        };

        // Shown before the call so it covers the whole request. onError or onActivityResult closes
        // it.
        showLoading();
        Api.getInstance().applyPay(paySubscriber, pay);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付页面返回处理
        if (requestCode == com.pingplusplus.android.Pingpp.REQUEST_CODE_PAYMENT) {
            // pay_result carries the outcome string compared below. error_msg and extra_msg are
            // only logged.
            if (resultCode == RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                LogUtil.logDebug("支付结果: " + result + ",错误信息: " + data.getExtras().getString("error_msg") + ",其他信息: " + data.getExtras().getString("extra_msg"));

                closeLoading();
                // An empty result gets its own message rather than matching none of the cases.
                if (TextUtils.isEmpty(result)) {
                    showErrorToast("支付结果返回异常");
                } else if (result.equals("success")) {
                    // Passes the same orderInfo on, so the next screen knows which paid order to
                    // add campers to.
                    startActivity(OrderAddCamperActivity.createIntent(this, orderInfo));
                    finish();
                } else if (result.equals("fail")) {
                    showErrorToast("支付失败");
                } else if (result.equals("cancel")) {
                    showErrorToast("支付取消");
                } else if (result.equals("invalid")) {
                    showErrorToast("支付插件未安装");
                }
                // Failure, cancel and missing-plugin results close the screen after their toast,
                // just as success does.
                finish();
            } else {
                // A result code other than RESULT_OK is reported as a failed payment.
                showErrorToast("支付失败");
                finish();
            }
        }
    }

    /*
     * 初始化toolbar、actionBar
     */
    private void initToolbar() {
        tvTitle.setText("订单详情");
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is shown through tvTitle, so the action bar's own title is hidden. Only
            // the up arrow is kept.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen the same way the back button does.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void loadOrderFromIntent() {
        // The key must match the one newIntent writes. If the extra is missing, orderInfo stays
        // null.
        orderInfo = (CreateOrderResponse) getIntent().getSerializableExtra("orderInfo");
    }

    /*
      入口
     */
    public static Intent newIntent(Context context, CreateOrderResponse orderInfo) {
        // Callers should open this screen through newIntent so the order is stored under the key
        // that loadOrderFromIntent reads.
        Intent intent = new Intent(context, OrderUnpayActivity.class);
        intent.putExtra("orderInfo", orderInfo);
        return intent;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking is paired with the onPageEnd and onPause calls in onPause, so every
        // visible period is counted under this page name.
        MobclickAgent.onPageStart("OrderUnpayActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderUnpayActivity");
        MobclickAgent.onPause(this);
    }
}
