/*
 * Holds an application ID and an integer status in one mutable object, for a request that changes
 * that application's status.
 */
package com.lorlara.module_classregister.api.request;

public class ClassApplyStatusUpdateRequest {

    private String applyId;
    private int status;

    public String getApplyId() {
        return applyId;
    }

    public int getStatus() {
        return status;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
