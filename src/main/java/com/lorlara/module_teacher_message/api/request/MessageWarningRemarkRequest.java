package com.lorlara.module_teacher_message.api.request;

/**
 * A remark (or the solution text) added to a warning record.
 */
public class MessageWarningRemarkRequest {

    /**
     * This class has no getter. Renaming these fields changes the keys Gson writes.
     */
    private String id;
    private String remark;

    public void setId(String id) {
        this.id = id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
