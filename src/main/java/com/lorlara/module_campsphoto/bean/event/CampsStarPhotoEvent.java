/*
 * Pairs a list of photo IDs with an isStart flag. The no-argument constructor leaves photoIds null
 * and isStart false until the setters run. The two-argument constructor takes the list first and
 * the flag second.
 */
package com.lorlara.module_campsphoto.bean.event;

import java.util.List;

public class CampsStarPhotoEvent {
     boolean isStart;
     List<String> photoIds;
    public CampsStarPhotoEvent() {

    }

    public List<String> getPhotoIds() {
        return photoIds;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setPhotoIds(List<String> photoIds) {
        this.photoIds = photoIds;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public CampsStarPhotoEvent(List<String> photoIds, boolean isStart) {
        this.isStart = isStart;
        this.photoIds = photoIds;
    }

}
