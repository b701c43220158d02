/*
 * Carries one boolean downloading flag, set once in the constructor and read through
 * getDownloading.
 */
package com.lorlara.camp.event;

public class IsDownloadingEvent {
    public IsDownloadingEvent(boolean downloading){
        this.downloading = downloading;
    }
    private boolean downloading;
    public boolean getDownloading(){
        return downloading;
    }
}
