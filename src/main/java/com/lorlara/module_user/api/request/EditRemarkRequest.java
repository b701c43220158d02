package com.lorlara.module_user.api.request;

/**
 * The teacher's own remark (app/teacher/v1/account/set_remark).
 */
public class EditRemarkRequest {

    /**
     * Stored as given; no trimming or length check happens here.
     */
    private String remark;

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
