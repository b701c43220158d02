/*
 * Mutable holder for the three values a bind call sends: student number, relation name and
 * password, each a plain String with no validation or defaults, so unset fields stay null.
 */
package com.lorlara.module_user.api.request;

public class ChildrenBindRequest {

    private String studentNo;// 学号
    private String relationName;// 关系
    private String password;// 密码


    public String getPassword() {
        return password;
    }

    public String getRelationName() {
        return relationName;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }
}
