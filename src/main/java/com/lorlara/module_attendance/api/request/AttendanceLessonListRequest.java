/*
 * Plain holder for a class id and an int date, which are null and 0 until set.
 */
package com.lorlara.module_attendance.api.request;

public class AttendanceLessonListRequest {

    private String classId;
    private int date;

    public String getClassId() {
        return classId;
    }

    public int getDate() {
        return date;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setDate(int date) {
        this.date = date;
    }
}
