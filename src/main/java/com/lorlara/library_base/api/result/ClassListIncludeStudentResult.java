/*
 * One class in a class list, with its students: the class id, the class and grade names, the
 * student names and a separate student count. It also holds two flags, checked and expandDefault,
 * which default to false.
 */
package com.lorlara.library_base.api.result;

import java.io.Serializable;
import java.util.List;

public class ClassListIncludeStudentResult implements Serializable {
    private String classId;
    /**
     * Has a setter, so code can toggle it on a result object; false until set.
     */
    private boolean checked;
    private String className;
    private String gradeName;
    /**
     * Each entry holds only a student name.
     */
    private List<StudentListBean> studentList;
    /**
     * Kept apart from studentList and never derived from it here, so the count and the list size
     * can differ, e.g. a count of 30 with a list of 5.
     */
    private int studentCount;
    private boolean expandDefault;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public List<StudentListBean> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<StudentListBean> studentList) {
        this.studentList = studentList;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public boolean isExpandDefault() {
        return expandDefault;
    }

    public void setExpandDefault(boolean expandDefault) {
        this.expandDefault = expandDefault;
    }

    public static class StudentListBean implements Serializable {
        private String studentName;

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

    }
}
