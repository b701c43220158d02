/*
 * Describes one booking of a place: the ground id, start and end times as int, a remark, and an
 * int createSchedule value. All setters store their values unchecked.
 */
package com.lorlara.module_teacher_placebooking.api.request;

public class PlaceBookingRequest {

    /**
     * Reads 0 unless setCreateSchedule is called, so an untouched request carries 0 here.
     */
    private int createSchedule;
    private int endTime;
    private String groundId;
    private String remark;
    private int startTime;

    public int getCreateSchedule() {
        return createSchedule;
    }

    public int getEndTime() {
        return endTime;
    }

    public String getGroundId() {
        return groundId;
    }

    public String getRemark() {
        return remark;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setCreateSchedule(int createSchedule) {
        this.createSchedule = createSchedule;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setGroundId(String groundId) {
        this.groundId = groundId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }
}
