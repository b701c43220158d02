/*
 * Result carrying two strings, minAppId and path, stored as given; neither is checked, and each
 * stays null until set.
 */
package com.lorlara.library_base.api.result;

import java.io.Serializable;

public class SaleH5FxPayOrderResult implements Serializable {
    private String minAppId;
    private String path;

    public String getMinAppId() {
        return minAppId;
    }

    public void setMinAppId(String minAppId) {
        this.minAppId = minAppId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
