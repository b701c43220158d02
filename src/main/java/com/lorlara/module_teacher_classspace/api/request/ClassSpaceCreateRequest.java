/*
 * Carries the fields for creating a class space: the owning class ID, the name, the description,
 * the space ID and an int studentPermission. Each field has a plain getter and setter, and none of
 * them checks its value.
 */
package com.lorlara.module_teacher_classspace.api.request;

public class ClassSpaceCreateRequest {
    private String classId; // 班级空间所属班级ID
    private String description; //班级空间描述
    private String name; //班级空间名称
    private String spaceId; //班级空间ID
    /**
     * As a primitive int this reads 0 when never set, and no range is enforced.
     */
    private int studentPermission;

    public String getClassId() {
        return classId;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public int getStudentPermission() {
        return studentPermission;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public void setStudentPermission(int studentPermission) {
        this.studentPermission = studentPermission;
    }
}
