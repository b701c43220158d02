package com.lorlara.module_handbook.api.request;

/**
 * Asks whether the parent may switch to this child (and the child's home page).
 */
public class HandBookChildrenHomePageRequest {
    /**
     * The child being asked about. Gson writes this field name as the JSON key.
     */
    private String studentId;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
