/*
 * Identifies one lesson for a detail request by course id, lesson id, lesson type and student id,
 * with plain accessors and no validation.
 */
package com.lorlara.module_coursecenter.api.request;

public class CourseLessonDetailRequest {
    private String courseId;
    private String lessonId;
    /**
     * lessonType reads 0 until set, and the String ids read null.
     */
    private int lessonType;
    private String studentId;

    public String getCourseId() {
        return courseId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public int getLessonType() {
        return lessonType;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
