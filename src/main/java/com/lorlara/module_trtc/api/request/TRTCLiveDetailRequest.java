/*
 * Pairs a live id with a student id in a mutable holder; both fields remain null until they are
 * set.
 */
package com.lorlara.module_trtc.api.request;

public class TRTCLiveDetailRequest {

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
