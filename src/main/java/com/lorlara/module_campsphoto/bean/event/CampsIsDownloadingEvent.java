/*
 * Holds a read-only downloading flag. It has the same shape as CampsDownloadingEvent but is a
 * separate type.
 */
package com.lorlara.module_campsphoto.bean.event;

public class CampsIsDownloadingEvent {

    private  boolean isDownloading;

    public CampsIsDownloadingEvent(boolean isDownloading) {
        this.isDownloading = isDownloading;
    }

    public boolean isDownloading() {
        return isDownloading;
    }
}
