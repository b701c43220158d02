/*
 * Holds the course id, course type and lesson id for a class-list request, exposed through plain
 * getters and setters with no checks.
 */
package com.lorlara.module_coursecenter.api.request;

public class CourseClassListRequest {
    private String courseId;
    /**
     * When never set, courseType reads 0 and the String fields read null.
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
