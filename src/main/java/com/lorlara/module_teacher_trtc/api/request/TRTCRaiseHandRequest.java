/*
 * Bean wrapping one raise-hands id, with the same shape as the exit raise-hand request.
 */
package com.lorlara.module_teacher_trtc.api.request;

public class TRTCRaiseHandRequest {
    private String raiseHandsId;

    public String getRaiseHandsId() {
        return this.raiseHandsId;
    }

    public void setRaiseHandsId(String raiseHandsId) {
        this.raiseHandsId = raiseHandsId;
    }
}
