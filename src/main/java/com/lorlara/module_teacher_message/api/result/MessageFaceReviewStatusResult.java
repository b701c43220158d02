/*
 * Holds one face review-status record: campus name, a long createTime, a remark and an int
 * reviewStatus code. Its fields match FaceReviewStatusResult one for one, and values pass through
 * setters and getters unchanged.
 */
package com.lorlara.module_teacher_message.api.result;

public class MessageFaceReviewStatusResult {
    private String campusName;
    private long createTime;
    private String remark;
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
