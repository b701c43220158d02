/*
 * Holds an int status and an int proportionType together with two string lists, studentList and
 * teacherList.
 */
package com.lorlara.module_trtc.api.result;

import java.util.List;

//房间状态
public class WebsocketRoomStatusResult {

    private int proportionType;
    private int status;
    /**
     * Both lists are null until set and are stored and returned as the same references, so
     * duplicate or null entries pass through unchanged.
     */
    private List<String> studentList;
    private List<String> teacherList;

    public int getProportionType() {
        return proportionType;
    }

    public int getStatus() {
        return status;
    }

    public List<String> getStudentList() {
        return studentList;
    }

    public List<String> getTeacherList() {
        return teacherList;
    }

    public void setProportionType(int proportionType) {
        this.proportionType = proportionType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStudentList(List<String> studentList) {
        this.studentList = studentList;
    }

    public void setTeacherList(List<String> teacherList) {
        this.teacherList = teacherList;
    }
}
