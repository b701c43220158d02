/*
 * Binds live-room notification items into rows for BaseQuickAdapter. convert always sets the
 * creation time, then for types 24 and 28 fills the title and a labelled start-to-end range. The
 * two types differ only in whether the divider and enter-room view are shown; other types get only
 * the time. LoadMoreModule lets the list page in more items.
 */
package com.lorlara.module_teacher_message.ui.adapter.message;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_teacher_message.R;
import com.lorlara.module_teacher_message.api.result.MessageListResult;

import java.util.List;

public class MessageTRTCAdapter  extends BaseQuickAdapter<MessageListResult.ListBean,BaseViewHolder> implements LoadMoreModule {

    public MessageTRTCAdapter(List<MessageListResult.ListBean> data) {
        super(R.layout.teacher_message_item_message_trtc, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListResult.ListBean item) {
        helper.setText(R.id.tv_message_time, TimeUtils.formatDateTimeShort(item.getCreateTime()));
        int type =  item.getType();
        switch (type){
            case 24:
            {
                helper.setText(R.id.tv_title, item.getContent().getTitle());
                // The range line is the trtc_time_text label, a full-width colon, then
                // TimeUtils.formatDateRange of the start and end values.
                helper.setText(R.id.tv_living_time,  this.getContext().getString(R.string.trtc_time_text)+"："+TimeUtils.formatDateRange(item.getContent().getStartTime(),item.getContent().getEndTime()));
                helper.setVisible(R.id.divider,true);
                helper.setVisible(R.id.tv_enter_room,true);
            }break;
            case 28:
            {
                helper.setText(R.id.tv_title, item.getContent().getTitle());
                helper.setText(R.id.tv_living_time,  this.getContext().getString(R.string.trtc_time_text)+"："+TimeUtils.formatDateRange(item.getContent().getStartTime(),item.getContent().getEndTime()));
                // Visibility is set in both branches so that a recycled row which showed the
                // enter-room view for type 24 hides it for type 28.
                helper.setVisible(R.id.divider,false);
                helper.setVisible(R.id.tv_enter_room,false);
            }break;
        }
    }
}
