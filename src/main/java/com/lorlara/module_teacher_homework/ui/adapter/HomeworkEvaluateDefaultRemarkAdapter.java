/*
 * Binds each plain string to tv_remark in the default-remark row layout.
 */
package com.lorlara.module_teacher_homework.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_teacher_homework.R;

import java.util.List;

public class HomeworkEvaluateDefaultRemarkAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HomeworkEvaluateDefaultRemarkAdapter(@Nullable List<String> data) {
        super(R.layout.teacher_homework_item_homework_evaluate_default_remark, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_remark, item);
    }
}
