/*
 * Holds the outcome of reviewing the record named by id: an int status, an int needConfirm value
 * and a remark.
 */
package com.lorlara.module_teacher_placebooking.api.request;

public class PlaceReviewRequest {

    private String id;
    /**
     * Both int fields read 0 when their setters are not called.
     */
    private int needConfirm;
    private String remark;
    private int status;

    public String getId() {
        return id;
    }

    public int getNeedConfirm() {
        return needConfirm;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNeedConfirm(int needConfirm) {
        this.needConfirm = needConfirm;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
