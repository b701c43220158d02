/*
 * Bean pairing a client id with a live id; both strings stay null until their setters run, and the
 * getters return them unchanged.
 */
package com.lorlara.module_teacher_trtc.api.request;

public class TRTCChattingBindGroupRequest {
    private String clientId;
    private String liveId;

    public String getClientId() {
        return this.clientId;
    }

    public String getLiveId() {
        return this.liveId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }
}
