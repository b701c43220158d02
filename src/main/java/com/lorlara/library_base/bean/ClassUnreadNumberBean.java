/*
 * Holds a class id with two int join counts, one for students and one for teachers. It is a plain
 * Serializable holder: setters store values as given, so the counts start at 0 and the id at null
 * until set.
 */
package com.lorlara.library_base.bean;

import java.io.Serializable;

public class ClassUnreadNumberBean implements Serializable {
    private String classId;
    private int studentJoinCount;
    private int teacherJoinCount;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public int getStudentJoinCount() {
        return studentJoinCount;
    }

    public void setStudentJoinCount(int studentJoinCount) {
        this.studentJoinCount = studentJoinCount;
    }

    public int getTeacherJoinCount() {
        return teacherJoinCount;
    }

    public void setTeacherJoinCount(int teacherJoinCount) {
        this.teacherJoinCount = teacherJoinCount;
    }
}
