package com.lorlara.module_user.api.request;

/**
 * The WeChat authorization code to bind to the account (app/v1/user/bindwechat).
 */
public class WeChatBindRequest {

    /**
     * Stored as given; the code is not checked here.
     */
    private String code;

    public void setCode(String code) {
        this.code = code;
    }
}
