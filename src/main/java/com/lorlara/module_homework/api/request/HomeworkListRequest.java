/*
 * Page query holder with setters only: the child's id, the page number and the page size, kept as
 * given with no range checks.
 */
package com.lorlara.module_homework.api.request;

/**
 * Request of v2/homework/list: one page of a child's homework.
 */
public class HomeworkListRequest {
    private String studentId;
    private int currentPage;
    /**
     * Stored as given, so a zero or negative page size passes through unchanged.
     */
    private int perPage;

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }
}
