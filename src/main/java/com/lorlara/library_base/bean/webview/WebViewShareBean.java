/*
 * Holds one share request: the target platform as an int code, plus the link, title and text to
 * share, in a plain Serializable holder.
 */
package com.lorlara.library_base.bean.webview;

import java.io.Serializable;

public class WebViewShareBean implements Serializable {
    /**
     * An int code that is 0 on a fresh instance; nothing here limits its range.
     */
    private int platform;
    private String url;
    private String title;
    private String text;

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
