/*
 * Lists matched homework. Each row shows a title, a send time or a "choose time" prompt, an order
 * description, and a count of resources. The host handles clicks on the time selector through the
 * adapter's child click listener.
 */
package com.lorlara.module_teacher_homework.ui.adapter;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.bean.homework.TeacherHomeworkDetailResult;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_teacher_homework.R;

import java.util.List;

public class HomeworkMatchingListAdapter extends BaseQuickAdapter<TeacherHomeworkDetailResult, BaseViewHolder> {

    public HomeworkMatchingListAdapter(@Nullable List<TeacherHomeworkDetailResult> data) {
        super(R.layout.teacher_homework_item_homework_matching_list, data);
        // Taps on the ln_select_time area are delivered to the host's child click listener.
        addChildClickViewIds(R.id.ln_select_time);
    }

    @Override
    protected void convert(BaseViewHolder holder, TeacherHomeworkDetailResult item) {
        holder.setText(R.id.tv_homework_title, item.getTitle());
        // The send time is narrowed to int before use. A value of 0 means no time was chosen and
        // shows the "choose time" prompt.
        int sendTime = (int) item.getSendTime();
        String selectTime = sendTime == 0 ? getContext().getString(R.string.homework_batch_choose_time) : TimeUtils.formatDateWeekTimeIso(sendTime);
        holder.setText(R.id.tv_select_time,selectTime);
        // The order description is hidden when StringUtils.isSpace returns true for it, but its text is still set
        // with a trailing " | ".
        holder.setGone(R.id.tv_homework_orderDesc, StringUtils.isSpace(item.getOrderDesc()));
        holder.setText(R.id.tv_homework_orderDesc, item.getOrderDesc()+" | ");
        // The resource count comes from the size of the item's resource list and is inserted into
        // the course_center_homework_num format string.
        holder.setText(R.id.tv_homework_content, getContext().getString(R.string.course_center_homework_num,item.getResourceList().size()));
    }
}
