/*
 * Loads the sign-up agreement page from the server into a WebView. Once the box is ticked and the
 * button is pressed, it sends the order request that came in through the intent. On success, the
 * created order and the campers list go to the unpaid-order screen and this screen closes; on
 * failure an error toast shows and the user stays here. Start it through newIntent, because
 * placeOrder reads both extras back.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorlara.camp.R;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.CamperDetail;
import com.lorlara.camp.bean.CreateOrder;
import com.lorlara.camp.bean.HttpResult;
import com.lorlara.camp.bean.response.CreateOrderResponse;
import com.lorlara.camp.util.JSONUtil;

import java.io.Serializable;
import java.util.List;

import rx.Subscriber;

/**
 * The sign-up agreement of an order being made; agreeing places the order (the server answers
 * with the unpaid order) and goes on to pay it.
 */
public class AgreementActivity extends BaseActivity {

    /**
     * The campers list is cast to Serializable, so it must be a list type that implements it, such
     * as ArrayList, or the cast throws here.
     */
    public static Intent newIntent(Context context, CreateOrder request, List<CamperDetail> campers) {
        Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtra("request", request);
        intent.putExtra("campers", (Serializable) campers);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("报名协议");
        WebView webView = findViewById(R.id.wv_agreement);
        webView.loadUrl(Api.baseUrl() + "agreement.html");
        final CheckBox cbAgree = findViewById(R.id.cb_agreement);
        Button btnAgree = findViewById(R.id.btn_agreement_agree);
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the box unticked, only a warning shows and nothing is sent.
                if (!cbAgree.isChecked()) {
                    showWarningToast("请先阅读并同意报名协议");
                    return;
                }
                placeOrder();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void placeOrder() {
        // The list is read before the request so that the success handler can pass it on.
        final List<CamperDetail> campers = (List<CamperDetail>) getIntent().getSerializableExtra("campers");
        showLoading();
        Api.getInstance().createOrder(new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {
                // The loading indicator closes on completion or on error. onCompleted still runs
                // after onNext has started the next screen.
                closeLoading();
            }

            @Override
            public void onError(Throwable e) {
                closeLoading();
                showErrorToast(e.getMessage());
            }

            @Override
            public void onNext(HttpResult result) {
                // Any code other than 0 is a refusal from the server. Its message shows, and the
                // user stays here and can try again.
                if (result.getCode() != 0) {
                    showErrorToast(result.getMsg());
                    return;
                }
                // data is turned into a CreateOrderResponse by writing it to JSON and reading it
                // back, whatever type getData returns.
                CreateOrderResponse order = JSONUtil.fromJson(JSONUtil.toJson(result.getData()), CreateOrderResponse.class);
                startActivity(OrderUnpayBeforePayActivity.createIntent(AgreementActivity.this, order, campers));
                // Finishing here keeps the agreement out of the back stack, so going back from the
                // payment screen does not land here again.
                finish();
            }
        }, (CreateOrder) getIntent().getSerializableExtra("request"));
    }
}
