/*
 * Mutable holder for a whole customised feedback: the class id, course info, feedback title,
 * template id and draft id, plus one TeachingFeedbackCusPersonalTemplateBean per student in
 * studentList. It reuses the CourseInfoBean type nested in TeachingFeedbackDraftCreateRequest, so
 * course data read from or written to a draft request can be passed straight in without
 * conversion. Every field starts null.
 */
package com.lorlara.module_teacher_feedback.bean;

import com.lorlara.module_teacher_feedback.api.request.TeachingFeedbackDraftCreateRequest;

import java.util.List;

public class TeachingFeedbackCusTemplateDataBean {
    private String auth;
    private String classId;
    /**
     * Holds the same nested type that the draft-create request declares, so any change to that
     * request class's nesting also breaks this field and its accessors.
     */
    private TeachingFeedbackDraftCreateRequest.ContentBean.CourseInfoBean courseInfo;
    private String feedbackTitle;
    private String templateId;
    private String draftId;
    /**
     * Each element carries its own per-student content and fill flag; the list is stored and
     * returned by reference, not copied.
     */
    private List<TeachingFeedbackCusPersonalTemplateBean> studentList;

    public String getAuth() {
        return auth;
    }

    public String getClassId() {
        return classId;
    }

    public TeachingFeedbackDraftCreateRequest.ContentBean.CourseInfoBean getCourseInfo() {
        return courseInfo;
    }

    public String getFeedbackTitle() {
        return feedbackTitle;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getDraftId() {
        return draftId;
    }

    public List<TeachingFeedbackCusPersonalTemplateBean> getStudentList() {
        return studentList;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setCourseInfo(TeachingFeedbackDraftCreateRequest.ContentBean.CourseInfoBean courseInfo) {
        this.courseInfo = courseInfo;
    }

    public void setFeedbackTitle(String feedbackTitle) {
        this.feedbackTitle = feedbackTitle;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setStudentList(List<TeachingFeedbackCusPersonalTemplateBean> studentList) {
        this.studentList = studentList;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }
}
