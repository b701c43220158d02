/*
 * Binds a list of class records to a single-layout list. Each row shows the grade name joined
 * straight to the class name in one text view, with no separator between them; for example, "Grade
 * 3" and "Class 2" display as "Grade 3Class 2".
 */
package com.lorlara.module_teacher_message.ui.adapter.contact;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_teacher_message.R;
import com.lorlara.module_teacher_message.api.result.RongIMClassListResult;

import java.util.List;

/**
 * 描述：班级列表Adapter
 */
public class ClassListAdapter extends BaseQuickAdapter<RongIMClassListResult, BaseViewHolder> {
    public ClassListAdapter(List<RongIMClassListResult> data) {
        super(R.layout.teacher_message_item_contact_class_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RongIMClassListResult item) {
        helper.setText(R.id.tv_class_name, item.getGradeName()+item.getName());
    }
}
