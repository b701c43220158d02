/*
 * Shows the details of an order after payment. onCreate binds the views, sets up the toolbar,
 * reads the order id passed in by createIntent and requests the order detail. Once the response
 * arrives, bindOrderDetail fills in the prices, campers, payment info and invite code. The contact
 * number from the detail is stored in a field that the dial action reads later. Taps on the
 * contact, invite-code and home areas all go to clickProcess, and an invite code entered in
 * another activity comes back through onActivityResult.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlara.camp.R;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.OrderId;
import com.lorlara.camp.bean.response.OrderDetail;
import com.lorlara.camp.constant.Camp;
import com.lorlara.camp.service.IDialogCallBack;
import com.lorlara.camp.util.CampUtil;
import com.lorlara.camp.util.DateUtil;
import com.lorlara.camp.util.DialogUtil;
import com.lorlara.camp.util.MoneyUtil;
import com.lorlara.camp.util.NetUtil;
import com.lorlara.camp.util.RemindStatusUtil;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

/**
 * 订单购买完成后,支付成功
 */
public class OrderBuyCompleteActivity extends BaseActivity {

    /**
     * Request code for the invite-code editor; onActivityResult accepts a result only under this
     * code.
     */
    private static final int REQUEST_INVITE = 7;
    /**
     * Extra key shared by createIntent and readOrderIdFromIntent; both must use it for the id to
     * arrive.
     */
    private static final String EXTRA_ORDER_ID = "orderId";

    @BindView(R.id.tv_order_campers)
    TextView tvCampers;//入住宝宝列表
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
    @BindView(R.id.tv_order_buy_ok_orderno)
    TextView tvOrderNO;
    @BindView(R.id.tv_order_buy_ok_paychannel)
    TextView tvPaychannel;
    @BindView(R.id.tv_order_buy_ok_createtime)
    TextView tvOrderCreateTime;
    @BindView(R.id.tv_order_buy_ok_invitecode)
    TextView tvInviteCode;

    @BindView(R.id.rl_order_unpay_coupon)
    RelativeLayout tvCouponName;
    @BindView(R.id.rl_order_unpay_change_price)// 改签差价
            RelativeLayout rlChangePrice;
    @BindView(R.id.ll_order_complete_balance)// 已使用的余额
            LinearLayout llUseBalance;
    @BindView(R.id.tv_order_unpay_change_price)// 改签差价
            TextView tvChangePrice;
    @BindView(R.id.tv_order_complete_balance_pay)// 已使用的余额
            TextView tvBalancePrice;
    @BindView(R.id.tv_order_detail_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_order_complete_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_order_has_use_balance)// 已使用的余额
            TextView tvHasUseBalance;

    @BindView(R.id.rl_order_detail_invite_code)// 邀请码
            RelativeLayout rlInviteCode;
    @BindView(R.id.main_toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;

    /**
     * Null until the detail request succeeds; bindOrderDetail reads it without checks, and it is
     * called only from the success path.
     */
    private OrderDetail orderDetail;
    /**
     * Copied from the loaded detail at the end of bindOrderDetail and read by dialContact.
     */
    private String contactNo;// 订单联系电话
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_buy_complete);
        // Binding must come before setupToolbar, which writes to tvTitle and toolbar.
        ButterKnife.bind(this);

