/*
 * Pairs a photo ID string with an int type. Neither field is checked, so a null ID or any type
 * value is carried through unchanged.
 */
package com.lorlara.module_campsphoto.bean.event;

public class CampsDownloadPhotoSuccessEvent {
    String photoID;
    int type;

    public CampsDownloadPhotoSuccessEvent(String photoID, int type) {
        this.photoID = photoID;
        this.type = type;
    }

    public String getPhotoID() {
        return photoID;
    }

    public int getType() {
        return type;
    }

    public void setPhotoID(String photoID) {
        this.photoID = photoID;
    }

    public void setType(int type) {
        this.type = type;
    }
}
