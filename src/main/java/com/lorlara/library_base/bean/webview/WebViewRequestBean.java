/*
 * Same shape as the picture-book request bean: a url, an int type that defaults to 0, and a
 * Parameters holder with one untyped data value.
 */
package com.lorlara.library_base.bean.webview;

public class WebViewRequestBean {
    int type;
    String url;
    Parameters parameters;

    /**
     * Leaves type at 0; call setType for any other value.
     */
    public WebViewRequestBean(String url, Parameters parameters) {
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
     * Inner rather than static, so it is created from an existing bean as bean.new Parameters().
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
