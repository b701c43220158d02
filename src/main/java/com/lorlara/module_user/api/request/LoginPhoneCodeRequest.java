/*
 * Carries the four Strings of a phone-code login: the number, its code, and randString and ticket,
 * which are stored and returned exactly as given.
 */
package com.lorlara.module_user.api.request;

public class LoginPhoneCodeRequest {

    /**
     * 登录手机号对应的验证码
     */
    private String phoneCode;
    /**
     * 登录手机号
     */
    private String phoneNo;
    /**
     * No check here links this pair to the phone values, and any field left unset stays null.
     */
    private String randString;
    private String ticket;


    public String getPhoneCode() {
        return phoneCode;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getRandString() {
        return randString;
    }

    public String getTicket() {
        return ticket;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setRandString(String randString) {
        this.randString = randString;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
