/*
 * Write-only holder for a child-password change: the child's id with the old and the new password,
 * set through setters only.
 */
package com.lorlara.module_user.api.request;

/**
 * Changes a child's login password (v1/my/student/modify_password).
 */
public class ChildrenPwdResetRequest {

    private String studentId;
    private String oldPassword;
    private String newPassword;

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
