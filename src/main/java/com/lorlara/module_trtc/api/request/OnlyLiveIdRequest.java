/*
 * Request holder carrying only a live id, with a getter and a setter.
 */
package com.lorlara.module_trtc.api.request;

/**
 * Only the live id.
 */
public class OnlyLiveIdRequest {
    private String liveId;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }
}
