/*
 * Result carrying one token string, stored and returned unchanged; null until set.
 */
package com.lorlara.library_base.api.result;

import java.io.Serializable;

public class RongCloudTokenResult implements Serializable {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
