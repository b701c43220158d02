/*
 * Renders a meeting's log entries as a timeline. Each row shows the entry's creation time,
 * formatted by TimeUtils.formatDateTimeCn, and its content text. The first row's shaft icon is put
 * in its selected state, and the vertical connector is hidden on the last row so the line stops at
 * the final entry.
 */
package com.lorlara.module_teacher_placebooking.ui.adapter.schedule;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.api.result.MeetingDetailResult;

import java.util.List;

public class MeetingDynamicAdapter extends BaseQuickAdapter<MeetingDetailResult.LogListBean, BaseViewHolder> {

    public MeetingDynamicAdapter(@Nullable List<MeetingDetailResult.LogListBean> data) {
        super(R.layout.teacher_placebooking_item_meeting_dynamic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeetingDetailResult.LogListBean item) {
        ImageView ivShaft = helper.getView(R.id.iv_shaft);
        // Only layout position 0 gets the selected shaft icon. Every other row is deselected
        // explicitly so a recycled view does not carry the marker to another position.
        if (helper.getLayoutPosition() == 0) {
            ivShaft.setSelected(true);
        } else {
            ivShaft.setSelected(false);
        }
        helper.setText(R.id.tv_date, TimeUtils.formatDateTimeCn(item.getCreateTime()))
                .setText(R.id.tv_dynamic, item.getContent());
        // The connector is hidden only at the last data index, for example index 4 of five
        // entries.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            helper.setVisible(R.id.divider_vertical, false);
        } else {
            helper.setVisible(R.id.divider_vertical, true);
        }
    }
}
