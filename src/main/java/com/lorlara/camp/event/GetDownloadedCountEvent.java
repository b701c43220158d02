/*
 * Carries one int downloaded count, set in the constructor and returned unchanged by
 * getDownloadedCount.
 */
package com.lorlara.camp.event;

public class GetDownloadedCountEvent {
    private int downloadedCount;
    public GetDownloadedCountEvent(int downloadedCount){
        this.downloadedCount = downloadedCount;
    }
    public int getDownloadedCount(){
        return downloadedCount;
    }
}
