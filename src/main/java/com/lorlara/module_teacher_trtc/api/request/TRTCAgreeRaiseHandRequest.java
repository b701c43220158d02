/*
 * Plain bean pairing a raise-hands id with a student id; both start null until their setters are
 * called.
 */
package com.lorlara.module_teacher_trtc.api.request;

public class TRTCAgreeRaiseHandRequest {
    private String raiseHandsId;
    private String studentId;

    public String getRaiseHandsId() {
        return this.raiseHandsId;
    }

    public String getStudentId() {
        return this.studentId;
    }

    public void setRaiseHandsId(String raiseHandsId) {
        this.raiseHandsId = raiseHandsId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
