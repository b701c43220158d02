/*
 * Shows a student picker row with a checkbox, an avatar and a name. The checkbox's selected state
 * follows the student's isSelect flag, and its drawable style follows iconStyle.
 */
package com.lorlara.module_teacher_feedback.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.AvatarLoader;
import com.lorlara.library_base.utils.DrawableFactory;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.module_teacher_feedback.R;
import com.lorlara.module_teacher_feedback.api.result.StudentListResult;

import java.util.List;

public class TeachingFeedbackSelectStudentAdapter extends BaseQuickAdapter<StudentListResult, BaseViewHolder> {
    private int iconStyle = 0;

    public TeachingFeedbackSelectStudentAdapter(@Nullable List<StudentListResult> data) {
        super(R.layout.teacher_feedback_item_teachingfeedback_student_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentListResult item) {
        ImageView ivSelect = helper.getView(R.id.iv_select);
        // The background is rebuilt on each bind so the current iconStyle applies, and then
        // setSelected sets its state.
        ivSelect.setBackground(DrawableFactory.checkboxSelector(iconStyle));
        ivSelect.setSelected(item.isSelect());
        // AvatarLoader gets the CDN form of the avatar URL together with the student's sex and id,
        // and it decides what is drawn.
        AvatarLoader.loadAvatar(getContext(), ImageUrlUtils.toCdnUrl(item.getAvatar()), helper.getView(R.id.iv_student_avatar), item.getSex(), item.getId());
        helper.setText(R.id.tv_student_name, item.getName());
    }

    /**
     * Applies only to rows bound after the call.
     */
    public void setIconStyle(int iconStyle) {
        this.iconStyle = iconStyle;
    }
}
