package com.lorlara.module_attendance.api.request;

/**
 * Reloads the student list of a lesson's attendance from the class members.
 */
public class AttendanceUpdateStudentRequest {
    private String lessonId;

    public void setLessonId(String lessonId) { this.lessonId = lessonId; }
}
