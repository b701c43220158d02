/*
 * Holds a student id and a list of object ids for one request. Both stay null until set, and the
 * list is stored as given, not copied.
 */
package com.lorlara.module_handbook.api.request;

import java.util.List;

public class HandBookMediaCompleteInfoRequest {
    private List<String> objectIdList;

    private String studentId;

    public void setObjectIdList(List<String> objectIdList) {
        this.objectIdList = objectIdList;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public List<String> getObjectIdList() {
        return objectIdList;
    }

    public String getStudentId() {
        return studentId;
    }
}
