/*
 * Shows classes as the grade plus the class name, with a blue checkbox icon whose selected state
 * mirrors each item's select flag.
 */
package com.lorlara.library_base.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.R;
import com.lorlara.library_base.bean.ClassListBean;
import com.lorlara.library_base.utils.DrawableFactory;

import java.util.List;

public class ClassTeacherListAdapter extends BaseQuickAdapter<ClassListBean.ListBean, BaseViewHolder> {

    public ClassTeacherListAdapter(@Nullable List<ClassListBean.ListBean> data) {
        super(R.layout.item_class_select_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassListBean.ListBean item) {
        // Grade and class name are joined by a single space.
        helper.setText(R.id.tv_class, item.getGradeName() + " " + item.getClassName());
        ImageView ivCheck = helper.getView(R.id.iv_check);
        ivCheck.setBackground(DrawableFactory
                .checkboxSelector(getContext().getResources().getColor(R.color.blue_FF4787FF)));
        // Selection is read from the item when the row is bound, so a change to the item's select
        // flag shows only after that row is refreshed.
        ivCheck.setSelected(item.isSelect());
    }
}
