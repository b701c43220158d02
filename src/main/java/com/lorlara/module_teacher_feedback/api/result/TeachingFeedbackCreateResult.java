/*
 * Groups a feedback's class, draft, teacher and template identifiers with its content.
 * publicContent holds template items common to the class, studentList holds each student's own
 * items, and two lists of ReadStudentsBean split students into read and unread. recallStatus
 * exists both here and on each ReadStudentsBean, so the whole feedback's value and each student's
 * value are kept apart. Every element type it holds also implements Serializable, which Java
 * serialization of the whole object needs. Setters store the list references they are given, and
 * getters return them as stored.
 */
package com.lorlara.module_teacher_feedback.api.result;

import java.io.Serializable;
import java.util.List;

/**
 * 老师端管理
 * 教学反馈-发送-发布反馈 结果
 */
public class TeachingFeedbackCreateResult implements Serializable {

    private String classId;
    private String className;
    private String draftId;
    private String gradeName;
    private String teacherId;
    private String templateId;
    private String title;

    /**
     * Class-wide template items; each TeachingFeedbackPersonalResult in studentList carries its
     * own privateContent list of the same element type.
     */
    private List<TeachingFeedbackTemplateResult> publicContent;

    public List<TeachingFeedbackTemplateResult> getPublicContent() {
        return publicContent;
    }

    public void setPublicContent(List<TeachingFeedbackTemplateResult> publicContent) {
        this.publicContent = publicContent;
    }

    /**
     * Read and unread students share the ReadStudentsBean type; unreadStudentList is declared
     * further down with the other fields.
     */
    private List<ReadStudentsBean> readStudentList;
    /**
     * Stored as a raw int; this class defines no codes for it.
     */
    private int recallStatus;

    public List<ReadStudentsBean> getReadStudentList() {
        return readStudentList;
    }

    public void setReadStudentList(List<ReadStudentsBean> readStudentList) {
        this.readStudentList = readStudentList;
    }

    private List<TeachingFeedbackPersonalResult> studentList;

    public List<TeachingFeedbackPersonalResult> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<TeachingFeedbackPersonalResult> studentList) {
        this.studentList = studentList;
    }

    public int getRecallStatus() {
        return recallStatus;
    }

    public List<ReadStudentsBean> getUnreadStudentList() {
        return unreadStudentList;
    }

    public void setUnreadStudentList(List<ReadStudentsBean> unreadStudentList) {
        this.unreadStudentList = unreadStudentList;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getDraftId() {
        return draftId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTitle() {
        return title;
    }

    private List<ReadStudentsBean> unreadStudentList;

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setRecallStatus(int recallStatus) {
        this.recallStatus = recallStatus;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * One student's entry in either the read or the unread list, carrying that student's own
     * recall status.
     */
    public static class ReadStudentsBean implements Serializable {
        private int recallStatus;
        private String studentId;
        private String studentName;

        public int getRecallStatus() {
            return recallStatus;
        }

        public String getStudentId() {
            return studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setRecallStatus(int recallStatus) {
            this.recallStatus = recallStatus;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

    }
}
