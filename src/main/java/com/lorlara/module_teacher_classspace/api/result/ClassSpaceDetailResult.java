/*
 * Read-only view of one class space's details. It has no setters or constructor, so its fields are
 * populated through field-based deserialization of the response. Each ClassListBean pairs a class
 * id with its grade and class names.
 */
package com.lorlara.module_teacher_classspace.api.result;

import java.util.List;

/**
 * One class space: name, description, whether parents see it (studentPermission 1), who made it
 * and when (epoch seconds), and its classes.
 */
public class ClassSpaceDetailResult {
    private String name;
    private String description;
    private int studentPermission;
    private String createUserName;
    private long createTime;
    /**
     * Nothing here initialises the list, so it stays null when the response carries no classList.
     */
    private List<ClassListBean> classList;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getStudentPermission() {
        return studentPermission;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public List<ClassListBean> getClassList() {
        return classList;
    }

    public static class ClassListBean {
        private String classId;
        private String gradeName;
        private String className;

        public String getClassId() {
            return classId;
        }

        public String getGradeName() {
            return gradeName;
        }

        public String getClassName() {
            return className;
        }
    }
}
