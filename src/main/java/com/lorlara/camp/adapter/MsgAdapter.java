/*
 * Binds each message into a row with its creation time, title and content, all passed through
 * unchanged.
 */
package com.lorlara.camp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.R;
import com.lorlara.camp.bean.response.MyMsg;

import java.util.List;

public class MsgAdapter extends BaseQuickAdapter {

    public MsgAdapter(List data) {
        super(R.layout.item_msg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertMsg(helper, (MyMsg.Msg) item);
    }

    protected void convertMsg(BaseViewHolder helper, MyMsg.Msg item) {
        helper.setText(R.id.tv_msg_time, item.getCreateTime());
        helper.setText(R.id.tv_msg_title, item.getTitle());
        helper.setText(R.id.tv_msg_content, item.getContent());
    }
}
