/*
 * Shows the receipt for a completed order from a PaySuccess object passed in the launching Intent.
 * onCreate binds the views, sets up the toolbar, reads the order from the Intent and then writes
 * each field into its view. newIntent and loadOrderData share the "orderData" extra key. The
 * single click action opens MyCamperActivity, the toolbar up arrow closes the screen, and resume
 * and pause report the page to the analytics agent.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlara.camp.R;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.PaySuccess;
import com.lorlara.camp.constant.Camp;
import com.lorlara.camp.util.CampUtil;
import com.lorlara.camp.util.DateUtil;
import com.lorlara.camp.util.ImageViewUtil;
import com.lorlara.camp.util.NumberUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * XML: activity_pay_success
 * 支付成功界面
 */
public class PaySuccessActivity extends BaseActivity {

    private PaySuccess paySuccess;

    @BindView(R.id.main_toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;
    @BindView(R.id.iv_my_order_img)
    ImageView ivImg;
    @BindView(R.id.tv_paysuccess_camp_time_type)
    TextView tvCampTimeType;
    @BindView(R.id.tv_paysuccess_camp_name)
    TextView tvCampName;
    @BindView(R.id.tv_paysuccess_camp_location)
    TextView tvCampLocation;
    @BindView(R.id.tv_paysuccess_camp_duration_type)
    TextView tvCampDurationAndType;
    @BindView(R.id.tv_paysuccess_camp_begin_date)
    TextView tvCampBeginDate;
    @BindView(R.id.tv_paysuccess_camp_size_or_camper_count)
    TextView tvCampSizeOrCount;
    @BindView(R.id.tv_paysuccess_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_paysuccess_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_paysuccess_pay_channel)
    TextView tvPayChannel;
    @BindView(R.id.tv_paysuccess_order_createtime)
    TextView tvCreateTime;
    @BindView(R.id.tv_paysuccess_order_paytime)
    TextView tvPayTime;
    @BindView(R.id.tv_paysuccess_order_successtime)
    TextView tvSuccessTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);

        // Binding must come first, because initToolbar and fillData both write to the bound views.
        ButterKnife.bind(this);

        initToolbar();

        // fillData reads paySuccess, so the order has to be loaded before it runs.
        loadOrderData();

        fillData();
    }

    /**
     * Copies every order field into its view, converting the price from hundredths. For example,
     * an order price of 12345 shows as 123.45元, and 1000 shows as 10.0元 because the float is
     * printed as is. Dates go through DateUtil, and coded values such as camp type and pay channel
     * go through CampUtil lookups.
     */
    private void fillData() {
        // 图片
        String imgPath = "http://cdn.example/" + paySuccess.getImgUrl();
        // The stored image path is relative, so the CDN prefix is added here. The placeholder
        // drawable is shown until the image is loaded.
        ImageViewUtil.loadImageWithPlaceholder(this, ivImg, imgPath, R.drawable.image_placeholder);
        // 标签
        tvCampTimeType.setText(CampUtil.getCampTypeName(paySuccess.getCampTimeType()));
        // 营地名称
        tvCampName.setText(CampUtil.getCampNameOrDefault(paySuccess.getCampName()));
        // 营地位置
        tvCampLocation.setText(paySuccess.getCampCity() + paySuccess.getCampLocation());
        // 营期
        tvCampDurationAndType.setText(formatCampDuration());
        // 开营日期
        tvCampBeginDate.setText(DateUtil.formatDate(paySuccess.getCampBeginDate()) + "开营");
        // 营位类型或数量
        if (paySuccess.getCampGuardType() == Camp.CAMP_GUARD_TYPE_FAMILY) {
            // Family guard orders show the room type for the booked size. Every other guard type
            // shows the camper count instead, for example 营员人数: 3人.
            tvCampSizeOrCount.setText(CampUtil.getRoomTypeName(paySuccess.getCampGuardSize()));
        } else {
            tvCampSizeOrCount.setText("营员人数: " + paySuccess.getCamperCount() + "人");
        }
        // 订单金额
        tvOrderPrice.setText("订单金额: " + paySuccess.getOrderPrice() / 100F + "元");
        // 订单编号
        tvOrderNo.setText("订单编号: " + paySuccess.getOrderNo());
        // 支付渠道
        tvPayChannel.setText("支付方式: " + CampUtil.getPayChannelName(paySuccess.getPayChannel()));
        // 创建时间
        tvCreateTime.setText("创建时间: " + DateUtil.formatDateTime(paySuccess.getOrderCreateTime()));
        // 支付时间
        tvPayTime.setText("支付时间: " + DateUtil.formatDateTime(paySuccess.getOrderPayTime()));
        // 成交时间
        tvSuccessTime.setText("成交时间: " + DateUtil.formatDateTime(paySuccess.getOrderSuccessTime()));
    }

    /**
     * Builds the camp-length label in a fixed order. With 3 days and 2 nights it gives the
     * converted 3, then 天, then the converted 2, then 夜 · and finally the camper mode name.
     */
    private String formatCampDuration() {
        StringBuilder duration = new StringBuilder();

        duration.append(NumberUtil.toChineseNumber(paySuccess.getCampDays())).append("天");
        duration.append(NumberUtil.toChineseNumber(paySuccess.getCampNights())).append("夜 · ");
        // The mode name comes from the same guard type that fillData uses to choose between room
        // type and camper count.
        duration.append(CampUtil.getCamperModeName(paySuccess.getCampGuardType()));

        return duration.toString();
    }

    @OnClick(R.id.tv_paysuccess_go_prefect_profile)
    public void goToMyCamper(View view) {
        startActivity(MyCamperActivity.createIntent(this));
    }

    private void loadOrderData() {
        // Reads the order that newIntent stored under the same key, so the two key strings must
        // change together.
        paySuccess = (PaySuccess) getIntent().getSerializableExtra("orderData");
    }

    private void initToolbar() {
        tvTitle.setText("支付成功");
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in initToolbar arrives as android.R.id.home. It closes the screen
        // and returns true to mark the item handled, while other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This page name must match the one ended in onPause so the analytics agent can pair the
        // start and end of each visit.
        MobclickAgent.onPageStart("PaySuccessScreen");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PaySuccessScreen");
        MobclickAgent.onPause(this);
    }

    public static Intent newIntent(Context context, PaySuccess paySuccess) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        // The order is read back in loadOrderData with getSerializableExtra under this same key.
        intent.putExtra("orderData", paySuccess);
        return intent;
    }
}
