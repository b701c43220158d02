/*
 * Describes one class with id, name, type, grade and grade name, plus an int classMomentIsDisable
 * value, and adds a local isSelect flag for tracking selection. All fields are plain accessor
 * pairs with no checks.
 */
package com.lorlara.library_base.api.result;

public class ClassListResult {

    private String classId;
    private int classMomentIsDisable;
    private String className;
    private int classType;
    private int grade;
    private String gradeName;

    public String getClassId() {
        return classId;
    }

    public int getClassMomentIsDisable() {
        return classMomentIsDisable;
    }

    public String getClassName() {
        return className;
    }

    public int getClassType() {
        return classType;
    }

    public int getGrade() {
        return grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    /**
     * Returns the selection flag; it is the only boolean here, while the other flag-like value,
     * classMomentIsDisable, is an int.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassMomentIsDisable(int classMomentIsDisable) {
        this.classMomentIsDisable = classMomentIsDisable;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    /**
     * Writes the isSelect field, which starts as false on every new instance and is assigned
     * nowhere else in this class.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    /*
    * 是否选择
    * */
    private boolean isSelect = false;
}
