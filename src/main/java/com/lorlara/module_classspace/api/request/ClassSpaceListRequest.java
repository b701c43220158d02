/*
 * Mutable holder for a student id and an int orderByType. orderByType reads as 0 and studentId as
 * null until their setters are called.
 */
package com.lorlara.module_classspace.api.request;

public class ClassSpaceListRequest {
    private int orderByType;
    private String studentId;

    public int getOrderByType() {
        return orderByType;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setOrderByType(int orderByType) {
        this.orderByType = orderByType;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
