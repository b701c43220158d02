/*
 * Holds the details attached to one raise-hands entry: a raise-hands id, the student's id, name
 * and avatar, an int sex code, and a className string. Unlike the agree results it has no liveId,
 * and it adds className instead.
 */
package com.lorlara.module_trtc.api.result;

public class WebsocketRaiseHandResult {

    private String className;
    private String raiseHandsId;
    private String studentAvatar;
    private String studentId;
    private String studentName;
    /**
     * studentSex is an int code that is 0 until set; this code assigns no meaning to its values.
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
