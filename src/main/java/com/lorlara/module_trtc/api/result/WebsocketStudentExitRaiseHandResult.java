/*
 * Holds a raise-hands id and the student's id, name, avatar and int sex code, which are the agree
 * results' fields without liveId.
 */
package com.lorlara.module_trtc.api.result;

public class WebsocketStudentExitRaiseHandResult {

    /**
     * raiseHandsId and studentId are the two fields that TRTCExitRaiseHandRequest also has, so
     * such a request can be filled from this result with two setter calls.
     */
    private String raiseHandsId;
    private String studentAvatar;
    private String studentId;
    private String studentName;
    private int studentSex;

    public String getRaiseHandsId() {
        return raiseHandsId;
    }

    public String getStudentAvatar() {
        return studentAvatar;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public int getStudentSex() {
        return studentSex;
    }

    public void setRaiseHandsId(String raiseHandsId) {
        this.raiseHandsId = raiseHandsId;
    }

    public void setStudentAvatar(String studentAvatar) {
        this.studentAvatar = studentAvatar;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setStudentSex(int studentSex) {
        this.studentSex = studentSex;
    }
}
