/*
 * Plain holder for a lesson id and an attendance type, each with a getter and setter. Fields stay
 * null and 0 until set.
 */
package com.lorlara.module_attendance.api.request;

public class AttendanceBatchSetStatusRequest {

    private String lessonId;
    private int attendanceType;

    public int getAttendanceType() {
        return attendanceType;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setAttendanceType(int attendanceType) {
        this.attendanceType = attendanceType;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }
}
