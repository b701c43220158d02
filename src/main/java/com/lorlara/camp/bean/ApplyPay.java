package com.lorlara.camp.bean;

// AUTO
public class ApplyPay implements java.io.Serializable {
    /**
     * Request body with no getters. Its fields leave the object only through serialization or
     * reflection.
     */
    private int channel;
    private String orderId;
    private float balance;
    public void setChannel(int a0) { this.channel = a0; }
    public void setOrderId(String a0) { this.orderId = a0; }
    /**
     * Unlike the other two setters, this one returns this typed as Object, so a chained call needs
     * a cast back to ApplyPay.
     */
    public Object setBalance(float a0) { this.balance = a0; return this; }
}

