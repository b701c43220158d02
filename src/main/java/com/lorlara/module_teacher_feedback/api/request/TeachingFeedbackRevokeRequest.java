/*
 * Request to revoke a feedback: feedbackId picks the feedback and studentList holds the affected
 * students as strings.
 */
package com.lorlara.module_teacher_feedback.api.request;

import java.util.List;

public class TeachingFeedbackRevokeRequest {

    private String feedbackId;
    /**
     * Null until set, and the list reference is stored as passed.
     */
    private List<String> studentList;

    public String getFeedbackId() {
        return feedbackId;
    }

    public List<String> getStudentList() {
        return studentList;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    public void setStudentList(List<String> studentList) {
        this.studentList = studentList;
    }
}
