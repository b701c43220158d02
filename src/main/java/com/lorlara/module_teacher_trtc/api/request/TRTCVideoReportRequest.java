/*
 * Bean holding a live id with an int start time and an int end time, both of which default to 0.
 */
package com.lorlara.module_teacher_trtc.api.request;

public class TRTCVideoReportRequest {
    /**
     * No order between startTime and endTime is enforced, so an end earlier than the start is kept
     * as given.
     */
    private int endTime;
    private String liveId;
    private int startTime;

    public int getEndTime() {
        return this.endTime;
    }

    public String getLiveId() {
        return this.liveId;
    }

    public int getStartTime() {
        return this.startTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }
}
