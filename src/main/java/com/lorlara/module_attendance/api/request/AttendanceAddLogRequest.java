package com.lorlara.module_attendance.api.request;

/**
 * Adds a remark to one attendance log entry.
 */
public class AttendanceAddLogRequest {
    private String id;
    private String remark;

    public void setId(String id) { this.id = id; }
    public void setRemark(String remark) { this.remark = remark; }
}
