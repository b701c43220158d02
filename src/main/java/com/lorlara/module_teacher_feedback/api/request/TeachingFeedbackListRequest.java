/*
 * Query for the feedback list that combines paging (currentPage, perPage), a search key, course
 * and lesson filters, lessonType, scope and a list of class ids. Values are stored exactly as set
 * with no validation. The ints default to 0, and the strings and classIds default to null, so each
 * filter that is needed must be set before the request is sent.
 */
package com.lorlara.module_teacher_feedback.api.request;

import java.util.List;

public class TeachingFeedbackListRequest {

    private String courseId;
    private int currentPage;
    private String key;
    private String lessonId;
    private int lessonType;
    private int perPage;
    private int scope;
    /**
     * The reference is kept as passed, so editing the list after setClassIds changes the request.
     */
    private List<String> classIds;

    public List<String> getClassIds() {
        return classIds;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getCurrentPage() {
        return currentPage;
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

    public void setClassIds(List<String> classIds) {
        this.classIds = classIds;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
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
