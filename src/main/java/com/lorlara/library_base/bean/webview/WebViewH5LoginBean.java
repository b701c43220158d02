/*
 * Holds one login flag that starts as true, so login is forced unless setForceLogin(false) is
 * called.
 */
package com.lorlara.library_base.bean.webview;

public class WebViewH5LoginBean {
    private boolean forceLogin = true;

    public boolean isForceLogin() {
        return forceLogin;
    }

    public void setForceLogin(boolean forceLogin) {
        this.forceLogin = forceLogin;
    }
}
