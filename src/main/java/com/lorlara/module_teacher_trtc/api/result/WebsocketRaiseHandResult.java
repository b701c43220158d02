/*
 * Holds one raised-hand message: the raise id, the student's id, name, avatar and sex, and the
 * student's class name. All six fields only store what their setters receive.
 */
package com.lorlara.module_teacher_trtc.api.result;

public class WebsocketRaiseHandResult {

    private String className;
    /**
     * raiseHandsId is held apart from studentId; nothing in this class links or checks the two.
     */
    private String raiseHandsId;
    private String studentAvatar;
    private String studentId;
    private String studentName;
    /**
     * studentSex is an int code with no values defined here, and reads 0 when not set.
     */
    private int studentSex;

    public String getClassName() {
        return className;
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

    public void setClassName(String className) {
        this.className = className;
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
