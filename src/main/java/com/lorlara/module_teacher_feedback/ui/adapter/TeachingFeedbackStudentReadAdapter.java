/*
 * Lists the unread students from a situation result, binding only each student's name into
 * tv_name.
 */
package com.lorlara.module_teacher_feedback.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_teacher_feedback.R;
import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackSituationResult;

import java.util.List;

public class TeachingFeedbackStudentReadAdapter extends BaseQuickAdapter<TeachingFeedbackSituationResult.UnreadStudentsBean, BaseViewHolder> {

    public TeachingFeedbackStudentReadAdapter(List<TeachingFeedbackSituationResult.UnreadStudentsBean> data) {
        super(R.layout.teacher_feedback_item_student_read, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeachingFeedbackSituationResult.UnreadStudentsBean item) {
        helper.setText(R.id.tv_name, item.getName());
    }
}
