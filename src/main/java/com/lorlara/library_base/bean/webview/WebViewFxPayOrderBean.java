/*
 * Carries an order id and an int flag named showFxPay through plain getters and setters; the flag
 * reads 0 and the id null until set.
 */
package com.lorlara.library_base.bean.webview;

public class WebViewFxPayOrderBean {


    private String orderId;

    private int showFxPay;

    public String getOrderId() {
        return orderId;
    }

    public int getShowFxPay() {
        return showFxPay;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setShowFxPay(int showFxPay) {
        this.showFxPay = showFxPay;
    }

}
