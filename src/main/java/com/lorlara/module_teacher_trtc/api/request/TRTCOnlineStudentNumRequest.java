package com.lorlara.module_teacher_trtc.api.request;

/**
 * The live whose watchers are listed.
 */
public class TRTCOnlineStudentNumRequest {
    /**
     * The only field, so the request names just the live.
     */
    private String liveId;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }
}
