/*
 * Pairs a student id with a parent index and a child index, two int positions that are stored as
 * given without any range check and default to 0 until set.
 */
package com.lorlara.module_teacher_trtc.bean;

public class TRTCStudentIndexBean {
    private int childIndex;
    private int parentIndex;
    private String studentId;

    public int getChildIndex() {
        return childIndex;
    }

    public int getParentIndex() {
        return parentIndex;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }

    public void setParentIndex(int parentIndex) {
        this.parentIndex = parentIndex;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
