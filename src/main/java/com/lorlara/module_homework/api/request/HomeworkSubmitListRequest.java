/*
 * Holds the homework id and the asking child's id for the submission list query. Both are plain
 * strings, set and read through accessors with no validation, so nulls pass through.
 */
package com.lorlara.module_homework.api.request;

/**
 * Request of v3/homework/submit_list: the homework and the child asking.
 */
public class HomeworkSubmitListRequest {
    private String homeworkId;
    private String studentId;

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
