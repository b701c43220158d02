/*
 * Holds a live id and a student id, each stored unchanged by its setter and null until set.
 */
package com.lorlara.module_trtc.api.request;

public class TRTCRaiseHandRequest {

    private String liveId;
    private String studentId;

    public String getLiveId() {
        return liveId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
