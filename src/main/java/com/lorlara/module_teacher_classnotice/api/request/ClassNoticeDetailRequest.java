package com.lorlara.module_teacher_classnotice.api.request;

/**
 * A notice as sent to one class (detail, read situation).
 */
public class ClassNoticeDetailRequest {
    private String id;
    private String classId;

    public void setId(String id) {
        this.id = id;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
