package com.lorlara.module_attendance.api.request;

/**
 * Attendance of the teacher's classes on one day (epoch seconds of its start).
 */
public class AttendanceClassListRequest {
    /**
     * Epoch seconds of the day's start, not milliseconds.
     */
    private int date;

    public void setDate(int date) { this.date = date; }
}
