/*
 * Describes one entry of an upload list: an int type code, its URL and its name, in a plain
 * Serializable holder.
 */
package com.lorlara.library_base.bean.webview;

import java.io.Serializable;

public class WebViewUploadListBean implements Serializable {
    /**
     * This is 0 on a fresh instance until it is set.
     */
    private int type;
    private String url;
    private String name;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
