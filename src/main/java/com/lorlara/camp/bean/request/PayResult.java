/*
 * Request body carrying only the orderId of the order concerned.
 */
package com.lorlara.camp.bean.request;

// AUTO
public class PayResult implements java.io.Serializable {
    private String orderId;
    public void setOrderId(String orderId) { this.orderId = orderId; }
}

