/*
 * Holds one message about a student agreeing to a raised-hand request: the live id, the raise id
 * and the student's id, name, avatar and sex. It shares five fields with WebsocketRaiseHandResult,
 * but carries liveId in place of className.
 */
package com.lorlara.module_teacher_trtc.api.result;

/**
 * socket学生同意举手上台
 */
public class WebsocketStudentAgreeRaiseHandResult {

    private String liveId;
    /**
     * raiseHandsId is the same kind of value held in WebsocketRaiseHandResult; this class only
     * stores it and does not match the two.
     */
    private String raiseHandsId;
    private String studentAvatar;
    private String studentId;
    private String studentName;
    private int studentSex;

    public String getLiveId() {
        return liveId;
    }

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

    public void setLiveId(String liveId) {
        this.liveId = liveId;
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
