/*
 * Pairs an order id with an int pay-method code. The code is not checked against the listed values
 * and reads 0 until set.
 */
package com.lorlara.library_base.bean.webview;

public class WebViewPayOrderBean {
    private String orderId;
    private int prePayAgency;//支付方式，0：微信支付 1:支付宝支付(目前预收款不支持支付宝)  2: 微信H5(目前预收款可用) 3:终止 4:银联

    public String getOrderId() {
        return orderId;
    }

    public int getPrePayAgency() {
        return prePayAgency;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPrePayAgency(int prePayAgency) {
        this.prePayAgency = prePayAgency;
    }

}
