/*
 * Holds the paging and filter values for one notice-list request; the list screen fills every
 * field, serializes the object with Gson and posts the JSON as a single "data" form parameter.
 */
package com.lorlara.module_classnotice.api.request;

public class ClassNoticeListRequest {
    private int currentPage;
    /**
     * The list screen always sends 1 here.
     */
    private int noticeType;
    private int perPage;
    private String studentId;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public int getPerPage() {
        return perPage;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
