/*
 * Holds a raise-hands id and a student id, the same shape as the agree request; the setters store
 * whatever they receive, null included.
 */
package com.lorlara.module_trtc.api.request;

public class TRTCExitRaiseHandRequest {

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
