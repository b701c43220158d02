// Stand-in for vivo push (not served by Maven Central): a tapped notification.
package com.vivo.push.model;

public class UPSNotificationMessage {
    private String skipContent = "";

    public String getSkipContent() {
        return skipContent;
    }

    public void setSkipContent(String skipContent) {
        this.skipContent = skipContent;
    }
}
