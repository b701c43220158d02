package com.lorlara.library_base.bean.event;

/**
 * Posted after a login; also sent to the H5 pages with the new token.
 */
public class LoginSuccessEvent {

    /**
     * auth stays null until setAuth is called. Nothing here checks it.
     */
    private String auth;

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }
}
