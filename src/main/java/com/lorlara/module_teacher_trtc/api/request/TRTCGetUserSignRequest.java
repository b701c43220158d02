/*
 * Bean holding a live id and a type; here the type is a string, unlike the int type fields in the
 * create and edit requests.
 */
package com.lorlara.module_teacher_trtc.api.request;

public class TRTCGetUserSignRequest {
    private String liveId;
    private String type;

    public String getLiveId() {
        return this.liveId;
    }

    public String getType() {
        return this.type;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
