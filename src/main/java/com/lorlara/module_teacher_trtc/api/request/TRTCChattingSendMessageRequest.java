/*
 * Bean carrying a message text together with its live id; neither field is checked, so null or
 * empty values pass straight through.
 */
package com.lorlara.module_teacher_trtc.api.request;

public class TRTCChattingSendMessageRequest {
    private String liveId;
    private String message;

    public String getLiveId() {
        return this.liveId;
    }

    public String getMessage() {
        return this.message;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
