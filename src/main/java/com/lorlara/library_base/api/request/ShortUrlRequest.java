/*
 * Holds a url string and an integer checkAuth value, each stored and returned unchanged by its
 * setter and getter.
 */
package com.lorlara.library_base.api.request;

public class ShortUrlRequest {
    private int checkAuth;

    public int getCheckAuth() {
        return checkAuth;
    }

    public String getUrl() {
        return url;
    }

    public void setCheckAuth(int checkAuth) {
        this.checkAuth = checkAuth;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private String url;
}
