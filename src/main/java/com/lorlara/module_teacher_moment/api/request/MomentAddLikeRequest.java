/*
 * Carries a moment id and an int status for a like request; an unset status stays 0.
 */
package com.lorlara.module_teacher_moment.api.request;

public class MomentAddLikeRequest {

    private String momentId;
    private int status;

    public String getMomentId() {
        return momentId;
    }

    public int getStatus() {
        return status;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
