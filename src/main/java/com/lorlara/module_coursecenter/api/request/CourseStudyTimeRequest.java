/*
 * Parameter holder for a study-time report: course, lesson and lesson type, the student, and a
 * start time with a length. All fields are set and read through plain accessors with no checks.
 */
package com.lorlara.module_coursecenter.api.request;

public class CourseStudyTimeRequest {

    private String courseId;
    private String lessonId;
    private int lessonType;
    /**
     * startTime and timeLength are ints stored as given. No unit, range or ordering between them
     * is enforced, and both read 0 until set.
     */
    private int startTime;
    private String studentId;
    private int timeLength;

    public String getCourseId() {
        return courseId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public int getLessonType() {
        return lessonType;
    }

    public int getStartTime() {
        return startTime;
    }

    public String getStudentId() {
        return studentId;
    }

    public int getTimeLength() {
        return timeLength;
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

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
    }
}
