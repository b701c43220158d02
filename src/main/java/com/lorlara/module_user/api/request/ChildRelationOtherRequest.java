package com.lorlara.module_user.api.request;

/**
 * Links the signed-in user to an existing student (app/v2/my/student/connect_student).
 */
public class ChildRelationOtherRequest {

    /**
     * Setters only; this object just carries the two ids out.
     */
    private String studentId;
    private String userId;

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
