/*
 * Carries the channel, order id and balance that Api.applyPay serializes as its body; setBalance
 * returns this, typed Object.
 */
package com.lorlara.camp.bean;

// AUTO
public class ApplyPay implements java.io.Serializable {
    private int channel;
    private String orderId;
    private float balance;
    public void setChannel(int channel) { this.channel = channel; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public Object setBalance(float balance) { this.balance = balance; return this; }
}

