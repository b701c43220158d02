/*
 * Renders the remark entries of a warning detail as a vertical timeline: one row per entry with a
 * shaft icon, a connecting divider, teacher name and phone, formatted time and content.
 */
package com.lorlara.module_teacher_message.ui.adapter.message.warning;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_teacher_message.R;
import com.lorlara.module_teacher_message.api.result.MessageWarningDetailResult;

import java.util.List;

public class MessageWarningProgressAdapter extends BaseQuickAdapter<MessageWarningDetailResult.RemarkBean,BaseViewHolder> {

    public MessageWarningProgressAdapter(@Nullable List<MessageWarningDetailResult.RemarkBean> data) {
        super(R.layout.teacher_message_item_message_waring_progress, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageWarningDetailResult.RemarkBean item) {
        ImageView imageView = holder.getView(R.id.iv_shaft);
        // Only the first row's icon is selected; the divider is hidden on the last row only, e.g.
        // with three entries rows 0 and 1 show it and row 2 does not.
        imageView.setSelected(holder.getLayoutPosition() == 0);
        if (holder.getAdapterPosition() == getData().size() - 1) {
            holder.setVisible(R.id.divider_vertical,false);
        }else{
            holder.setVisible(R.id.divider_vertical,true);
        }
        holder.setText(R.id.tv_teacher,item.getUsername() + "  " + item.getPhoneNo());
        holder.setText(R.id.tv_time, TimeUtils.formatYmdHm(item.getTime()));
        holder.setText(R.id.tv_remark,item.getContent());
    }
}
