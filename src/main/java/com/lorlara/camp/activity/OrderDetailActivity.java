/*
 * Shows one order's details fetched from the server and, when the order is in pending-payment
 * state 0, lets the user pick WeChat, Alipay or UnionPay and pay through Ping++. onCreate reads
 * the order id and status from the launching Intent and uses that status to choose between the
 * payment-info section and the payment-choice section. It then requests the detail, whose response
 * fills the text views and, for state 0, redraws the channel highlight. currentPayChannel is the
 * shared state: channel taps write it, setSelectedPayChannel mirrors it in the three rows, and
 * payOrder sends it with the order id to obtain a charge that Pingpp turns into a payment screen.
 * The outcome returns in onActivityResult, which reports it, queries the pay result after a
 * success, and closes this screen.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlara.camp.R;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.ApplyPay;
import com.lorlara.camp.bean.Camper;
import com.lorlara.camp.bean.Charge;
import com.lorlara.camp.bean.OrderDetail;
import com.lorlara.camp.bean.OrderId;
import com.lorlara.camp.bean.PaySuccess;
import com.lorlara.camp.bean.request.PayResult;
import com.lorlara.camp.constant.Camp;
import com.lorlara.camp.util.CampUtil;
import com.lorlara.camp.util.DateUtil;
import com.lorlara.camp.util.ImageViewUtil;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.NetUtil;
import com.pingplusplus.android.Pingpp;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import rx.Subscriber;

/**
 * 订单详情
 * <p>
 * 订单状态为 0 (待付款) 时可选择支付方式并付款
 */

