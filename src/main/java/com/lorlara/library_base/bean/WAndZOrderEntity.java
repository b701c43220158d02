/*
 * Carries six order strings as public fields, so code can read them directly. Only appid also has
 * a getter; the other five are written through setters or through the fields themselves.
 */
package com.lorlara.library_base.bean;

import java.io.Serializable;

/**
 * WeChat pay order handed to WxPayHelper.payOrder.
 */
public class WAndZOrderEntity implements Serializable {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    /**
     * Kept as a String rather than a number, so whatever format it is given in is stored
     * unchanged.
     */
    public String timestamp;
    public String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
