/*
 * Fills one teacher_classnotice_item_student_read row per UnreadStudentsBean, setting only the
 * student's name, with no click registration or paging attached.
 */
package com.lorlara.module_teacher_classnotice.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_teacher_classnotice.R;
import com.lorlara.module_teacher_classnotice.api.result.ClassNoticeSituationResult;

import java.util.List;

public class ClassNoticeStudentReadAdapter extends BaseQuickAdapter<ClassNoticeSituationResult.UnreadStudentsBean, BaseViewHolder> {

    public ClassNoticeStudentReadAdapter(List<ClassNoticeSituationResult.UnreadStudentsBean> data) {
        super(R.layout.teacher_classnotice_item_student_read, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassNoticeSituationResult.UnreadStudentsBean item) {
        helper.setText(R.id.tv_name, item.getName());
    }
}
