/*
 * Request body that pairs a mobile number and its countryNo with the captcha entered, so all three
 * go together.
 */
package com.lorlara.camp.bean.request;

// AUTO
public class CheckCaptcha implements java.io.Serializable {
    private String mobile;
    private String captcha;
    private String countryNo;
    public void setMobile(String mobile) { this.mobile = mobile; }
    public void setCaptcha(String captcha) { this.captcha = captcha; }
    public void setCountryNo(String countryNo) { this.countryNo = countryNo; }
}

