/*
 * Holder for one page of a child's past-lives query. The page number and page size default to 0
 * and the student id to null until set.
 */
package com.lorlara.module_trtc.api.request;

/**
 * One page of the child's past lives.
 */
public class TRTCHistoryLiveListRequest {
    private int currentPage;
    private int perPage;
    private String studentId;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPerPage() {
        return perPage;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
