package com.lorlara.module_teacher_homework.bean.event;

import com.lorlara.library_base.bean.homework.TeacherHomeworkDetailResult;

/**
 * Posted after a submission was reviewed, with the submission as it is now.
 */
public class RefreshHomeworkEvaluateEvent {
    /**
     * The submission after the review, as it now stands.
     */
    private TeacherHomeworkDetailResult.SubmitListBean submitListBean;

    public RefreshHomeworkEvaluateEvent(TeacherHomeworkDetailResult.SubmitListBean submitListBean) {
        this.submitListBean = submitListBean;
    }

    public TeacherHomeworkDetailResult.SubmitListBean getSubmitListBean() {
        return submitListBean;
    }
}
