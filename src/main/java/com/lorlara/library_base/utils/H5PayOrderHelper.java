/*
 * Sends payment orders raised from web pages to the mobile API, then acts on the reply. Each
 * request serialises its bean to JSON in a single "data" form field and posts it under
 * AppConfig.mobileBaseUrl. The reply goes to a private handler. The "fx" order reply opens a mini
 * program from the returned app id and path. The plain order reply is turned into pay parameters
 * for WxPayHelper.payOrder. Both requests are bound to the current top activity through a
 * progress-dialog subscriber, and nothing is sent when no activity is on top.
 */
package com.lorlara.library_base.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.result.SaleH5FxPayOrderResult;
import com.lorlara.library_base.api.result.SaleH5PayOrderResult;
import com.lorlara.library_base.bean.WAndZOrderEntity;
import com.lorlara.library_base.bean.webview.WebViewFxPayOrderBean;
import com.lorlara.library_base.bean.webview.WebViewPayOrderBean;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;

/**
 * @description H5页面支付订单网络请求帮助类
 */
public class H5PayOrderHelper {

    /**
     * H5分销支付下单，成功后拉起小程序
     */
    public static void requestFxPayOrder(WebViewFxPayOrderBean requestData){
        // The top activity is needed to build the dialog subscriber and, on error, to refresh the
        // page, so the request is skipped without it.
        Activity activity = ActivityUtils.getTopActivity();
        if(activity==null) return;

        com.blankj.utilcode.util.LogUtils.dTag( "fxpayOrderFromH5","EasyHttp");
        com.zhouyou.http.request.PostRequest entity = com.zhouyou.http.EasyHttp.post("unified/v3/sale/order/fx_pay");
        entity.baseUrl(AppConfig.mobileBaseUrl);

        entity.params("data", com.blankj.utilcode.util.GsonUtils.toJson(requestData));
        // ProgressDialogCallBack ties the request to a subscriber built for this activity, which
        // shows progress while the call runs.
        entity.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<SaleH5FxPayOrderResult>(new RequestHelper().createSubscriber(activity)) {
            @Override
            public void onSuccess(SaleH5FxPayOrderResult result) {
                com.blankj.utilcode.util.LogUtils.dTag( "fxpayOrderFromH5","onSuccess："+result);
                H5PayOrderHelper.handleFxPayResult(result);
            }

            @Override
            public void onError( com.zhouyou.http.exception.ApiException error) {
                // The error path reloads the web page through the activity captured before
                // sending. That activity must be a WebViewActivity for the cast to succeed. It
                // then defers to the base callback's error handling.
                com.blankj.utilcode.util.LogUtils.dTag( "fxpayOrderFromH5","onError");

                ((WebViewActivity)activity).refreshWebView();

                super.onError(error);
                error.getCode();
            }
        });

    }



    /**
     * A null reply is ignored. Otherwise the mini app id and path are passed through unchanged.
     */
    private static void handleFxPayResult(SaleH5FxPayOrderResult fxpayOrderResult) {

        com.blankj.utilcode.util.LogUtils.dTag( "fxpayOrderFromH5","fxpayOrderResult:"+fxpayOrderResult);

        if(fxpayOrderResult==null) return;

        com.blankj.utilcode.util.LogUtils.dTag( "fxpayOrderFromH5","fxpayOrderResult:"+fxpayOrderResult.getMinAppId()+"____"+fxpayOrderResult.getPath());

        WxPayHelper.getInstance().launchMiniProgram(fxpayOrderResult.getMinAppId(),fxpayOrderResult.getPath());



    }



    /**
     * H5支付下单，成功后拉起微信支付
     */
    public static void requestPayOrder(WebViewPayOrderBean webViewPayOrderBean) {

        Activity activity = ActivityUtils.getTopActivity();
        if(activity==null) return;

        // This plain order uses the v2 endpoint, while the fx order uses v3. Its error path does
        // not refresh the page.
        com.zhouyou.http.request.PostRequest entity = com.zhouyou.http.EasyHttp.post("unified/v2/sale/order/pay");
        entity.baseUrl(AppConfig.mobileBaseUrl);

        entity.params("data", com.blankj.utilcode.util.GsonUtils.toJson(webViewPayOrderBean));
        entity.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<SaleH5PayOrderResult>(new RequestHelper().createSubscriber(activity)) {
            @Override
            public void onSuccess(SaleH5PayOrderResult result) {
                H5PayOrderHelper.launchWxPay(result);
            }

            @Override
            public void onError( com.zhouyou.http.exception.ApiException error) {
                super.onError(error);
                error.getCode();
            }
        });

    }

    /**
     * Acts only when the charge channel is exactly "wx" and both the credential and its wx block
     * are present. Any other channel, or a missing piece, returns silently. TextUtils.equals also
     * treats a null channel as no match.
     */
    private static void launchWxPay(SaleH5PayOrderResult result) {
        if (result.getCharge() == null) return;

        if (TextUtils.equals(result.getCharge().getChannel(), "wx")) {

            if (result.getCharge().getCredential() == null
                    || result.getCharge().getCredential().getWx() == null) {
                return;
            }

            SaleH5PayOrderResult.ChargeBean.CredentialBean.WxBean wx = result.getCharge().getCredential().getWx();

            WAndZOrderEntity payInfo = new WAndZOrderEntity();
            payInfo.setAppid(wx.getAppid());
            payInfo.setNoncestr(wx.getNoncestr());
            payInfo.setPartnerid(wx.getPartnerid());
            payInfo.setPrepayid(wx.getPrepayid());
            payInfo.setSign(wx.getSign());
            // The reply's timestamp is converted to text because the pay entity takes it as a
            // String.
            payInfo.setTimestamp(String.valueOf(wx.getTimestamp()));

            WxPayHelper.getInstance().payOrder(payInfo);

        }
    }
}
