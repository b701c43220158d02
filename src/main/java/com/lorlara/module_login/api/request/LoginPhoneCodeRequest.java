/*
 * Payload asking for an SMS code: the phone number, the calling code, and a ticket plus a random
 * string. BindPhoneActivity fills those last two with fixed literal strings.
 */
package com.lorlara.module_login.api.request;

public class LoginPhoneCodeRequest {

    private String phoneNo;
    private String phoneCode;
    private String ticket;
    private String randString;

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setRandString(String randString) {
        this.randString = randString;
    }
}
