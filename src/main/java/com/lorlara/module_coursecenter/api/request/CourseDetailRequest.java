/*
 * Holds the course id, course type and student id for a course-detail request, through plain
 * getters and setters with no checks.
 */
package com.lorlara.module_coursecenter.api.request;

public class CourseDetailRequest {
    private String courseId;
    /**
     * An unset courseType reads as 0, and unset ids read as null.
     */
    private int courseType;
    private String studentId;

    public String getCourseId() {
        return courseId;
    }

    public int getCourseType() {
        return courseType;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
