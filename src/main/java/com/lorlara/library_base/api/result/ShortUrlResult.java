/*
 * Result carrying one shortUrl string, stored and returned unchanged; null until set.
 */
package com.lorlara.library_base.api.result;

import java.io.Serializable;

public class ShortUrlResult implements Serializable {
    private String shortUrl;

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }
}
