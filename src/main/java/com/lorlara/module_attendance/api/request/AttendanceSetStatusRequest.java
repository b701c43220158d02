/*
 * Plain holder for one student's attendance change in a lesson: lesson and student ids, status,
 * attendance type, leave type and a leave remark, each with a getter and setter.
 */
package com.lorlara.module_attendance.api.request;

public class AttendanceSetStatusRequest {

    /**
     * The int fields default to 0 and the strings to null, so any field a caller never sets still
     * holds that value when read.
     */
    private int attendanceType;
    private String leaveRemark;
    private int leaveType;
    private String lessonId;
    private int status;
    private String studentId;

    public int getAttendanceType() {
        return attendanceType;
    }

    public String getLeaveRemark() {
        return leaveRemark;
    }

    public int getLeaveType() {
        return leaveType;
    }

    public String getLessonId() {
        return lessonId;
    }

    public int getStatus() {
        return status;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setAttendanceType(int attendanceType) {
        this.attendanceType = attendanceType;
    }

    public void setLeaveRemark(String leaveRemark) {
        this.leaveRemark = leaveRemark;
    }

    public void setLeaveType(int leaveType) {
        this.leaveType = leaveType;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
