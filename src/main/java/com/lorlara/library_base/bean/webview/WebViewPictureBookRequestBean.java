/*
 * Wraps a request address together with a Parameters holder and an int type that stays 0 until
 * setType is called.
 */
package com.lorlara.library_base.bean.webview;

public class WebViewPictureBookRequestBean {
    int type;
    String url;
    Parameters parameters;

    /**
     * Sets only url and parameters; type keeps its default of 0.
     */
    public WebViewPictureBookRequestBean(String url, Parameters parameters) {
        this.url = url;
        this.parameters = parameters;
    }

    public Parameters getParameters() {
        return parameters;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing bean and is created as
     * bean.new Parameters().
     */
    public class Parameters {
        Object data;

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }
}
