/*
 * Identifies one submission detail by a homework id and a submit id, both plain strings that stay
 * null until set.
 */
package com.lorlara.module_teacher_homework.api.request;

public class HomeworkSubmitDetailRequest {

    private String homeworkId;
    private String submitId;

    public String getHomeworkId() {
        return homeworkId;
    }

    public String getSubmitId() {
        return submitId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public void setSubmitId(String submitId) {
        this.submitId = submitId;
    }
}
