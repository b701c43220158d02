/*
 * Binds student arrival messages into rows of the message_item_message_student_incoming layout.
 * Each row gets the minute-precision time, the title, the content, a title colour chosen by read
 * state and a fixed detail label.
 */
package com.lorlara.module_message.ui.adapter.message;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_message.R;
import com.lorlara.module_message.api.result.MessageListResult;

import java.util.List;

//消息模块-学生入园消息适配器
public class MessageStudentAdapter extends BaseQuickAdapter<MessageListResult.ListBean, BaseViewHolder> implements LoadMoreModule {
    public MessageStudentAdapter(List<MessageListResult.ListBean> dataList){
        super(R.layout.message_item_message_student_incoming,dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListResult.ListBean item) {
        helper.setText(R.id.tv_message_time, TimeUtils.formatDateTimeMinute(item.getCreateTime()));
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setTextColor(R.id.tv_title,item.isLocalRead()? getContext().getResources().getColor(R.color.gray_66333333):getContext().getResources().getColor(R.color.black_FF333333));
        // setGone hides the view when its flag is true, so the notice strip shows only for notice
        // type 12 and is hidden for every other value.
        helper.setGone(R.id.ln_notice,item.getNoticeType() != 12);

        // The label comes from a string resource and is the same on every row.
        helper.setText(R.id.tv_detail,getContext().getString(R.string.message_detail));
    }

}
