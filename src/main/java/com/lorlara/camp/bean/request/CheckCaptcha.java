package com.lorlara.camp.bean.request;

// AUTO
public class CheckCaptcha implements java.io.Serializable {
    /**
     * Write-only request body. Fields not set stay null.
     */
    private String mobile;
    private String captcha;
    private String countryNo;
    public void setMobile(String a0) { this.mobile = a0; }
    public void setCaptcha(String a0) { this.captcha = a0; }
    public void setCountryNo(String a0) { this.countryNo = a0; }
}

