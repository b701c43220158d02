/*
 * Pairs a submission id with an answer object of type TeacherRichLexueyuanBean, and both are null
 * until set.
 */
package com.lorlara.module_teacher_homework.api.request;

import com.lorlara.library_base.bean.homework.TeacherRichLexueyuanBean;

public class HomeworkCorrectStudyResourceAnswerRequest {

    /**
     * The reference is held as passed, so later changes to that object show up in this request.
     */
    private TeacherRichLexueyuanBean answer;
    private String                   submitId;

    public TeacherRichLexueyuanBean getAnswer() {
        return answer;
    }

    public String getSubmitId() {
        return submitId;
    }

    public void setAnswer(TeacherRichLexueyuanBean answer) {
        this.answer = answer;
    }

    public void setSubmitId(String submitId) {
        this.submitId = submitId;
    }
}
