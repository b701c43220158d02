package com.lorlara.module_teacher_message.api.request;

/**
 * A teacher by IM id.
 */
public class OnlyTeacherIDRequest {

    /**
     * This class has no getter. Renaming the field changes the key Gson writes.
     */
    private String teacherId;

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }
}
