/*
 * Carries the same three values as the edit request (homework id, child id and answer string) for
 * a first submission. Each value is set and read back unchanged, with no checks.
 */
package com.lorlara.module_homework.api.result;

/**
 * Request of v2/homework/submit: the child's answer (rich-text JSON objects, concatenated).
 */
public class HomeworkWriteRequest {
    private String id;
    private String studentId;
    private String answer;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
