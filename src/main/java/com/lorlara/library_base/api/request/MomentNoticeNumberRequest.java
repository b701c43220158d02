/*
 * Holds a moment type number and a student id, each exposed through a getter and setter; an unset
 * moment type reads as 0.
 */
package com.lorlara.library_base.api.request;

public class MomentNoticeNumberRequest {

    public int getMomentType() {
        return momentType;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setMomentType(int momentType) {
        this.momentType = momentType;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    private int momentType;
    private String studentId;
}
