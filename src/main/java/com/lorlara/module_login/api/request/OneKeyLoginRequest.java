/*
 * One-tap login payload holding a token and the user type, with write-only setters.
 */
package com.lorlara.module_login.api.request;

public class OneKeyLoginRequest {

    private String token;
    private int userType;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
