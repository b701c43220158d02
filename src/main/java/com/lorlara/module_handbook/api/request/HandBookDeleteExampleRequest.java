package com.lorlara.module_handbook.api.request;

/**
 * Deletes the example handbook of this type for one student.
 */
public class HandBookDeleteExampleRequest {
    /**
     * Gson writes these field names as the JSON keys. Unset, type is sent as 0.
     */
    private String studentId;
    private int type;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
