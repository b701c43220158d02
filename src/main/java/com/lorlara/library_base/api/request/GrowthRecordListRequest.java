/*
 * Holds the values of a growth-record list request: a student id, start and end times, a date,
 * page number and page size, a display value and a list of object types. Every field has a plain
 * getter and setter with no validation, so unset ints read as 0 and unset references as null.
 */
package com.lorlara.library_base.api.request;

import java.util.List;

public class GrowthRecordListRequest {
    private int displayAtHandbook;
    private int endTime;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getDate() {
        return date;
    }

    public int getDisplayAtHandbook() {
        return displayAtHandbook;
    }

    public int getEndTime() {
        return endTime;
    }

    public List<String> getObjectTypeList() {
        return objectTypeList;
    }

    public int getPerPage() {
        return perPage;
    }

    public int getStartTime() {
        return startTime;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setDisplayAtHandbook(int displayAtHandbook) {
        this.displayAtHandbook = displayAtHandbook;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show
     * through getObjectTypeList.
     */
    public void setObjectTypeList(List<String> objectTypeList) {
        this.objectTypeList = objectTypeList;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    private int currentPage;
    private int date;
    private int perPage;
    private int startTime;
    private String studentId;
    private List<String> objectTypeList;

}
