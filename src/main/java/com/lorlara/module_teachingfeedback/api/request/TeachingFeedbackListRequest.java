/*
 * Write-only holder for one page of a child's feedback list, filled through the setters only.
 */
package com.lorlara.module_teachingfeedback.api.request;

/**
 * 家长端教学反馈列表：孩子 id 和分页
 */
public class TeachingFeedbackListRequest {

    private String studentId;
    /**
     * currentPage and perPage stay 0 unless their setters are called.
     */
    private int currentPage;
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
