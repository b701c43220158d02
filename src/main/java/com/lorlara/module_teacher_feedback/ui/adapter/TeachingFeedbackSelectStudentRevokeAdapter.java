/*
 * Student picker for revoking: each row shows a checkbox, an avatar and a name, plus a revoked
 * label and a bordered cover. The border shows each row's state. Revoked students get the label
 * and a 1dp light grey border. Selected students who are not revoked get a 4dp blue border.
 * Everyone else gets the 1dp grey border.
 */
package com.lorlara.module_teacher_feedback.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.AvatarLoader;
import com.lorlara.library_base.utils.DrawableFactory;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.module_teacher_feedback.R;
import com.lorlara.module_teacher_feedback.api.result.StudentListResult;

import java.util.List;

public class TeachingFeedbackSelectStudentRevokeAdapter extends BaseQuickAdapter<StudentListResult, BaseViewHolder> {
    private int iconStyle = 0;

    public TeachingFeedbackSelectStudentRevokeAdapter(@Nullable List<StudentListResult> data) {
        super(R.layout.teacher_feedback_item_teachingfeedback_student_revoke_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentListResult item) {
        ImageView ivSelect = helper.getView(R.id.iv_select);
        // The background is rebuilt from iconStyle on each bind, and setSelected then reflects
        // isSelect.
        ivSelect.setBackground(DrawableFactory.checkboxSelector(iconStyle));
        ivSelect.setSelected(item.isSelect());
        AvatarLoader.loadAvatar(getContext(), ImageUrlUtils.toCdnUrl(item.getAvatar()), helper.getView(R.id.iv_student_avatar), item.getSex(), item.getId());
        helper.setText(R.id.tv_student_name, item.getName());

        RoundRelativeLayout rlCover = helper.getView(R.id.ln_cover);
        TextView tvRevoke = helper.getView(R.id.tv_revoke);
        // Revoked rows keep the thin grey border even when isSelect is true, so for them selection
        // shows only on the checkbox.
        if (item.isRevoke()) {
            tvRevoke.setVisibility(View.VISIBLE);
            rlCover.setBorderColor(getContext().getResources().getColor(R.color.gray_FFFAFAFA));
            rlCover.setBorderWidth(SizeUtils.dp2px(1f));
        }else {
            tvRevoke.setVisibility(View.GONE);
            // Border color and width are set in every branch, so a recycled row never keeps a
            // highlight from its previous student.
            if (item.isSelect()) {
                rlCover.setBorderColor(getContext().getResources().getColor(R.color.blue_FF4787FF));
                rlCover.setBorderWidth(SizeUtils.dp2px(4f));
            }else {
                rlCover.setBorderColor(getContext().getResources().getColor(R.color.gray_FFFAFAFA));
                rlCover.setBorderWidth(SizeUtils.dp2px(1f));
            }
        }
    }

    /**
     * Only rows bound after the call use the new style.
     */
    public void setIconStyle(int iconStyle) {
        this.iconStyle = iconStyle;
    }
}
