/*
 * Plain holder for one outgoing live-room comment: which live, the text, and the child it is sent
 * as. Unset fields stay null.
 */
package com.lorlara.module_trtc.api.request;

/**
 * A comment sent to the live room, on behalf of the child.
 */
public class TRTCChattingSendMessageRequest {
    private String liveId;
    private String message;
    private String studentId;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
