/*
 * Lists classes to pick for a space. One entry, marked by a fixed classId, is drawn with a fixed
 * title and a different icon instead of a class name.
 */
package com.lorlara.module_teacher_classspace.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_teacher_classspace.R;
import com.lorlara.module_teacher_classspace.bean.ClassSpaceClassSelectBean;

import java.util.List;

/**
 * 云空间-班级选择适配器
 **/

public class ClassSpaceClassSelectAdapter extends BaseQuickAdapter<ClassSpaceClassSelectBean, BaseViewHolder> {

    public ClassSpaceClassSelectAdapter(@Nullable List<ClassSpaceClassSelectBean> data) {
        super(R.layout.teacher_classspace_item_class_space_class_select, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassSpaceClassSelectBean item) {
        // The classId "icon" marks that special entry: it shows the fixed title string and the
        // ic_class_space_add_class image. Calling equals on the literal keeps a null classId on
        // the normal branch instead of throwing.
        if ("icon".equals(item.getClassId())) {
            helper.setText(R.id.tv_class_name, getContext().getString(R.string.class_space_class_select_title));
            helper.setBackgroundResource(R.id.iv_class_logo, R.mipmap.ic_class_space_add_class);
        } else {
            helper.setText(R.id.tv_class_name, item.getClassName());
            helper.setBackgroundResource(R.id.iv_class_logo, R.mipmap.ic_class_space_class_logo);
        }
    }
}
