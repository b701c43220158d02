/*
 * Pairs a class ID with the IDs of the students to remove from it. The setter keeps the caller's
 * list reference, so later changes to that list show through the getter.
 */
package com.lorlara.module_classregister.api.request;

import java.util.List;

public class ClassStudentRemoveRequest {

    private String classId;
    private List<String> studentIds;

    public String getClassId() {
        return classId;
    }

    public List<String> getStudentIds() {
        return studentIds;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setStudentIds(List<String> studentIds) {
        this.studentIds = studentIds;
    }
}
