/*
 * Holds one student's raise-hand state as shown on the student side: class name, raise-hand record
 * id, the student's sex, avatar, id and name, and a status code. The status is meant to be
 * compared against the four STATUS_ constants declared below, and the getters and setters are
 * plain field access with no checks.
 */
package com.lorlara.module_teacher_trtc.api.result;

//学生端展示对当前用户的举手状态
public class WebsocketStudentRaiseHandResult {

	 /**
     * 课程class 
     */
    private String className;
    /**
     * 举手记录id
     */
    private String raiseHandsId;
    /**
     * 学生性别
     */
    private int sex;
    /**
     * 当前举手状态：0.已同意，1.已拒绝，2.等待中，3.已退出。
     */
    private int status;
    /**
     * 学生头像
     */
    private String studentAvatar;
    /**
     * 学生id
     */
    private String studentId;
    /**
     * 学生名字
     */
    private String studentName;


    /**
     * setStatus accepts any int, so values outside 0 to 3 are stored as given; because an int
     * field starts at 0, a new object reports STATUS_AGREE until a status is set.
     */
    public static final int STATUS_AGREE = 0;//已同意
    public static final int STATUS_REFUSE = 1;//已拒绝
    public static final int STATUS_WAITING = 2;//等待中
    public static final int STATUS_EXIT_ROOM = 3;//已退出

    public String getClassName() {
        return className;
    }

    public String getRaiseHandsId() {
        return raiseHandsId;
    }

    public int getSex() {
        return sex;
    }

    public int getStatus() {
        return status;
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

    public void setClassName(String className) {
        this.className = className;
    }

    public void setRaiseHandsId(String raiseHandsId) {
        this.raiseHandsId = raiseHandsId;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStatus(int status) {
        this.status = status;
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
}
