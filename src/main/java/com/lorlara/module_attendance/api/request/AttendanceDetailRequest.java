/*
 * Plain holder for a lesson id, a class id and an int date, read and written only through getters
 * and setters. Unset strings are null and the date is 0.
 */
package com.lorlara.module_attendance.api.request;

public class AttendanceDetailRequest {

    private String lessonId;
    private String classId;
    private int date;

    public String getClassId() {
        return classId;
    }

    public int getDate() {
        return date;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }
}
