package com.lorlara.module_teacher_placebooking.api.request;

/**
 * The meeting's time, so the recent contacts come with what they have on then.
 */
public class ContactRecentRequest {
    /**
     * Times the caller never sets stay 0.
     */
    private long startTime;
    private long endTime;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
