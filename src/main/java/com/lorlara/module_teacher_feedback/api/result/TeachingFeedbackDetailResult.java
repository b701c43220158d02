/*
 * Holds a sent feedback's detail: class id, class and grade names, title, the class-wide template
 * items in publicContent and each student's personal feedback in studentList. It uses the same
 * element types as TeachingFeedbackCreateResult, but has no draft, teacher or template ids and no
 * read or recall data.
 */
package com.lorlara.module_teacher_feedback.api.result;

import java.io.Serializable;
import java.util.List;

/**
 * 教学反馈-详情 异步请求
 */
public class TeachingFeedbackDetailResult implements Serializable {

    private String classId;
    private String className;
    private String gradeName;

    private List<TeachingFeedbackTemplateResult> publicContent;

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getGradeName() {
        return gradeName;
    }

    public List<TeachingFeedbackTemplateResult> getPublicContent() {
        return publicContent;
    }

    public List<TeachingFeedbackPersonalResult> getStudentList() {
        return studentList;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Each entry holds one student's privateContent items; null until setStudentList is called.
     */
    private List<TeachingFeedbackPersonalResult> studentList;


    private String title;

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setPublicContent(List<TeachingFeedbackTemplateResult> publicContent) {
        this.publicContent = publicContent;
    }

    public void setStudentList(List<TeachingFeedbackPersonalResult> studentList) {
        this.studentList = studentList;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
