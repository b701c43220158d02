/*
 * Holds a campus name, a long createTime, a remark string and a reviewStatus int through plain
 * getters and setters; unset fields read as null or 0.
 */
package com.lorlara.module_message.api.result;

public class MessageFaceReviewStatusResult {

    private String campusName;
    private long createTime;
    private String remark;
    /**
     * An int code whose meanings are not defined in this class, so callers must agree on them with
     * whatever sets it.
     */
    private int reviewStatus;

    public String getCampusName() {
        return campusName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getRemark() {
        return remark;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    public void setCampusName(String campusName) {
        this.campusName = campusName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReviewStatus(int reviewStatus) {
        this.reviewStatus = reviewStatus;
    }
}
