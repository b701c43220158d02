/*
 * Mutable request holder for one paged query: a student id plus page size and page index, written
 * and read through plain setters and getters with no validation.
 */
package com.lorlara.module_report.api.request;

/**
 * One page of a student's exam reports.
 */
public class StudentReportListRequest {
    private String studentId;
    /**
     * Stays 0 until set; zero or negative values pass through unchanged.
     */
    private int perPage;
    private int currentPage;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public int getPerPage() {
        return perPage;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
