package com.lorlara.module_teacher_message.api.request;

/**
 * The logged-in teacher's own remark (shown on the teacher's contact card).
 */
public class AddTeacherRemarkRequest {

    /**
     * This class has no getter. Renaming the field changes the key Gson writes.
     */
    private String remark;

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
