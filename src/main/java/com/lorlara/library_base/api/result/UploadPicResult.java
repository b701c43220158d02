/*
 * Result carrying a list of url strings; the list is stored by reference and is null until set.
 */
package com.lorlara.library_base.api.result;

import java.io.Serializable;
import java.util.List;

public class UploadPicResult implements Serializable {
    private List<String> urls;

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
