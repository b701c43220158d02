/*
 * Binds outdoor-education message cards for a load-more list: the creation time, title and detail
 * text, then an apply block whose label and visibility depend on the content's type code. A type
 * of "2" uses the work label and shows the detail block; any other type uses the assigned label
 * and hides that block.
 */
package com.lorlara.module_teacher_message.ui.adapter.message;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_teacher_message.R;
import com.lorlara.module_teacher_message.api.result.MessageListResult;

import java.util.List;

public class MessageOutDoorAdapter extends BaseQuickAdapter<MessageListResult.ListBean, BaseViewHolder> implements LoadMoreModule {
    public MessageOutDoorAdapter(List<MessageListResult.ListBean> data) {
        super(R.layout.teacher_message_item_message_outdoor, data);
        // Taps on the row root come through the adapter's child-click listener, not through the
        // item-click listener.
        addChildClickViewIds(R.id.rl_root);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MessageListResult.ListBean item) {
        holder.setText(R.id.tv_message_time, TimeUtils.formatDateTimeShort(item.getCreateTime()));
        holder.setText(R.id.tv_title, item.getContent().getTitle());
        holder.setText(R.id.tv_content, item.getContent().getTitleDetail());

        // `getType()` must not be null, since `.equals` is called on it here and again below.
        holder.setText(R.id.tv_assigned_text, getContext().getString(item.getContent().getType().equals("2") ? R.string.outdoor_title_work : R.string.outdoor_title_assigned));
        holder.setText(R.id.tv_assigned, item.getContent().getApplyCampTypeName());
        holder.setText(R.id.tv_period, item.getContent().getApplyCampName());
        holder.setText(R.id.tv_time, item.getContent().getApplyTime());

        // The detail block is gone for every type except "2", even though its text fields are
        // filled above.
        holder.setGone(R.id.rl_detail, !item.getContent().getType().equals("2"));

    }


}
