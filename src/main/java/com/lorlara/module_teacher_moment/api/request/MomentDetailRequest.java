/*
 * Wraps one moment id for a detail request; the accessors say momentId but store into momentsId.
 */
package com.lorlara.module_teacher_moment.api.request;

// 朋友圈详情

public class MomentDetailRequest {

    private String momentsId;

    public String getMomentId() {
        return momentsId;
    }

    public void setMomentId(String momentId) {
        this.momentsId = momentId;
    }

}
