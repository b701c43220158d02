/*
 * Pairs a class ID with the IDs of the teachers to remove from it. The setter stores the caller's
 * list reference itself, so later changes to that list show through the getter.
 */
package com.lorlara.module_classregister.api.request;

import java.util.List;

public class ClassTeacherRemoveRequest {

    private String classId;
    private List<String> teacherIds;

    public String getClassId() {
        return classId;
    }

    public List<String> getTeacherIds() {
        return teacherIds;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setTeacherIds(List<String> teacherIds) {
        this.teacherIds = teacherIds;
    }
}
