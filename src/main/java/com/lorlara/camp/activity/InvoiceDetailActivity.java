/*
 * Shows one invoice, fetched for an order id passed in the launching Intent. newIntent stores the
 * id under the "orderId" key, initOrderId reads it back in onCreate, and loadInvoiceDetail sends
 * it to the Api and fills the bound text views from the InvoiceDetail that arrives through the
 * subscriber. The order in onCreate matters: views must be bound before initToolbar touches them,
 * and orderId must be read before the request is sent. The loading indicator opened before the
 * request is closed on either completion or error.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlara.camp.R;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.response.InvoiceDetail;
import com.lorlara.camp.util.LogUtil;

import rx.Subscriber;

/**
 * 发票详情
 */

public class InvoiceDetailActivity extends BaseActivity {
    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;
    @BindView(R.id.main_toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_invoice_detail_status)
    TextView tvInvoiceStatus;
    @BindView(R.id.tv_invoice_detail_title)
    TextView tvInvoiceTitle;
    @BindView(R.id.tv_invoice_detail_money)
    TextView tvMoney;
    @BindView(R.id.tv_invoice_detail_consignee)
    TextView tvConsignee;
    @BindView(R.id.tv_invoice_detail_phone)
    TextView tvPhone;
    @BindView(R.id.tv_invoice_detail_address)
    TextView tvAddress;
    @BindView(R.id.tv_invoice_detail_address_detail_content)
    TextView tvAddressDetail;
    @BindView(R.id.tv_invoice_detail_express_company)
    TextView tvExpressCompany;
    @BindView(R.id.tv_invoice_detail_express_no)
    TextView tvExpressNo;
    @BindView(R.id.tv_invoice_detail_type)
    TextView tvInvoiceDetailType;
    @BindView(R.id.tv_invoice_detail_content)
    TextView tvContent;
    @BindView(R.id.tv_invoice_detail_tax)
    TextView tvInvoiceDetailTax;
    /**
     * This is null when the Intent carries no "orderId" extra, and it is passed as is to the
     * request.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_detail);
        ButterKnife.bind(this);
        initToolbar();
        initOrderId();
        loadInvoiceDetail();
    }

    private void loadInvoiceDetail() {
        showLoading();
        // The subscriber is raw, so onNext receives an Object and casts it. A value of any other
        // type would throw ClassCastException there.
        Api.getInstance().getInvoiceDetail(new Subscriber() {
            @Override public void onCompleted() {
                closeLoading();
            }

            // On failure the error is only logged, so the views keep whatever text the layout gave
            // them.
            @Override public void onError(Throwable e) {
                closeLoading();
                LogUtil.logDebug("获取发票详情出错了：" + e.getMessage());
            }

            @Override public void onNext(Object o) {
                InvoiceDetail invoiceDetail = (InvoiceDetail) o;
                showDetail(invoiceDetail);
            }

            public void showDetail(InvoiceDetail invoiceDetail) {
                tvInvoiceStatus.setText(invoiceDetail.getStatusName());
                tvInvoiceTitle.setText("发票抬头：" + invoiceDetail.getTitle());
                tvContent.setText("发票内容：" + invoiceDetail.getContent());
                // The tax number row is hidden when the id is null or empty and shown otherwise.
                // Visibility is set in both branches, so each result sets it explicitly.
                if (invoiceDetail.getTaxId() == null || TextUtils.equals(invoiceDetail.getTaxId(), "")) {
                    tvInvoiceDetailTax.setVisibility(View.GONE);
                } else {
                    tvInvoiceDetailTax.setVisibility(View.VISIBLE);
                    tvInvoiceDetailTax.setText("纳税人识别号：" + invoiceDetail.getTaxId());
                }
                // Type 1 is shown as personal, and every other value, including 0, is shown as
                // enterprise.
                tvInvoiceDetailType.setText(invoiceDetail.getType() == 1 ? "发票类型：个人" : "发票类型：企业");
                // The amount is wrapped in a colored font tag and parsed by Html.fromHtml. For
                // example, a money value of 100 yields the label, then a colored 100, then 元.
                tvMoney.setText(Html.fromHtml("发票金额：<font color='#00d4d3'>" + invoiceDetail.getMoney() + "</font>元"));
                tvConsignee.setText("收件人：" + invoiceDetail.getConsigneeName());
                tvPhone.setText("联系电话：" + invoiceDetail.getPhoneNo());
                // String concatenation turns any null part into the text "null", so a missing
                // district ends this line with null.
                tvAddress.setText("收件地址：" + invoiceDetail.getProvince() + " " + invoiceDetail.getCity() + " " + invoiceDetail.getDistrict());
                tvAddressDetail.setText(invoiceDetail.getAddress());
                tvExpressCompany.setText("邮寄公司：" + invoiceDetail.getExpressCompany());
                tvExpressNo.setText(Html.fromHtml("邮寄单号：<font color='#00d4d3'>" + invoiceDetail.getExpressNo() + "</font>"));
            }
        }, orderId);
    }

    private void initToolbar() {
        tvTitle.setText("发票详情");
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            //显示左侧返回键
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // This returns true for every item, so no item falls through to the superclass. Only the
        // home (up) arrow finishes the activity.
        return true;
    }

    public void initOrderId() {
        orderId = getIntent().getStringExtra("orderId");
        LogUtil.logDebug("浏览发票的订单ID：" + orderId);
    }

    public static Intent newIntent(Context context, String orderId) {
        Intent intent = new Intent(context, InvoiceDetailActivity.class);
        intent.putExtra("orderId", orderId);
        return intent;
    }
}
