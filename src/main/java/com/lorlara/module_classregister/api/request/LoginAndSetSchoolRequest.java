/*
 * Holds a token string and a school ID together in one request object. Both stay null until their
 * setters are called.
 */
package com.lorlara.module_classregister.api.request;

public class LoginAndSetSchoolRequest {

    private String schoolId;
    private String token;

    public String getSchoolId() {
        return schoolId;
    }

    public String getToken() {
        return token;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
