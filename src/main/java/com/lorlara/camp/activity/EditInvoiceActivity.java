/*
 * Asks for the invoice of the order in the "orderNo" extra. The title and e-mail must be filled
 * in, while the tax number is sent as typed, even when empty. A reply code of 0 shows a toast and
 * closes the screen; any other code shows the server's message and keeps the form.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlara.camp.R;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.HttpResult;

import rx.Subscriber;

/**
 * Asks for the invoice of an order: title, tax number and the e-mail it goes to.
 */
public class EditInvoiceActivity extends BaseActivity {

    public static Intent newIntent(Context context, String orderNo) {
        // The order number is the only extra; onCreate reads it back only when submitting.
        return new Intent(context, EditInvoiceActivity.class).putExtra("orderNo", orderNo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_invoice);
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("开具发票");
        final EditText etTitle = findViewById(R.id.et_invoice_title);
        final EditText etTaxNo = findViewById(R.id.et_invoice_tax_no);
        final EditText etEmail = findViewById(R.id.et_invoice_email);
        Button btnSubmit = findViewById(R.id.btn_invoice_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title and e-mail are trimmed before checking, so fields holding only spaces
                // count as empty and are refused.
                String title = etTitle.getText().toString().trim();
                String email = etEmail.getText().toString().trim();
                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(email)) {
                    showWarningToast("请填写发票抬头和邮箱");
                    return;
                }
                // onCompleted or onError closes this indicator, whichever ends the request.
                showLoading();
                // The arguments go as order number, title, tax number and e-mail. The tax number
                // is trimmed but never checked, so an empty string is sent when it is left blank.
                Api.getInstance().saveInvoice(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                        closeLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeLoading();
                        showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        // Code 0 means the invoice request was accepted. For any other code,
                        // getMsg carries the reason and the form stays open.
                        if (result.getCode() == 0) {
                            showSuccessToast("提交成功");
                            finish();
                        } else {
                            showErrorToast(result.getMsg());
                        }
                    }
                }, getIntent().getStringExtra("orderNo"), title, etTaxNo.getText().toString().trim(), email);
            }
        });
    }
}
