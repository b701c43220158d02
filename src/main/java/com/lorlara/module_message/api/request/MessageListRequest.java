/*
 * Carries paging values, a noticeType code and a studentId string as plain mutable fields with
 * matching getters and setters. Nothing is validated: ints left unset read as 0 and studentId
 * reads as null, so callers must set every field they rely on.
 */
package com.lorlara.module_message.api.request;

public class MessageListRequest {

    private int currentPage;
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
