/*
 * Holds one student's personal feedback: the student's id, name, avatar and sex, plus
 * privateContent, the template items written for that student alone. It is the element type of
 * studentList in both TeachingFeedbackCreateResult and TeachingFeedbackDetailResult, and carries a
 * recallStatus of its own for each student.
 */
package com.lorlara.module_teacher_feedback.api.result;

import java.io.Serializable;
import java.util.List;

/**
 * 教学反馈-单个学生的个人反馈
 */
public class TeachingFeedbackPersonalResult implements Serializable {

    /**
     * Same element type as the class-wide publicContent lists; nothing here checks that each
     * item's scope is personal.
     */
    private List<TeachingFeedbackTemplateResult> privateContent;

    public List<TeachingFeedbackTemplateResult> getPrivateContent() {
        return privateContent;
    }

    public int getRecallStatus() {
        return recallStatus;
    }

    public int getSex() {
        return sex;
    }

    public String getStudentAvatar() {
        return studentAvatar;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    private int recallStatus;
    private int sex;
    private String studentAvatar;
    private String studentId;

    public void setPrivateContent(List<TeachingFeedbackTemplateResult> privateContent) {
        this.privateContent = privateContent;
    }

    public void setRecallStatus(int recallStatus) {
        this.recallStatus = recallStatus;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStudentAvatar(String studentAvatar) {
        this.studentAvatar = studentAvatar;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    private String studentName;

}
