/*
 * Holds the same values as ClassCreateRequest, plus classId, so the request can name which
 * existing class to change.
 */
package com.lorlara.module_classregister.api.request;

public class ClassEditRequest {

    /**
     * Identifies the class being edited. It stays null until setClassId is called, while the int
     * fields default to 0.
     */
    private String classId;
    private String className;
    private int grade;
    private int needConfirm;
    private String semesterId;

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public int getGrade() {
        return grade;
    }

    public int getNeedConfirm() {
        return needConfirm;
    }

    public String getSemesterId() {
        return semesterId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setNeedConfirm(int needConfirm) {
        this.needConfirm = needConfirm;
    }

    public void setSemesterId(String semesterId) {
        this.semesterId = semesterId;
    }
}
