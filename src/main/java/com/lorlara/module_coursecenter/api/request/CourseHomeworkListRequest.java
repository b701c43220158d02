/*
 * Parameter holder for a homework-list request. It combines course, lesson and class ids, a text
 * key, paging values and three int flags, all set and read through plain accessors without
 * validation.
 */
package com.lorlara.module_coursecenter.api.request;

public class CourseHomeworkListRequest {
    private String classId;
    private String courseId;
    /**
     * currentPage and perPage together select the slice of results. Nothing here keeps them
     * positive, and both read 0 until set.
     */
    private int currentPage;
    /**
     * isSend, lessonType and scope are plain ints with no allowed range enforced, and each is 0
     * when never set.
     */
    private int isSend;
    private String key;
    private String lessonId;
    private int lessonType;
    private int perPage;
    private int scope;

    public String getClassId() {
        return classId;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getIsSend() {
        return isSend;
    }

    public String getKey() {
        return key;
    }

    public String getLessonId() {
        return lessonId;
    }

    public int getLessonType() {
        return lessonType;
    }

    public int getPerPage() {
        return perPage;
    }

    public int getScope() {
        return scope;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setIsSend(int isSend) {
        this.isSend = isSend;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }
}
