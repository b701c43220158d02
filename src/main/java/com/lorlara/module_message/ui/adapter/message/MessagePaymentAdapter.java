/*
 * Binds payment messages into rows of the message_item_payment layout. Each row gets the
 * short-format creation time, the title coloured by read state, and the content text.
 */
package com.lorlara.module_message.ui.adapter.message;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_message.R;
import com.lorlara.module_message.api.result.MessageListResult;

import java.util.List;

//消息模块-缴费消息适配器
public class MessagePaymentAdapter extends BaseQuickAdapter<MessageListResult.ListBean, BaseViewHolder> implements LoadMoreModule {
    public MessagePaymentAdapter(List<MessageListResult.ListBean> dataList){
        super(R.layout.message_item_payment,dataList);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MessageListResult.ListBean item) {
        helper.setText(R.id.tv_message_time, TimeUtils.formatDateTimeShort(item.getCreateTime()));
        helper.setText(R.id.tv_title, item.getTitle());
        // Both branches set the colour because holders are reused; setting only one would leave an
        // unread row grey after it had shown a read item.
        if(item.isLocalRead()){
            helper.setTextColor(R.id.tv_title,getContext().getResources().getColor(R.color.gray_66333333));
        }else {
            helper.setTextColor(R.id.tv_title,getContext().getResources().getColor(R.color.black_FF333333));
        }

        String tips = getContext().getString(R.string.nickname_text) + ": " + item.getStudentName() + "\n" +
                getContext().getString(R.string.semestername_text) + ": " + item.getSemesterName();

        // The row's body comes from the item's content field.
        helper.setText(R.id.tv_content,item.getContent());
    }

}
