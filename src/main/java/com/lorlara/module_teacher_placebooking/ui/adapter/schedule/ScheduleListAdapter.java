/*
 * Binds schedule entries. Start and end times are formatted by TimeUtils.formatTime, and title and
 * content pass through StringByteUtils.removeWhitespace. The numeric type picks the tag icon, and
 * hasNew decides whether the unread dot shows. The divider is hidden under the last row, the same
 * way as in the other list adapters here.
 */
package com.lorlara.module_teacher_placebooking.ui.adapter.schedule;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.StringByteUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.api.result.ScheduleListResult;

import java.util.List;

public class ScheduleListAdapter extends BaseQuickAdapter<ScheduleListResult.ScheduleListBean, BaseViewHolder> {

    public ScheduleListAdapter(@Nullable List<ScheduleListResult.ScheduleListBean> data) {
        super(R.layout.teacher_placebooking_item_schedule_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScheduleListResult.ScheduleListBean item) {
        if (helper.getAdapterPosition() == getData().size() - 1) {
            helper.setVisible(R.id.divider, false);
        } else {
            helper.setVisible(R.id.divider, true);
        }
        // Concatenating with an empty string turns the formatted value into a String before
        // setText.
        helper.setText(R.id.tv_start_time, "" + TimeUtils.formatTime(item.getStartTime()));
        helper.setText(R.id.tv_end_time, "" + TimeUtils.formatTime(item.getEndTime()));
        helper.setText(R.id.tv_schedule_title, "" + StringByteUtils.removeWhitespace(item.getTitle()));
        // Content goes through removeWhitespace only when it is non-empty; null or empty content
        // is shown as empty text.
        helper.setText(R.id.tv_schedule_content, !TextUtils.isEmpty(item.getContent()) ? StringByteUtils.removeWhitespace(item.getContent()) : "");
        // Types 1 and 3 share the schedule tag, 2 gets the meeting tag and 4 the lesson tag. Any
        // other type leaves the icon's background unchanged here.
        if (item.getType() == 1 || item.getType() == 3) {
            helper.setBackgroundResource(R.id.iv_schedule_tag, R.mipmap.ic_schedule_tag);
        } else if (item.getType() == 2) {
            helper.setBackgroundResource(R.id.iv_schedule_tag, R.mipmap.ic_meeting_tag);
        } else if (item.getType() == 4) {
            helper.setBackgroundResource(R.id.iv_schedule_tag, R.mipmap.ic_lesson_tag);
        }
        // The unread dot shows only when hasNew is exactly 1; 0 or any other value hides it.
        if (item.getHasNew() == 1) {
            helper.setVisible(R.id.iv_unread_point, true);
        } else {
            helper.setVisible(R.id.iv_unread_point, false);
        }
    }
}
