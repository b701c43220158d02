/*
 * Unchecked error carrying a message; one whose text contains the not-logged-in marker clears the
 * active session, and any numeric code yields one fixed message.
 */
package com.lorlara.camp.api;

import com.lorlara.camp.util.LoginUtil;

public class ApiException extends RuntimeException {
    public ApiException(String message) {
        super(message);
        if (message.contains("未登录") && LoginUtil.isLoggedIn()) {
            LoginUtil.logout();
        }
    }

    public ApiException(int code) {
        this(serverBusyMessage(code));
    }

    private static String serverBusyMessage(int code) {
        return "服务器忙,请稍后再试.";
    }
}
