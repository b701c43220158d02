/*
 * Holds the fields of a video data report: a student id, a live id, and a start time and an end
 * time as ints.
 */
package com.lorlara.module_trtc.api.request;

public class TRTCVideoReportRequest {

    //视频数据上报
    private int startTime;
    private String studentId;
    /**
     * Nothing ties endTime to startTime, so a value below startTime is stored as given, and each
     * value is limited to the int range of about 2.1 billion.
     */
    private int endTime;
    private String liveId;

    public int getStartTime() {
        return startTime;
    }

    public String getStudentId() {
        return studentId;
    }

    public int getEndTime() {
        return endTime;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }
}
