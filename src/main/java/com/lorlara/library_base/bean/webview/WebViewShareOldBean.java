/*
 * Holds share data in public fields. Only dialogTitle and url have getters, so the other three
 * fields are read and written directly.
 */
package com.lorlara.library_base.bean.webview;

import java.io.Serializable;

public class WebViewShareOldBean implements Serializable {
    public String title;
    public String subTitle;
    public String imageUrl;
    public String url;
    public String dialogTitle;

    public String getDialogTitle() {
        return dialogTitle;
    }

    public String getUrl() {
        return url;
    }
}
