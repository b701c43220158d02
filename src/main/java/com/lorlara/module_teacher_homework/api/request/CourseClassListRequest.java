/*
 * Holds the three lookup values for a course's class list, a course id, a course type and a lesson
 * id, read and written through plain accessors with no checks.
 */
package com.lorlara.module_teacher_homework.api.request;

public class CourseClassListRequest {

    private String courseId;
    /**
     * This is a primitive int, so it reads as 0 until setCourseType is called.
     */
    private int courseType;
    private String lessonId;

    public String getCourseId() {
        return courseId;
    }

    public int getCourseType() {
        return courseType;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }
}
