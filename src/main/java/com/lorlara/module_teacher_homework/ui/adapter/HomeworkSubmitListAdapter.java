/*
 * Lists each student's submission state for a homework. convert shows the avatar, name, a
 * submitted or not-submitted label, the submit time, a makeup tag, and a right arrow that depends
 * on both visibility and status.
 */
package com.lorlara.module_teacher_homework.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.AvatarLoader;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_teacher_homework.api.result.HomeworkSubmitListResult;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeworkSubmitListAdapter extends BaseQuickAdapter<HomeworkSubmitListResult.StudentListBean, BaseViewHolder> {


    @Override
    protected void convert(BaseViewHolder holder, HomeworkSubmitListResult.StudentListBean item) {
        // 头像
        CircleImageView ivAvatar = holder.getView(R.id.iv_avatar);
        // The avatar URL goes through the CDN conversion. AvatarLoader also receives the sex and
        // student id.
        AvatarLoader.loadAvatar(getContext(), ImageUrlUtils.toCdnUrl(item.getAvatar()), ivAvatar, item.getSex(), item.getStudentId());

        holder.setText(R.id.tv_name, item.getName());

        // Status 1 means not submitted. Every other status is labelled as submitted and drawn in
        // the darker color.
        holder.setText(R.id.tv_submit_status, item.getStatus() == 1 ? getContext().getString(R.string.has_unsubmitted_text) : getContext().getString(R.string.has_submitted_text));

        holder.setTextColor(R.id.tv_submit_status, item.getStatus() == 1 ? getContext().getResources().getColor(R.color.gray_66333333) : getContext().getResources().getColor(R.color.gray_FF333333));

        // When isVisible is 1, the arrow is invisible but still takes space for unsubmitted
        // students and is shown for the rest. Any other isVisible value removes the arrow
        // entirely.
        if (item.getIsVisible() == 1) {
            holder.setVisible(R.id.iv_right_arrow, item.getStatus() == 1 ? false : true);
        } else {
            holder.setGone(R.id.iv_right_arrow, true);
        }

        // 提交时间
        holder.setGone(R.id.tv_submit_time, item.getStatus() == 1 ? true : false);
        holder.setText(R.id.tv_submit_time, TimeUtils.formatSmartDateTime(item.getSubmitTime()));

        // 如果补交就显示，否则隐藏就行了
        holder.setVisible(R.id.tv_makeup_tag, item.getIsMakeUp() == 1);

    }

    protected HomeworkSubmitListAdapter() {
        // Passes 0 as the layout id and no data. Being protected, this constructor can only be
        // called from subclasses or from the same package.
        super(0);
    }
}
