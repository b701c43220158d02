/*
 * Parameter holder for a study-progress report. It has the same course, lesson, student and timing
 * fields as CourseStudyTimeRequest, plus a resource id and type, a position and a statistic type,
 * all through plain accessors without validation.
 */
package com.lorlara.module_coursecenter.api.request;

public class CourseStudyProgressRequest {
    private String courseId;
    private String lessonId;
    private int lessonType;
    /**
     * position, startTime and timeLength are plain ints with no unit or range enforced here, and
     * each reads 0 until set.
     */
    private int position;
    /**
     * resourceId and resourceType are set independently, so nothing here keeps them consistent
     * with each other.
     */
    private String resourceId;
    private int resourceType;
    private int startTime;
    /**
     * statisticType is stored as given; this class defines no allowed values.
     */
    private int statisticType;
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

    public int getPosition() {
        return position;
    }

    public String getResourceId() {
        return resourceId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getStatisticType() {
        return statisticType;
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

    public void setPosition(int position) {
        this.position = position;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setStatisticType(int statisticType) {
        this.statisticType = statisticType;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
    }
}
