/*
 * Carries a download percentage kept as a String rather than a number, together with an int
 * position. Both are stored as passed and can be replaced through the setters.
 */
package com.lorlara.module_campsphoto.bean.event;

public class CampsDownloadProgressEvent {
     String percent;
     int position;

    public CampsDownloadProgressEvent(String percent, int position) {
        this.percent = percent;
        this.position = position;
    }

    public String getPercent() {
        return percent;
    }

    public int getPosition() {
        return position;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
