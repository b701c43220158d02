/*
 * Holds one face review-status record: campus name, a long createTime, a free-text remark and an
 * int reviewStatus code. Its fields and types match MessageFaceReviewStatusResult, yet the two are
 * distinct classes and cannot be swapped for each other.
 */
package com.lorlara.module_teacher_message.api.result;

public class FaceReviewStatusResult {
    private String campusName;//校区名称
    private long createTime;//申请时间
    private String remark;//备注
    private int reviewStatus;//申请状态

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