        setupToolbar();
        // The id is read before loadOrderDetail because the request is built from it.
        readOrderIdFromIntent();
        loadOrderDetail();
        RemindStatusUtil.refreshStatus();
    }

    private void loadOrderDetail() {

        // onNext hands the result to onDetailLoaded, which stores it and binds the views;
        // onCompleted is empty because all the work happens in onNext.
        Subscriber sub = new Subscriber<OrderDetail>() {
            @Override
            public void onNext(OrderDetail orderDetail) {
                onDetailLoaded(orderDetail);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The loading indicator is closed on failure too; with no network, a fixed message
                // is shown instead of the exception's own text.
                closeLoading();
                if (!NetUtil.isNetworkConnected())
                    showErrorToast(getString(R.string.networkError));
                else
                    showErrorToast(e.getMessage());
            }

            public void onDetailLoaded(OrderDetail orderDetail) {
                closeLoading();
                OrderBuyCompleteActivity.this.orderDetail = orderDetail;
                bindOrderDetail();
            }

        };

        // Loading is shown before the request and closed in either onDetailLoaded or onError.
        showLoading();
        OrderId oid = new OrderId();
        oid.setId(orderId);

        Api.getInstance().getOrderDetail(sub, oid);
    }

    private void bindOrderDetail() {
        // The status text comes from CampUtil; for any status other than 2, the text's compound
        // drawables are removed.
        tvOrderStatus.setText(CampUtil.getOrderStatusText(orderDetail.getStatus()));
        if (orderDetail.getStatus() != 2) {
            tvOrderStatus.setCompoundDrawables(null, null, null, null);
        }
        tvCampTimeTypeAndName.setText(CampUtil.formatCampTitle(orderDetail.getCampBaseData().getCampTimeType(),
                orderDetail.getCampBaseData().getCampName()));
        tvOrderDetail.setText(CampUtil.buildOrderSummaryDetail(
                orderDetail.getCampBaseData().getBeginDate(),
                orderDetail.getCampBaseData().getEndDate(),
                orderDetail.getCampBaseData().getCourseName(),
                orderDetail.getCampBaseData().getPeroidPrice(),
                orderDetail.getCampBaseData().getCampGuardType(),
                orderDetail.getCampBaseData().getCamperCount(),
                orderDetail.getCampBaseData().getParentalPriceType()));

        // 订单总额，未减去优惠
        int totalPrice = 0;
        // Total before discounts, in hundredths. For the alone and adult guard types it is camper
        // count times period price, so 2 campers at 29900 give 59800. The family type charges the
        // period price once, and any other type leaves 0.
        switch (orderDetail.getCampBaseData().getCampGuardType()) {
            case Camp.CAMP_GUARD_TYPE_ALONE:
            case Camp.CAMP_GUARD_TYPE_ADULT:
                totalPrice = orderDetail.getCampBaseData().getCamperCount() * orderDetail.getCampBaseData().getPeroidPrice();
                break;
            case Camp.CAMP_GUARD_TYPE_FAMILY:
                totalPrice = orderDetail.getCampBaseData().getPeroidPrice();
                break;
        }
        // Dividing by 100 gives the figure passed as a string to formatAmount; for example, 59800
        // becomes 598.0, which is passed as "598.0".
        float totalPriceYuan = totalPrice / 100.0f;
        tvPrice.setText("￥" + MoneyUtil.formatAmount("" + totalPriceYuan));

        // A coupon price below 1 hides both the amount and its label row. Otherwise the discount
        // shown is the unit coupon price times the coupon count: 500 and 2 give 5.0 times 2 =
        // 10.0, displayed after "-￥".
        if (orderDetail.getCampBaseData().getCouponPrice() < 1) {
            tvCoupon.setVisibility(View.GONE);// 金额
            tvCouponName.setVisibility(View.GONE);// 文字
        } else {
            float couponPriceYuan = orderDetail.getCampBaseData().getCouponPrice() / 100.0f;
            tvCoupon.setText("-￥" + MoneyUtil.formatAmount("" + (couponPriceYuan * orderDetail.getCampBaseData().getCouponCount())));
        }

        // The actual price is clamped at zero, so a negative amount is shown as 0.0.
        float actualPrice = orderDetail.getCampBaseData().getActualPrice() / 100.0f;
        if (actualPrice <= 0)
            actualPrice = 0.0f;

        tvActualPrice.setText("￥" + MoneyUtil.formatAmount("" + actualPrice));

        tvCampers.setText(CampUtil.getCamperNames(orderDetail.getCamperList()));

        //改签 隐藏改签差价
        if (Math.abs(orderDetail.getCampBaseData().getChangePrice()) > 0) {
            // Any nonzero change price, positive or negative, shows the row, and formatSignedMoney
            // receives the raw signed value.
            rlChangePrice.setVisibility(View.VISIBLE);
            tvChangePrice.setText(MoneyUtil.formatSignedMoney(orderDetail.getCampBaseData().getChangePrice()));
        } else {
            rlChangePrice.setVisibility(View.GONE);
        }

        // 余额
        if (orderDetail.getCampBaseData().getBalancePrice() > 0) {
            // The balance line appears only for a positive balance; zero or a negative value hides
            // it.
            tvHasUseBalance.setVisibility(View.VISIBLE);
            tvHasUseBalance.setText(MoneyUtil.formatBalancePaid(orderDetail.getCampBaseData().getBalancePrice()));
        } else {
            tvHasUseBalance.setVisibility(View.GONE);
        }

        //支付情况
        tvOrderNO.setText(orderDetail.getOrderId());
        // The payment channel name and creation time are formatted from the order info by CampUtil
        // and DateUtil.
        tvPaychannel.setText(CampUtil.getPayChannelName(orderDetail.getOrderInfo().getPayChannel()));
        tvOrderCreateTime.setText(DateUtil.formatDateTime(orderDetail.getOrderInfo().getCreateTime()));
        // The code is trimmed first, so whitespace alone counts as empty. A non-empty code
        // disables the row so another cannot be entered, which matches what onActivityResult does
        // after a successful entry.
        String inviteCode = orderDetail.getInviteCode().trim();
        if (!TextUtils.isEmpty(inviteCode)) {//禁用 邀请码
            tvInviteCode.setText(inviteCode);
            rlInviteCode.setEnabled(false);
            tvInviteCode.setTextColor(Color.parseColor("#515760"));
        }

        // Stored here so dialContact has the number; until the detail loads, the field is null.
        contactNo = orderDetail.getContactNo();
    }

    @OnClick({R.id.rl_order_detail_invite_code, R.id.ll_order_detail_gohome, R.id.ll_order_detail_contact})
    public void clickProcess(View v) {

        // Same three ids as the @OnClick list; any other id matches no case and nothing happens.
        switch (v.getId()) {
            case R.id.ll_order_detail_contact:
                dialContact();
                break;
            case R.id.rl_order_detail_invite_code:
                openInviteCodeEditor();
                break;
            case R.id.ll_order_detail_gohome:
                // Opens the main tab screen; this activity is not finished here.
                startActivity(MainTabActivity.getStartIntent(OrderBuyCompleteActivity.this, true));
                break;
        }

    }


    private void openInviteCodeEditor() {

        // Opens the shared text editor with a title, empty initial text, a hint and orderId; the
        // result returns under REQUEST_INVITE.
        Intent intent = CommonEditTextActivity.newIntent(OrderBuyCompleteActivity.this,
                "添加邀请码",
                "",
                "请输入邀请码", orderId, 0);
        startActivityForResult(intent, REQUEST_INVITE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled edits and other request codes are ignored. On success, the "result" extra is
        // shown, and the row is disabled and recoloured as in bindOrderDetail.
        if (requestCode == REQUEST_INVITE && resultCode == RESULT_OK) {
            String code = data.getStringExtra("result");
            tvInviteCode.setText(code);
            rlInviteCode.setEnabled(false);
            tvInviteCode.setTextColor(Color.parseColor("#515760"));
        }
    }

    private void dialContact() {
        // The number is dialled only after the user confirms in the dialog; cancel does nothing.
        DialogUtil.showCallConfirmDialog(OrderBuyCompleteActivity.this, contactNo, new IDialogCallBack() {
            @Override
            public void submit() {
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call itself.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contactNo));
                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(dialIntent);
            }

            @Override
            public void cancel() {

            }
        });
    }

    private void readOrderIdFromIntent() {
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
    }

    /**
     * Callers start this screen through this factory, so the order id lands under EXTRA_ORDER_ID.
     */
    public static Intent createIntent(Context context, String orderId) {
        Intent intent = new Intent(context, OrderBuyCompleteActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        return intent;
    }

    /**
     * The title is set on the custom tvTitle and the action bar's own title is hidden, so only one
     * title shows; the up arrow is enabled only when an action bar exists.
     */
    private void setupToolbar() {
        tvTitle.setText("订单详情");
        setSupportActionBar(toolbar);

        // show back button
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow (android.R.id.home) closes this screen; all other items go to the
        // superclass.
        boolean ret = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                ret = true;
                finish();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page start and end calls pair up for each visit under the same page name; onPause
        // ends what onResume started.
        MobclickAgent.onPageStart("OrderBuyCompleteActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderBuyCompleteActivity");
        MobclickAgent.onPause(this);
    }
}
