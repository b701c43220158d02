/*
 * Holds the query for one page of a student's handbook media, filtered by a date, a start-to-end
 * time range and a list of object types. Int fields default to 0 and the list to null when not
 * set. Setters do no validation, so page numbering, page size and range order are up to the caller
 * and server.
 */
package com.lorlara.module_handbook.api.request;

import java.util.List;

public class HandBookMediaListRequest {

    /************************************************************使用字段**************************************************************/

    /**
     * 每页显示数量
     */
    private int perPage;

    /**
     * 学生ID
     */
    private String studentId;

    /**
     * 页数
     */
    private int currentPage;

    /**
     * 日期
     */
    private int date;
    /**
     * 开始时间
     */
    private int startTime;
    /**
     * 结束时间
     */
    private int endTime;

    /**
     * 类型
     */
    private List<String> objectTypeList;

    /************************************************************使用字段**************************************************************/

    public int getCurrentPage() {
        return currentPage;
    }

    public int getDate() {
        return date;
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

    /**
     * Stored as given, and this class does not fix whether the first page is 0 or 1.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    /**
     * Keeps the caller's list reference, and null and an empty list are both accepted as they are.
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
}
