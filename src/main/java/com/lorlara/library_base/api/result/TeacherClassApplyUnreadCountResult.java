/*
 * Result holding two separate unread counts, one for student joins and one for teacher joins. They
 * are not summed here, so a total means adding the two.
 */
package com.lorlara.library_base.api.result;

import java.io.Serializable;

public class TeacherClassApplyUnreadCountResult implements Serializable {
    private int studentJoinCount;
    private int teacherJoinCount;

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
