/*
 * Mutable holder for a space id and a student id. Both start as null and are read and written only
 * through the paired getters and setters.
 */
package com.lorlara.module_classspace.api.request;

public class ClassSpaceFaceGroupRequest {
    private String spaceId;
    private String studentId;

    public String getSpaceId() {
        return spaceId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
