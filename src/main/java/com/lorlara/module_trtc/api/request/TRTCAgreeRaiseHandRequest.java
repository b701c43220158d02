/*
 * Holds a raise-hands id and a student id as a plain mutable holder; both strings stay null until
 * their setters run.
 */
package com.lorlara.module_trtc.api.request;

public class TRTCAgreeRaiseHandRequest {

    private String raiseHandsId;
    private String studentId;

    public String getRaiseHandsId() {
        return raiseHandsId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setRaiseHandsId(String raiseHandsId) {
        this.raiseHandsId = raiseHandsId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
