package com.lorlara.module_teacher_homework.bean.event;

import com.lorlara.library_base.bean.homework.TeacherHomeworkDetailResult;

/**
 * Posted when a submission's evaluation changed: after a review (page reload) or from the evaluate
 * type picker of one page (the other pages only sync the selected type).
 */
public class HomeworkEvaluateTypeChangeEvent {
    private TeacherHomeworkDetailResult.SubmitListBean submitListBean;
    /**
     * Index of the submission in the list it was shown in.
     */
    private int position;
    private boolean fromEvaluateContainerView;
    private int selectedEvaluateType;

    /**
     * Used after a review: fromEvaluateContainerView stays false and selectedEvaluateType stays 0.
     */
    public HomeworkEvaluateTypeChangeEvent(TeacherHomeworkDetailResult.SubmitListBean submitListBean, int position) {
        this.submitListBean = submitListBean;
        this.position = position;
    }

    /**
     * Used by the evaluate type picker, which carries the type chosen there.
     */
    public HomeworkEvaluateTypeChangeEvent(TeacherHomeworkDetailResult.SubmitListBean submitListBean, int position,
                                           boolean fromEvaluateContainerView, int selectedEvaluateType) {
        this(submitListBean, position);
        this.fromEvaluateContainerView = fromEvaluateContainerView;
        this.selectedEvaluateType = selectedEvaluateType;
    }

    public TeacherHomeworkDetailResult.SubmitListBean getSubmitListBean() {
        return submitListBean;
    }

    public int getPosition() {
        return position;
    }

    public boolean isFromEvaluateContainerView() {
        return fromEvaluateContainerView;
    }

    /**
     * Only meaningful when isFromEvaluateContainerView is true.
     */
    public int getSelectedEvaluateType() {
        return selectedEvaluateType;
    }
}
