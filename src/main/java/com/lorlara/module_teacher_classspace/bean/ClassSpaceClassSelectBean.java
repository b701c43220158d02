package com.lorlara.module_teacher_classspace.bean;

/**
 * One cell of the space's class grid: a class id and its shown name ("icon" for the add cell).
 */
public class ClassSpaceClassSelectBean {
    /**
     * The add cell carries className "icon". Compare against that to tell it apart from a real
     * class.
     */
    private String classId;
    private String className;

    public ClassSpaceClassSelectBean(String classId, String className) {
        this.classId = classId;
        this.className = className;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }
}
