/*
 * Write-only holder for one feedback lookup: callers fill the feedback id and the child id through
 * the setters, and no getters are exposed.
 */
package com.lorlara.module_teachingfeedback.api.request;

/**
 * 家长查看一条教学反馈：反馈 id 和孩子 id
 */
public class TeachingFeedbackDetailRequest {

    private String feedbackId;
    private String studentId;

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
