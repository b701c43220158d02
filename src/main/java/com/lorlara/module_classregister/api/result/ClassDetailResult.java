/*
 * Describes one class, and its two people lists share the AdminInfoBean type. It is Serializable,
 * so a whole instance can be put into an Intent or a Bundle. Setters exist only for the class
 * name, grade name, grade id and the two member counts, so those are the only values a screen can
 * update in place without loading the rest again.
 */
package com.lorlara.module_classregister.api.result;

import java.io.Serializable;
import java.util.List;

/**
 * 班级详情: the class header, its admins and teachers, counts and school.
 */
public class ClassDetailResult implements Serializable {
    private String classId;
    private String className;
    private String gradeName;
    private int gradeId;
    private int classType;
    private String companyId;
    private String companyName;
    private String semesterName;
    private int studentCount;
    private int teacherCount;
    private int notStartLessonCount;
    /**
     * Response flag for whether student profiles may be viewed; it has no setter.
     */
    private boolean viewStudentProfile;
    private String customerPhone;
    private List<AdminInfoBean> adminList;
    private List<AdminInfoBean> classTeacherList;

    public String getClassId() { return classId; }
    public String getClassName() { return className; }
    public void setClassName(String className) { this.className = className; }
    public String getGradeName() { return gradeName; }
    public void setGradeName(String gradeName) { this.gradeName = gradeName; }
    public int getGradeId() { return gradeId; }
    public void setGradeId(int gradeId) { this.gradeId = gradeId; }
    public int getClassType() { return classType; }
    public String getCompanyId() { return companyId; }
    public String getCompanyName() { return companyName; }
    public String getSemesterName() { return semesterName; }
    public int getStudentCount() { return studentCount; }
    public void setStudentCount(int studentCount) { this.studentCount = studentCount; }
    public int getTeacherCount() { return teacherCount; }
    public void setTeacherCount(int teacherCount) { this.teacherCount = teacherCount; }
    public int getNotStartLessonCount() { return notStartLessonCount; }
    public boolean isViewStudentProfile() { return viewStudentProfile; }
    public String getCustomerPhone() { return customerPhone; }
    public List<AdminInfoBean> getAdminList() { return adminList; }
    public List<AdminInfoBean> getClassTeacherList() { return classTeacherList; }

    /**
     * Must stay Serializable: otherwise serializing a ClassDetailResult whose lists hold these
     * beans throws NotSerializableException.
     */
    public static class AdminInfoBean implements Serializable {
        private String userId;
        private String name;
        private String avatar;

        public String getUserId() { return userId; }
        public String getName() { return name; }
        public String getAvatar() { return avatar; }
    }
}
