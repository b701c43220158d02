/*
 * Shows the reminder-time options, one row per MeetingRemindTimeBean, with its time label and a
 * check icon for selected beans. The divider is hidden under the last row.
 */
package com.lorlara.module_teacher_placebooking.ui.adapter.schedule;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.bean.MeetingRemindTimeBean;

import java.util.List;

public class MetetingRemindTimeAdapter extends BaseQuickAdapter<MeetingRemindTimeBean, BaseViewHolder> {

    public MetetingRemindTimeAdapter(@Nullable List<MeetingRemindTimeBean> data) {
        super(R.layout.teacher_placebooking_item_metting_remind_time, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeetingRemindTimeBean item) {
        if (helper.getAdapterPosition() == getData().size() - 1) {
            helper.setVisible(R.id.divider, false);
        } else {
            helper.setVisible(R.id.divider, true);
        }
        // The check icon mirrors isSelected, so a new choice appears only after the beans are
        // updated and the adapter is notified. setVisible uses invisible rather than gone, so
        // every row keeps the same layout.
        helper.setText(R.id.tv_time, item.getTime())
                .setVisible(R.id.iv_select_status, item.isSelected());
    }
}
