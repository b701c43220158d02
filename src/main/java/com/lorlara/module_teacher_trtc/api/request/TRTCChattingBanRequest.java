/*
 * Bean holding a live id and an int isBan flag; isBan defaults to 0 and liveId to null until set.
 */
package com.lorlara.module_teacher_trtc.api.request;

public class TRTCChattingBanRequest {
    private int isBan;
    private String liveId;

    public int getIsBan() {
        return this.isBan;
    }

    public String getLiveId() {
        return this.liveId;
    }

    public void setIsBan(int isBan) {
        this.isBan = isBan;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }
}
