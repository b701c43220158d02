/*
 * WeChat login payload holding the code and the user type, with write-only setters.
 */
package com.lorlara.module_login.api.request;

public class WeChatLoginRequest {

    private String code;
    private int userType;

    public void setCode(String code) {
        this.code = code;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
