/*
 * Binds classes as checkable rows for choosing whom to invite, with a check box and the class
 * label with its student count.
 */
package com.lorlara.module_teacher_trtc.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.api.result.ClassListIncludeStudentResult;
import com.lorlara.library_base.utils.DrawableFactory;
import com.lorlara.module_teacher_trtc.R;

import java.util.List;

public class TRTCInviteStudentAdapter extends BaseQuickAdapter<ClassListIncludeStudentResult, BaseViewHolder> {

    public TRTCInviteStudentAdapter(@Nullable List<ClassListIncludeStudentResult> data) {
        super(R.layout.teacher_trtc_item_trtc_invite_student, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassListIncludeStudentResult item) {
        ImageView ivCheck = helper.getView(R.id.iv_check);
        // The selector drawable shows the checked look when the view is selected, which follows
        // the item's isChecked flag; ticking a class therefore means updating that flag and
        // rebinding.
        ivCheck.setBackground(DrawableFactory.checkboxSelector(getContext().getResources().getColor(R.color.blue_FF4787FF)));
        ivCheck.setSelected(item.isChecked());
        // Same label format as the invited-class list, such as "Grade 3Class 2(40)".
        helper.setText(R.id.tv_class_name, item.getGradeName() + item.getClassName() + "(" + item.getStudentCount() + ")");
    }
}
