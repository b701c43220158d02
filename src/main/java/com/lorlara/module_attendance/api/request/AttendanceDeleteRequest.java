/*
 * Plain holder that pairs a lesson id with a student id. Both stay null until their setters are
 * called.
 */
package com.lorlara.module_attendance.api.request;

public class AttendanceDeleteRequest {

    private String lessonId;
    private String studentId;

    public String getLessonId() {
        return lessonId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