public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.main_toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;
    @BindView(R.id.tv_my_order_detail_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_my_order_detail_status)
    TextView tvOrderStatus;
    @BindView(R.id.iv_my_order_detail_img)
    ImageView ivImg;
    @BindView(R.id.tv_my_order_detail_camp_time_type)
    TextView tvCampTimeType;
    @BindView(R.id.tv_my_order_detail_camp_name)
    TextView tvCampName;
    @BindView(R.id.tv_my_order_detail_camp_location)
    TextView tvCampLocation;
    @BindView(R.id.tv_my_order_detail_camp_duration_type)
    TextView tvCampDurationAndType;
    @BindView(R.id.tv_my_order_detail_camp_begin_date)
    TextView tvBeginDate;
    @BindView(R.id.tv_my_order_detail_camper_or_size)
    TextView tvCamperOrSize;
    @BindView(R.id.tv_my_order_detail_price)
    TextView tvPrice;
    @BindView(R.id.ll_my_order_detail_camper_info)
    LinearLayout llCamperInfo;
    @BindView(R.id.tv_my_order_camp_period)
    TextView tvCampPeriod;
    @BindView(R.id.tv_my_order_detail_becity)
    TextView tvBecity;
    @BindView(R.id.tv_my_order_detail_departure_time)
    TextView tvDepartureTime;
    @BindView(R.id.tv_my_order_detail_destination)
    TextView tvDestination;
    @BindView(R.id.tv_my_order_detail_camp_duration)
    TextView tvCampDuration;
    @BindView(R.id.tv_my_order_detail_camper_count)
    TextView tvCamperCount;
    @BindView(R.id.tv_my_order_detail_camp_coach)
    TextView tvCampCoach;
    @BindView(R.id.tv_my_order_detail_camp_coach_mobile)
    TextView tvCampCoachMobile;
    @BindView(R.id.ll_my_order_detail_pay_info)
    LinearLayout llPayInfo;
    @BindView(R.id.tv_my_order_detail_pay_channel)
    TextView tvPayChannel;
    @BindView(R.id.tv_my_order_detail_create_time)
    TextView tvOrderCreateTime;
    @BindView(R.id.tv_my_order_detail_pay_time)
    TextView tvOrderPayTime;
    @BindView(R.id.tv_my_order_detail_complete_time)
    TextView tvOrderCompleteTime;
    @BindView(R.id.tv_my_order_detail_pay_channel_title)
    TextView tvPayChannelTitle; // 只有在待付款订单中才会显示
    @BindView(R.id.ll_my_order_detail_pay_channel)
    LinearLayout llPayChannel;
    @BindView(R.id.ll_order_detail_pay_wechat)
    LinearLayout llChannelWechat;
    @BindView(R.id.ll_order_detail_pay_alipay)
    LinearLayout llChannelAli;
    @BindView(R.id.ll_order_detail_pay_unionpay)
    LinearLayout llChannelUnion;
    @BindView(R.id.btn_order_detail_pay)
    Button btnPay;

    /**
     * Set once by processIntent and reused by the detail request, the pay application and the
     * delayed pay-result query.
     */
    private String orderId;
    /**
     * Read from the Intent and defaulting to -1 when the extra is absent; any value other than 0,
     * including -1, shows the paid-order layout.
     */
    private int orderStatus; // 待付款: 0
    /**
     * Starts at 102 so WeChat is preselected; only clickProcess changes it, and payOrder sends
     * whatever code it holds.
     */
    private int currentPayChannel = 102; // 102 微信, 104 支付宝, 105 银联

    /**
     * newIntent writes the extras under these keys and processIntent reads them back, so both
     * sides must use the same constants.
     */
    private static final String ORDER_ID = "orderId";
    private static final String ORDER_STATUS = "orderStatus";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and bind must run before initToolbar and
        // showCorrectViews because they use bound views; processIntent must precede
        // showCorrectViews and getOrderDetail, which read orderStatus and orderId.
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        initToolbar();
        processIntent();
        showCorrectViews();
        getOrderDetail();
    }


    /**
     * 根据订单状态决定显示哪些正确的View
     */
    private void showCorrectViews() {
        // Visibility is decided from the status passed in the Intent, before the server answers;
        // displayBackData branches separately on the status returned by the server when it fills
        // the texts.
        if (orderStatus == 0) { // 待付款订单
            llPayInfo.setVisibility(View.GONE);

            tvPayChannelTitle.setVisibility(View.VISIBLE);
            llPayChannel.setVisibility(View.VISIBLE);
            btnPay.setVisibility(View.VISIBLE);

        } else {
            llPayInfo.setVisibility(View.VISIBLE);

            tvPayChannelTitle.setVisibility(View.GONE);
            llPayChannel.setVisibility(View.GONE);
            btnPay.setVisibility(View.GONE);
        }
    }



    /**
     * 获取订单明细
     */
    private void getOrderDetail() {
        // Both the success and error paths close the loading indicator; errors show the network
        // message when offline, otherwise the exception's own message.
        Subscriber<OrderDetail> subscriber = new Subscriber<OrderDetail>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                closeLoading();
                if (!NetUtil.isConnected()) {
                    showErrorToast(getString(R.string.networkError));
                } else {
                    showErrorToast(e.getMessage());
                }
            }

            @Override
            public void onNext(OrderDetail orderDetail) {
                // Loading is closed only after all views are filled, so the indicator covers the
                // whole refresh.
                displayBackData(orderDetail);
                closeLoading();
            }
        };

        showLoading();
        OrderId orderId = new OrderId();
        orderId.setId(this.orderId);
        Api.getInstance().getOrderDetail(subscriber, orderId);
    }


    /**
     * 刷新界面数据
     *
     * @param order 服务器返回的订单详情对象
     */
    private void displayBackData(OrderDetail order) {
        // Every section receives text whether or not it is visible, so hidden payment views are
        // filled as well.
        tvOrderNo.setText("订单号: " + order.getOrderNo());
        tvOrderStatus.setText(CampUtil.getOrderStatusText(order.getOrderStatus()));
        ImageViewUtil.loadImage(ivImg, "http://img-bucket.example/" + order.getImgUrl(), R.drawable.image_placeholder);
        tvCampTimeType.setText(CampUtil.getCampTypeName(order.getCampTimeType()));
        tvCampName.setText(CampUtil.getCampNameOrDefault(order.getCampName()));
        // City and location are concatenated with no separator between them.
        tvCampLocation.setText(order.getCampCity() + order.getCampLocation());
        tvCampDurationAndType.setText(CampUtil.getCampDurationAndType(order.getCampDays(), order.getCampNights(),
                order.getCampGuardType()));
        tvBeginDate.setText(DateUtil.formatYearMonthDay(order.getCampBeginDate())+"开营");

        // Family guard type shows the room type derived from campGuardSize; any other guard type
        // shows the camper count instead.
        if (order.getCampGuardType() == Camp.CAMP_GUARD_TYPE_FAMILY) {
            tvCamperOrSize.setText(CampUtil.getRoomTypeName(order.getCampGuardSize()));
        } else {
            tvCamperOrSize.setText("营员人数: " + order.getCamperCount() + "人");
        }
        // The price is treated as cents and divided by 100f, so 12800 displays as "订单金额: 128.0元"
        // and 199 as "订单金额: 1.99元", using float string formatting.
        tvPrice.setText("订单金额: " + (order.getOrderPrice() / 100f) + "元");

        // Rows are appended to llCamperInfo without clearing it, so each call adds a further set
        // of camper rows.
        setCamperInfo(order.getCampers());
        tvCampPeriod.setText("营期: " + getCampPeriod(order));
        tvBecity.setText("出发地点: " + order.getDeparture());
        tvDepartureTime.setText("开营时间: " + DateUtil.formatYearMonthDay(order.getCampBeginDate()));
        tvDestination.setText("抵达地点: " + order.getDestination());
        tvCamperCount.setText("营员人数: " + order.getMinCamperCount() + "~" + order.getMaxCamperCount() + "人");
        tvCampCoach.setText("营地教练: " + order.getCoachName());
        tvCampCoachMobile.setText("联系电话: " + order.getCoachMobile());

        // This status comes from the server response, not from the Intent value used by
        // showCorrectViews.
        int status = order.getOrderStatus();
        if (status != 0) { //0表示待付款状态
            tvPayChannel.setText("支付方式: " + CampUtil.getPayChannelName(order.getPayChannel()));
            tvOrderCreateTime.setText("创建时间: " + DateUtil.formatDateTime(order.getOrderCreateTime()));
            // Status 3 shows "--" placeholders instead of formatting the pay and completion times.
            if (status == 3) { // 无支付和完成时间的订单
                tvOrderPayTime.setText("支付时间: --");
                tvOrderCompleteTime.setText("完成时间: --");
            } else { // 其他状态的订单
                tvOrderPayTime.setText("支付时间: " + DateUtil.formatDateTime(order.getOrderPayTime()));
                tvOrderCompleteTime.setText("完成时间: " + DateUtil.formatDateTime(order.getOrderSuccessTime()));
            }
        } else { // 待付款状态
            // Reapplies the highlight for the current channel so the rows match currentPayChannel
            // once the data has loaded.
            setSelectedPayChannel();
        }
    }

    /**
     * 设置选中的支付方式,并保存当前选中的支付方式
     */
    private void setSelectedPayChannel() {
        // Each of 102, 104 and 105 highlights exactly one row and clears the other two;
        // reassigning the same code inside a case leaves the field unchanged. Any other value
        // highlights WeChat and leaves the field as it was.
        switch (currentPayChannel) {
            case 102: {
                currentPayChannel = 102;
                llChannelWechat.setSelected(true);
                llChannelAli.setSelected(false);
                llChannelUnion.setSelected(false);
                break;
            }
            case 104: {
                currentPayChannel = 104;
                llChannelWechat.setSelected(false);
                llChannelAli.setSelected(true);
                llChannelUnion.setSelected(false);
                break;
            }
            case 105: {
                currentPayChannel = 105;
                llChannelWechat.setSelected(false);
                llChannelAli.setSelected(false);
                llChannelUnion.setSelected(true);
                break;
            }
            default: {
                llChannelWechat.setSelected(true);
                llChannelAli.setSelected(false);
                llChannelUnion.setSelected(false);
            }
        }

    }

    /**
     * 处理View的点击事件
     *
     * @param view 被点击的View
     */
    @OnClick({R.id.ll_order_detail_pay_wechat, R.id.ll_order_detail_pay_alipay,
            R.id.ll_order_detail_pay_unionpay, R.id.btn_order_detail_pay})
    public void clickProcess(View view) {
        // A channel tap stores its code first and then redraws the rows from that field; the pay
        // button starts the payment request with the stored code.
        switch (view.getId()) {
            case R.id.ll_order_detail_pay_wechat: { // 微信支付
                currentPayChannel = 102;
                setSelectedPayChannel();
                break;
            }
            case R.id.ll_order_detail_pay_alipay: { // 支付宝支付
                currentPayChannel = 104;
                setSelectedPayChannel();
                break;
            }
            case R.id.ll_order_detail_pay_unionpay: { // 银联支付
                currentPayChannel = 105;
                setSelectedPayChannel();
                break;
            }
            case R.id.btn_order_detail_pay: { // 点击付款按钮
                payOrder();
                break;
            }
        }
    }

    /**
     * 申请支付当前订单
     */
    private void payOrder() {
        // The request carries the selected channel code and the order id taken from the Intent.
        ApplyPay pay = new ApplyPay();
        pay.setChannel(currentPayChannel);
        pay.setOrderId(orderId);
        applyPay(pay);
    }

    /**
     * 应用内支付
     */
    private void applyPay(ApplyPay pay) {
        // Loading is closed on error here, but not in onNext; after a charge arrives it is closed
        // in onActivityResult once the payment screen returns.
        Subscriber<Charge> subscriber = new Subscriber<Charge>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                closeLoading();
                if (!NetUtil.isConnected()) {
                    showErrorToast(getString(R.string.networkError));
                } else {
                    showErrorToast(e.getMessage());
                }
            }

            @Override
            public void onNext(Charge charge) {
                // The charge payload is handed to Pingpp, which opens the payment screen for the
                // chosen channel and reports back through onActivityResult.
                Pingpp.createPayment(OrderDetailActivity.this, charge.getData());
            }
        };

        showLoading();
        Api.getInstance().applyPay(subscriber, pay);
    }


    /**
     * 支付结果回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results carrying Pingpp's payment request code are handled; results for any other
        // request code are ignored.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == RESULT_OK) {
                // RESULT_OK means the payment screen returned a pay_result string, not that the
                // payment succeeded; that string decides the branch below.
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg");
                String extraMsg = data.getExtras().getString("extra_msg");
                LogUtil.e("支付结果: " + result + ",错误信息: " + errorMsg + ",其他信息: " + extraMsg);
                closeLoading();

                // An empty result shows an error; success schedules the pay-result query; fail,
                // cancel and invalid each show their own message; any other non-empty string shows
                // nothing. Every one of these paths then finishes the screen.
                if (TextUtils.isEmpty(result)) {
                    showErrorToast("支付结果返回异常");
                } else if (result.equals("success")) { // 支付成功
                    // 延迟后查询支付结果并打开支付成功页面
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Subscriber<PaySuccess> subscriber = new Subscriber<PaySuccess>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (!NetUtil.isConnected()) {
                                        showErrorToast(getString(R.string.networkError));
                                    } else {
                                        showErrorToast(e.getMessage());
                                    }
                                }

                                @Override
                                public void onNext(PaySuccess paySuccess) {
                                    startActivity(PaySuccessActivity.newIntent(OrderDetailActivity.this, paySuccess));
                                }
                            };

                            // This runs 500 ms after a success result, on a Handler created on the
                            // current thread; a PaySuccess response opens PaySuccessActivity, and
                            // an error shows the network message or the exception text.
                            PayResult payResult = new PayResult();
                            payResult.setOrderId(orderId);
                            Api.getInstance().getPayResult(subscriber, payResult);
                        }
                    }, 500);
                } else if (result.equals("fail")) {
                    showErrorToast("支付失败");
                } else if (result.equals("cancel")) {
                    showErrorToast("支付取消");
                } else if (result.equals("invalid")) {
                    showErrorToast("支付插件未安装");
                }
                // finish is called right after the delayed query is scheduled, so the query and
                // the screen or message it produces come after this activity has started closing.
                OrderDetailActivity.this.finish();
            } else {
                // Any result code other than RESULT_OK is reported as a failure and also closes
                // the screen.
                showErrorToast("支付失败");
                OrderDetailActivity.this.finish();
            }
        }
    }

    /**
     * 获取营期
     *
     * @return 格式: 开营日期~结束日期
     */
    private String getCampPeriod(OrderDetail order) {
        // Both dates go through the same DateUtil format and are joined with "~", in the order
        // begin date then end date.
        return DateUtil.formatYearMonthDay(order.getCampBeginDate()) + "~" + DateUtil.formatYearMonthDay(order.getCampEndDate());
    }


    /**
     * 设置营员信息
     */
    private void setCamperInfo(List<Camper> campers) {
        // Each camper becomes one row: the name on the left and the age label pinned to the right
        // edge by ALIGN_PARENT_RIGHT, both at text size 12.
        for (Camper camper : campers) {
            String name = camper.getName();
            int type = camper.getType();

            RelativeLayout llCamper = new RelativeLayout(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            llCamper.setLayoutParams(params);

            TextView tvName = new TextView(this);
            TextView tvType = new TextView(this);
            tvName.setTextSize(12);
            tvType.setTextSize(12);

            tvName.setText("营员: " + name);
            tvType.setText(CampUtil.getCamperAgeName(type));

            llCamper.addView(tvName);
            RelativeLayout.LayoutParams typeParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            typeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            llCamper.addView(tvType, typeParams);

            llCamperInfo.addView(llCamper);

        }
    }


    /**
     * 处理Intent
     */
    private void processIntent() {
        // A missing orderId extra leaves orderId null, and that null is then sent in every
        // request.
        Intent intent = getIntent();
        orderId = intent.getStringExtra(ORDER_ID);
        orderStatus = intent.getIntExtra(ORDER_STATUS, -1);
    }

    /**
     * 初始化Toolbar
     */
    private void initToolbar() {
        tvTitle.setText("订单详情");
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, hence the guard; the built-in title is hidden
        // because tvTitle shows the title, and the home-as-up arrow is handled in
        // onOptionsItemSelected.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Toolbar的点击处理
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The toolbar's up arrow closes this screen; every other item is passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            OrderDetailActivity.this.finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }


    /**
     * Callers must pass the order's status, because only 0 shows the payment choices and pay
     * button when the screen opens.
     */
    public static Intent newIntent(Context context, String orderId, int orderStatus) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        intent.putExtra(ORDER_STATUS, orderStatus);
        return intent;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name given to onPageStart here must match the one given to onPageEnd in onPause
        // for the analytics session to pair up.
        MobclickAgent.onPageStart("OrderDetailScreen"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderDetailScreen");
        MobclickAgent.onPause(this);
    }
}
