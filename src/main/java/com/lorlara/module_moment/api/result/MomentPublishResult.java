/*
 * Holds the momentId returned after a moment is published. It is null until set.
 */
package com.lorlara.module_moment.api.result;

public class MomentPublishResult {
    
    private String momentId;

    public String getMomentId () {
        return momentId;
    }

    public void setMomentId (String momentId) {
        this.momentId = momentId;
    }
}
