/*
 * Carries a single downloaded count as an int. The value is not range-checked, so a zero or
 * negative count passes through unchanged.
 */
package com.lorlara.module_campsphoto.bean.event;

public class CampsGetDownloadedCountEvent {

    private int downloadedCount;

    public CampsGetDownloadedCountEvent(int downloadedCount) {
        this.downloadedCount = downloadedCount;
    }

    public int getDownloadedCount() {
        return downloadedCount;
    }

    public void setDownloadedCount(int downloadedCount) {
        this.downloadedCount = downloadedCount;
    }
}
