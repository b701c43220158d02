/*
 * Holds the parameters of a homework list query: class ids, course and lesson, a search key, a
 * scope and lesson type, and paging by currentPage and perPage. Accessors store values as given.
 */
package com.lorlara.module_teacher_homework.api.request;

import java.util.List;

public class HomeworkListRequest {

    private List<String> classIds;
    private String courseId;
    /**
     * currentPage and perPage have no range checks. Zero or negative values are kept, and both
     * read as 0 when never set.
     */
    private int currentPage;
    /**
     * key is a String that stays null unless set, and nothing here trims it or treats an empty
     * value specially.
     */
    private String key;
    private String lessonId;
    private int lessonType;
    private int perPage;
    private int scope;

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
