/*
 * Bean pairing a live id with a student id; both strings default to null and are returned exactly
 * as set.
 */
package com.lorlara.module_teacher_trtc.api.request;

public class TRTCLiveDetailRequest {
    private String liveId;
    private String studentId;

    public String getLiveId() {
        return this.liveId;
    }

    public String getStudentId() {
        return this.studentId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
