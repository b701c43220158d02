/*
 * Result holding a latestVersion string; it is kept as text, so nothing here parses or compares
 * versions.
 */
package com.lorlara.library_base.api.result;

import java.io.Serializable;

public class PrivacyUpdateResult implements Serializable {
    private String latestVersion;

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }
}
