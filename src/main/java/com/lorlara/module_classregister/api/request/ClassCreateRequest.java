/*
 * Holds the values for creating a class: a name, a grade, a needConfirm value and a semester ID.
 * Fields never set stay at their Java defaults, 0 for the ints and null for the strings.
 */
package com.lorlara.module_classregister.api.request;

public class ClassCreateRequest {

    private String className;
    private int grade;
    /**
     * This is an int rather than a boolean, so its allowed values come from the callers that set
     * it.
     */
    private int needConfirm;
    private String semesterId;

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
