/*
 * Holds the moment id returned by a create call; it is null until set.
 */
package com.lorlara.module_teacher_moment.api.result;

public class MomentCreateResult {
    private String momentId;

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }
}
