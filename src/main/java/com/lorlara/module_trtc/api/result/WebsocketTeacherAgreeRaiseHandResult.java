/*
 * Has exactly the fields of WebsocketStudentAgreeRaiseHandResult: a live id, a raise-hands id, and
 * the student's id, name, avatar and int sex code. The two classes are separate types with no
 * shared parent beyond Object, so code cannot treat one as the other.
 */
package com.lorlara.module_trtc.api.result;

public class WebsocketTeacherAgreeRaiseHandResult {

    private String liveId;
    /**
     * raiseHandsId and studentId are the two values that TRTCAgreeRaiseHandRequest takes, so such
     * a request can be built from this result with two setter calls.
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
