/*
 * Outdoor education variant of TeacherMessageListActivity. It supplies only the message type sent
 * with every list request, the toolbar title and the row adapter, and keeps the base class's click
 * handling, which opens a message's link.
 */
package com.lorlara.module_teacher_message.ui.activity.message;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_teacher_message.R;
import com.lorlara.module_teacher_message.api.result.MessageListResult;
import com.lorlara.module_teacher_message.ui.adapter.message.MessageOutDoorAdapter;

import java.util.List;

/**
 * 户外教育通知: outdoor education assignments and work.
 */
@Route(path = "/teacher_message/MessageOutDoorEduActivity")
public class MessageOutDoorEduActivity extends TeacherMessageListActivity {

    @Override
    protected int getMessageType() {
        // Matches TYPES[2] in MessageFragment, so that tab entry opens this screen.
        return 8;
    }

    @Override
    protected int getTitleRes() {
        return R.string.student_health_text;
    }

    @Override
    protected BaseQuickAdapter<MessageListResult.ListBean, BaseViewHolder> createAdapter(List<MessageListResult.ListBean> data) {
        return new MessageOutDoorAdapter(data);
    }
}
