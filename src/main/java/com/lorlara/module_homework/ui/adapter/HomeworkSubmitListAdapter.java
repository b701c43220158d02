/*
 * Binds one row per student of a homework's submission list. A status of 1 marks the student as
 * not submitted. That value picks the unsubmitted text in a lighter gray, removes the submit time
 * and hides the arrow. isVisible decides whether the arrow may appear at all, and isMakeUp toggles
 * the make-up tag.
 */
package com.lorlara.module_homework.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.AvatarLoader;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_homework.R;
import com.lorlara.module_teacher_homework.api.result.HomeworkSubmitListResult;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HomeworkSubmitListAdapter extends BaseQuickAdapter<HomeworkSubmitListResult.StudentListBean, BaseViewHolder> {

    public HomeworkSubmitListAdapter( @Nullable List<HomeworkSubmitListResult.StudentListBean> data) {
        super(R.layout.homework_item_homework_submit_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeworkSubmitListResult.StudentListBean item) {
        CircleImageView ivAvatar = (CircleImageView) holder.getView(R.id.iv_avatar);
        AvatarLoader.loadAvatar(getContext(),ImageUrlUtils.toCdnUrl(item.getAvatar()),
                ivAvatar,item.getSex(),item.getStudentId());
        holder.setText(R.id.tv_name,item.getName());
        holder.setText(R.id.tv_submit_status,item.getStatus() == 1 ? getContext().getString(R.string.homework_unsubmit)
                : getContext().getString(R.string.homework_has_submit2)
        );
        // Status 1 uses gray_66333333 and every other status uses gray_FF333333.
        holder.setTextColor(R.id.tv_submit_status,item.getStatus() == 1 ?
                getContext().getResources().getColor(R.color.gray_66333333)
                : getContext().getResources().getColor(R.color.gray_FF333333));
        // With isVisible 1, the arrow is VISIBLE for submitted students and INVISIBLE, keeping its
        // space, for status 1. Any other isVisible value removes it with GONE.
        if(item.getIsVisible() == 1 ){
            holder.setVisible(R.id.iv_right_arrow,item.getStatus() != 1);
        }else {
            holder.setGone(R.id.iv_right_arrow,true);
        }
        holder.setGone(R.id.tv_submit_time,item.getStatus() == 1);
        // The time is formatted even when the view was just removed, so recycled rows never keep
        // an old time.
        holder.setText(R.id.tv_submit_time, TimeUtils.formatSmartDateTime(item.getSubmitTime()));
        // Without the make-up flag the tag is INVISIBLE, so it keeps its space in the layout.
        holder.setVisible(R.id.tv_makeup_tag,item.getIsMakeUp() == 1);

    }


}
