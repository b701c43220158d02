/*
 * Result carrying one url string, stored and returned unchanged.
 */
package com.lorlara.library_base.api.result;

import java.io.Serializable;

public class UploadAudioResult implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
