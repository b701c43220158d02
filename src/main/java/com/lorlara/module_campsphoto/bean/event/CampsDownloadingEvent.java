/*
 * Holds one boolean downloading flag. It has no setter, so the value is fixed when the object is
 * constructed.
 */
package com.lorlara.module_campsphoto.bean.event;

public class CampsDownloadingEvent {
    private boolean isDownloading;

    public CampsDownloadingEvent(boolean isDownloading) {
        this.isDownloading = isDownloading;
    }

    public boolean isDownloading() {
        return isDownloading;
    }
}
