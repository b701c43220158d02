/*
 * Read-only member data plus one local flag; the name, avatar, sex and remark fields are shared by
 * teachers and students.
 */
package com.lorlara.module_classregister.api.result;

/**
 * One member of a class: a teacher (userId, teacherId) or a student (studentId).
 */
public class ClassTeacherListResult {
    private String userId;
    private String teacherId;
    private String studentId;
    private String name;
    private String avatar;
    private int sex;
    private String remark;
    /**
     * select is the only settable field, so marking a member as chosen changes this bean in place.
     */
    private boolean select;

    public String getUserId() { return userId; }
    public String getTeacherId() { return teacherId; }
    public String getStudentId() { return studentId; }
    public String getName() { return name; }
    public String getAvatar() { return avatar; }
    public int getSex() { return sex; }
    public String getRemark() { return remark; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
