package com.lorlara.module_teacher_trtc.api.result;

/**
 * The id of the live just created.
 */
public class TRTCCreateResult {
    /**
     * Stays null when the reply carries no liveId.
     */
    private String liveId;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }
}
