/*
 * Gathers a client id, a live id, a student id and an int needConfirm value into a mutable holder
 * with paired getters and setters and no checks on any input.
 */
package com.lorlara.module_trtc.api.request;

public class TRTCChattingBindGroupRequest {

    private String clientId;
    private String liveId;
    /**
     * Defaults to 0 when setNeedConfirm is never called, and any int value is stored as given.
     */
    private int needConfirm;
    private String studentId;

    public String getClientId() {
        return clientId;
    }

    public String getLiveId() {
        return liveId;
    }

    public int getNeedConfirm() {
        return needConfirm;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setNeedConfirm(int needConfirm) {
        this.needConfirm = needConfirm;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
