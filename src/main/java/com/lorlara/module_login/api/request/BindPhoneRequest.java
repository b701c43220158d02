/*
 * Payload that binds a phone to a WeChat login: the key from that login, the number, the SMS
 * captcha, the calling code without a plus sign and the user type. It has setters only.
 */
package com.lorlara.module_login.api.request;

public class BindPhoneRequest {

    private String wechatInfoKey;
    private String phoneNo;
    private String captcha;
    private String phoneCode;
    /**
     * BindPhoneActivity fills this from the intent, falling back to 1 when the extra is absent.
     */
    private int userType;

    public void setWechatInfoKey(String wechatInfoKey) {
        this.wechatInfoKey = wechatInfoKey;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
