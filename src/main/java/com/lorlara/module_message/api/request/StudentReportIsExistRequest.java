/*
 * Pairs a noticeType int with a studentId string through plain getters and setters; unset values
 * read as 0 and null.
 */
package com.lorlara.module_message.api.request;

public class StudentReportIsExistRequest {

    private int noticeType;
    private String studentId;

    public int getNoticeType() {
        return noticeType;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
