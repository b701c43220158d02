/*
 * Binds each class-with-students result to a row that shows the grade, the class name and the
 * student count. A check icon's selected state follows the item's checked flag. Callers toggle
 * selection by changing that flag and refreshing the row.
 */
package com.lorlara.library_base.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.R;
import com.lorlara.library_base.api.result.ClassListIncludeStudentResult;
import com.lorlara.library_base.utils.DrawableFactory;

import java.util.List;

/**
 * 班级多选列表，点击可以勾选，显示班级总人数<br/>
 */
public class ClassMultiSelectAdapter extends BaseQuickAdapter<ClassListIncludeStudentResult, BaseViewHolder> {

    public ClassMultiSelectAdapter(List<ClassListIncludeStudentResult> data) {
        super(R.layout.item_class_select_multi, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassListIncludeStudentResult item) {
        // The label is the grade, a space, the class name and the count in parentheses, for
        // example "Grade 2 Class 3(28)".
        helper.setText(R.id.tv_class_name, item.getGradeName() + " " + item.getClassName() +
                "(" + item.getStudentCount() + ")");
        ImageView ivCheck = helper.getView(R.id.iv_check);
        // A new checkbox selector tinted with the blue colour resource is built on every bind.
        ivCheck.setBackground(DrawableFactory
                .checkboxSelector(getContext().getResources().getColor(R.color.blue_FF4787FF)));
        ivCheck.setSelected(item.isChecked());
    }
}
