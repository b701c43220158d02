/*
 * Shows an order that has been created but not paid, and lets the user choose a payment channel
 * and whether to apply account balance. onCreate binds the views and reads the order and campers
 * from the Intent built by createIntent. It then renders the price, coupon, balance and
 * price-change rows and highlights the default channel. The pay button builds an ApplyPay from
 * payChannel and useBalance and sends it through Api; a returned Charge goes to Pingpp, whose
 * outcome arrives in onActivityResult. Success, or an error message containing 10001, opens the
 * order-complete screen after three seconds; other outcomes show a toast.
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
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.lorlara.camp.R;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.ApplyPay;
import com.lorlara.camp.bean.CamperDetail;
import com.lorlara.camp.bean.Charge;
import com.lorlara.camp.bean.response.CreateOrderResponse;
import com.lorlara.camp.constant.Camp;
import com.lorlara.camp.util.CampUtil;
import com.lorlara.camp.util.DateUtil;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.MoneyUtil;
import com.lorlara.camp.util.NetUtil;
import com.lorlara.camp.util.RemindStatusUtil;
import com.lorlara.camp.util.UmengEventUtil;
import com.pingplusplus.android.Pingpp;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

public class OrderUnpayBeforePayActivity extends BaseActivity {


    /**
     * Set once from the orderInfo extra. Every rendering and payment method reads it, so it must
     * be set before showOrderInfo runs.
     */
    private CreateOrderResponse creatreOrderResponse;
    /**
     * Sent both in ApplyPay and in the pay analytics event. Only 102, 104 and 105 are ever
     * assigned, and each has a case in updatePayChannelSelection.
     */
    private int payChannel = 102;//支付方式
    private Subscriber<Charge> paySubscriber;
    private java.util.List<CamperDetail> selectedCampers;
    /**
     * Follows the switch only through the listener added at the end of onCreate. Until the user
     * toggles the switch, this stays true even when updateBalanceSwitch turned the switch off.
     */
    private boolean useBalance = true;//是否使用余额抵扣(默认使用余额)


    @BindView(R.id.main_toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;
    @BindView(R.id.tv_order_unpay_expire_time)//过期时间
            TextView tvExpireTime;
    @BindView(R.id.tv_order_unpay_camp_type_name)//营地类型和名称
            TextView tvCampTimeTypeAndName;
    @BindView(R.id.tv_order_unpay_detail)//详情
            TextView tvOrderDetail;
    @BindView(R.id.tv_order_unpay_price)//合计金额
            TextView tvPrice;
    @BindView(R.id.tv_order_unpay_coupon)//优惠券
            TextView tvCoupon;
    @BindView(R.id.tv_order_unpay_actual_price)//实付金额
            TextView tvActualPrice;
    @BindView(R.id.ll_order_pay_wechat)//微信支付
            LinearLayout llPayWechat;
    @BindView(R.id.ll_order_pay_alipay)//支付宝支付
            LinearLayout llPayAli;
    @BindView(R.id.ll_order_pay_unionpay)//银联支付
            LinearLayout llPayUnion;

    @BindView(R.id.rl_order_unpay_coupon)
    RelativeLayout tvCouponName;
    @BindView(R.id.sv_order_unpay_before_pay)
    ScrollView sv;

    @BindView(R.id.tv_order_campers)
    TextView tvCampers;

    @BindView(R.id.tv_order_unpay_balance_detail)
    TextView tvBalanceDetail;

    @BindView(R.id.rl_order_unpay_change_price)
    RelativeLayout tvChangePriceTitle;


    @BindView(R.id.tv_order_unpay_change_price)
    TextView tvChangePrice;


    @BindView(R.id.sb_order_unpay_use_balance)
    SwitchButton sbUseBalance;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_unpay_before_pay);
        ButterKnife.bind(this);
        initToolbar();


        // Must come before showOrderInfo, which dereferences the order read here.
        readIntentExtras();

        showOrderInfo();
        //默认使用微信支付
        updatePayChannelSelection();
        //使滚动条滚动到最下面
        sv.postDelayed(new Runnable() {
            @Override
            public void run() {
                sv.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 300);

        RemindStatusUtil.markRemindStatus();


        // Attached last, so the setChecked calls made in updateBalanceSwitch while rendering do
        // not reach useBalance.
        sbUseBalance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                useBalance = isChecked;
            }
        });
    }


    /**
     * 显示订单信息
     */
    private void showOrderInfo() {
        //过期时间
        tvExpireTime.setText(DateUtil.formatHoursMinutes(creatreOrderResponse.getExpireTime()));
        //营地标题
        tvCampTimeTypeAndName.setText(CampUtil.formatCampTitle(
                creatreOrderResponse.getCampTimeType(),
                creatreOrderResponse.getCampName()));
        //订单信息
        tvOrderDetail.setText(CampUtil.buildOrderSummary(creatreOrderResponse));
        //入住人
        tvCampers.setText(CampUtil.getCamperNames(selectedCampers));
        //合计金额
        switch (creatreOrderResponse.getCampGuardType()) {
            // The alone and adult guard types multiply the period price by the camper count. For
            // example, 12000 × 3 = 36000, and /100f gives 360.0, passed to formatAmount as
            // "360.0". A guard type matching no case leaves tvPrice unchanged.
            case Camp.CAMP_GUARD_TYPE_ALONE:
            case Camp.CAMP_GUARD_TYPE_ADULT:
                tvPrice.setText("￥" + MoneyUtil.formatAmount(((creatreOrderResponse.getCampPeroidPrice()
                        * creatreOrderResponse.getCamperCount()) / 100f) + ""));
                break;
            // The family type charges the period price once, whatever the camper count; 12000 is
            // shown from "120.0".
            case Camp.CAMP_GUARD_TYPE_FAMILY:
                tvPrice.setText("￥" + MoneyUtil.formatAmount(creatreOrderResponse.getCampPeroidPrice() / 100f + ""));
                break;
        }


        //优惠券
        if (creatreOrderResponse.getCouponPrice() < 1) {
            //没有优惠券，隐藏优惠券的显示
            tvCoupon.setVisibility(View.GONE);
            // Hides the whole coupon row, not just the amount. Any coupon price below 1, including
            // 0 or a negative value, counts as no coupon.
            tvCouponName.setVisibility(View.GONE);
        } else {
            // The discount is unit price times count. For example, 500 and 2 give 5.0 × 2 = 10.0,
            // shown as "-￥" followed by the formatted 10.0.
            tvCoupon.setText("-￥" + MoneyUtil.formatAmount((
                    (creatreOrderResponse.getCouponPrice() / 100f) * creatreOrderResponse.getCouponCount()) + ""));
        }

        // Clamping to 0 changes only the displayed amount; submitPay compares against the raw
        // getActualPrice.
        float actualPrice = creatreOrderResponse.getActualPrice() / 100f;
        //实际支付金额不显示负数
        if (actualPrice <= 0) actualPrice = 0;
        tvActualPrice.setText("￥" + MoneyUtil.formatAmount(actualPrice + ""));

        //开关
        updateBalanceSwitch();


        tvBalanceDetail.setText(CampUtil.getAvailableBalanceHtml(
                creatreOrderResponse.getUserBalance(), creatreOrderResponse.getUserLockedBalance()));
        //补差价
        if (Math.abs(creatreOrderResponse.getChangePrice()) > 0) {
            // Any nonzero change price, positive or negative, shows both the title row and the
            // amount, with the sign added by formatSignedMoney. Zero hides both.
            showChangePriceRow(true);
            tvChangePrice.setText(MoneyUtil.formatSignedMoney(creatreOrderResponse.getChangePrice()));

        } else
            showChangePriceRow(false);
    }

    private void showChangePriceRow(boolean show) {
        if (show) {
            tvChangePriceTitle.setVisibility(View.VISIBLE);
            tvChangePrice.setVisibility(View.VISIBLE);
        } else {
            tvChangePriceTitle.setVisibility(View.GONE);
            tvChangePrice.setVisibility(View.GONE);
        }
    }

    //勾选选中的支付方式
    private void updatePayChannelSelection() {
        // For each of the three known codes, exactly one row ends up selected. Any other code
        // leaves the selection states as they were.
        switch (payChannel) {
            case 102://微信
                llPayWechat.setSelected(true);
                llPayAli.setSelected(false);
                llPayUnion.setSelected(false);
                break;
            case 104://支付宝
                llPayWechat.setSelected(false);
                llPayAli.setSelected(true);
                llPayUnion.setSelected(false);
                break;
            case 105://银联支付
                llPayWechat.setSelected(false);
                llPayAli.setSelected(false);
                llPayUnion.setSelected(true);
                break;
        }
    }


    /***
     * 监听单击事件
     */
    @OnClick({R.id.ll_order_pay_wechat, R.id.ll_order_pay_alipay, R.id.ll_order_pay_unionpay, R.id.btn_order_unpay_pay})
    public void clickProcess(View view) {
        // The channel rows only change payChannel and the highlight; nothing is sent until the pay
        // button calls submitPay, which reads payChannel at that moment.
        switch (view.getId()) {
            case R.id.ll_order_pay_wechat://微信
                payChannel = 102;
                updatePayChannelSelection();
                break;
            case R.id.ll_order_pay_alipay://支付宝
                payChannel = 104;
                updatePayChannelSelection();
                break;
            case R.id.ll_order_pay_unionpay://银联支付
                payChannel = 105;
                updatePayChannelSelection();
                break;
            case R.id.btn_order_unpay_pay://支付
                submitPay();
                break;
        }
    }

    /**
     * 更新余额开关的状态
     */
    private void updateBalanceSwitch() {
        // The switch is enabled if either balance is positive. For example, a balance of 0 with a
        // locked balance of 200 still checks and enables it.
        if (creatreOrderResponse.getUserBalance() <= 0 && creatreOrderResponse.getUserLockedBalance() <= 0) {
            //余额和锁定余额都为0, 开关置关闭 不可用
            sbUseBalance.setChecked(false);
            sbUseBalance.setEnabled(false);
        } else {
            sbUseBalance.setChecked(true);
            sbUseBalance.setEnabled(true);
        }
    }

    /**
     * 发起支付请求
     */
    private void submitPay() {

        //支付点击事件统计
        HashMap<String, String> paramMap = new HashMap<>();
        // The event is recorded before the request is built, so every tap on pay counts, whether
        // or not the payment succeeds.
        paramMap.put("orderNO", creatreOrderResponse.getOrderId());
        paramMap.put("campName", creatreOrderResponse.getCampName());
        paramMap.put("payChannel", payChannel + "");
        UmengEventUtil.onEvent(this, "orderDetailBuy", paramMap);

        ApplyPay applyPay = new ApplyPay();
        applyPay.setChannel(payChannel);
        applyPay.setOrderId(creatreOrderResponse.getOrderId());
        // The balance applied is the smaller of the user balance and the actual price. For
        // example, balance 5000 against price 3000 sends 3000, while balance 2000 sends 2000.
        // Equal values take the else branch, which gives the same number.
        if (useBalance) {//开关打开时，使用抵扣
            //需要额外对抵扣金额有大于实付金额的判断
            if (creatreOrderResponse.getUserBalance() > creatreOrderResponse.getActualPrice())
                applyPay.setBalance(creatreOrderResponse.getActualPrice());
            else
                applyPay.setBalance(creatreOrderResponse.getUserBalance());
        } else {//开关关闭时，不使用余额
            applyPay.setBalance(0);
        }

        // Each tap creates a new subscriber and replaces the field. onNext receives the Charge
        // from Api, and onError handles a failed request.
        paySubscriber = new Subscriber<Charge>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // With no network, loading closes and a network-error toast appears; the screen
                // stays open for another try.
                if (!NetUtil.isNetworkAvailable()) {
                    closeLoading();
                    showErrorToast(getString(R.string.networkError));
                } else {
                    //错误码10001时延时转到支付完成界面
                    if (e.getMessage() != null && e.getMessage().contains("10001")) {
                        // An error message containing 10001 is treated like a finished payment.
                        // After 3000 ms the loading closes, the completion screen opens for this
                        // order and this screen finishes.
                        tvActualPrice.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                closeLoading();

                                //转到营地支付订单完成界面
                                startActivity(OrderBuyCompleteActivity.createIntent(
                                        OrderUnpayBeforePayActivity.this,
                                        creatreOrderResponse.getOrderId()));

                                finish();
                            }
                        }, 3000);

                    } else {
                        // Any other error shows its own message, and the screen stays open.
                        closeLoading();
                        showErrorToast(e.getMessage());
                    }
                }
            }

            @Override
            public void onNext(Charge charge) {
                startPayment(charge);
            }

            /**
             * 调用Ping++
             * @param charge
             */
            public void startPayment(Charge charge) {
                // Hands the charge data to Pingpp, which runs the payment and reports back through
                // onActivityResult under Pingpp.REQUEST_CODE_PAYMENT.
                Pingpp.createPayment(OrderUnpayBeforePayActivity.this, charge.getData());//真正的服务端返回凭据

            }
        };
        // The loading dialog stays open through onNext and the payment flow. It is closed in
        // onError or in the delayed success step.
        showLoading();//请求支付前显示加载对话框
        Api.getInstance().applyPay(paySubscriber, applyPay);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // Fail, cancel, invalid and an empty result finish the screen at once, while success
            // waits 3000 ms first. A result string matching none of these leaves the screen open.
            if (resultCode == RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                /* 处理返回值
                         * "success" - 成功
                         * "fail"    - 失败
                         * "cancel"  - 取消
                         * "invalid" - 没安装相应的验证插件

                */

                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 其他信息
                LogUtil.logDebug("支付结果: " + result + ",错误信息: " + errorMsg + ",其他信息: " + extraMsg);

                if (TextUtils.isEmpty(result)) {
                    showErrorToast("支付结果返回异常");
                    finish();
                } else if (result.equals("success")) {//验证完成支付成功

                    LogUtil.logDebug("支付成功，延时去到完成界面");
                    tvActualPrice.postDelayed(new Runnable() {//延时3秒
                        @Override
                        public void run() {

                            closeLoading();//关闭加载对话框

                            //转到营地支付订单完成界面
                            startActivity(OrderBuyCompleteActivity.createIntent(
                                    OrderUnpayBeforePayActivity.this,
                                    creatreOrderResponse.getOrderId()));

                            finish();
                        }
                    }, 3000);
                } else if (result.equals("fail")) {
                    showErrorToast("支付失败");
                    finish();
                } else if (result.equals("cancel")) {
                    showErrorToast("支付取消");
                    finish();
                } else if (result.equals("invalid")) {
                    showErrorToast("支付插件未安装");
                    finish();
                }
            } else {
                // A result code other than RESULT_OK counts as a failure, whatever the extras
                // contain.
                showErrorToast("支付失败");
                finish();
            }
        }
    }

    private void initToolbar() {
        tvTitle.setText("支付订单");
        setSupportActionBar(toolbar);
        //启用ActionBar app icon 作为 up 按钮。
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);//显示返回按钮
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow records the same orderDetailReturn event as onBackPressed before
        // closing.
        if (item.getItemId() == android.R.id.home) {
            UmengEventUtil.onEvent(this, "orderDetailReturn");
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        UmengEventUtil.onEvent(this, "orderDetailReturn");
        super.onBackPressed();
    }

    /**
     * 接受传递过来的值
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // These keys must match the ones written by createIntent; the cast fails if another type
        // is stored under orderInfo.
        creatreOrderResponse = (CreateOrderResponse) intent.getSerializableExtra("orderInfo");
        selectedCampers = (java.util.List<com.lorlara.camp.bean.CamperDetail>)
                intent.getSerializableExtra("selectedCamper");

    }

    public static Intent createIntent(Context context,
                                      CreateOrderResponse response, List<CamperDetail> campers) {
        Intent intent = new Intent(context, OrderUnpayBeforePayActivity.class);
        intent.putExtra("orderInfo", response);
        // The cast throws if the List implementation passed in is not Serializable.
        intent.putExtra("selectedCamper", (Serializable) campers);
        return intent;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 友盟页面访问统计
        MobclickAgent.onPageStart("OrderUnpayBeforePayActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderUnpayBeforePayActivity");
        MobclickAgent.onPause(this);
    }
}
