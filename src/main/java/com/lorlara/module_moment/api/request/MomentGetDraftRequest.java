/*
 * Holds a single student id that callers set before sending it as a draft request.
 */
package com.lorlara.module_moment.api.request;

/**
 * 获取/删除草稿
 */
public class MomentGetDraftRequest {

    private String studentId;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
