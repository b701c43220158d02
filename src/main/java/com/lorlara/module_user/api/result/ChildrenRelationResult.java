/*
 * Holds a relation lookup reply with the phone number, the primary account holder's name and the
 * student id, all Strings that stay null until set and are returned unchanged.
 */
package com.lorlara.module_user.api.result;

public class ChildrenRelationResult {

    private String phoneNo;
    private String primaryAccountName;// 主帐号名字（户主名）
    private String studentId;


    public String getPhoneNo() {
        return phoneNo;
    }

    public String getPrimaryAccountName() {
        return primaryAccountName;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setPrimaryAccountName(String primaryAccountName) {
        this.primaryAccountName = primaryAccountName;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
