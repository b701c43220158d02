/*
 * Official messages variant of TeacherMessageListActivity: it supplies only the message type, the
 * toolbar title and the row adapter, and keeps the base class's paging and link-opening clicks.
 */
package com.lorlara.module_teacher_message.ui.activity.message;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_teacher_message.R;
import com.lorlara.module_teacher_message.api.result.MessageListResult;
import com.lorlara.module_teacher_message.ui.adapter.message.MessageVSchoolAdapter;

import java.util.List;

/**
 * 官方消息: the platform's messages to the teacher.
 */
@Route(path = "/teacher_message/MessageVSchoolActivity")
public class MessageVSchoolActivity extends TeacherMessageListActivity {

    @Override
    protected int getMessageType() {
        // Matches TYPES[0] in MessageFragment, so that tab entry opens this screen.
        return 5;
    }

    @Override
    protected int getTitleRes() {
        return R.string.vschool_platform;
    }

    @Override
    protected BaseQuickAdapter<MessageListResult.ListBean, BaseViewHolder> createAdapter(List<MessageListResult.ListBean> data) {
        return new MessageVSchoolAdapter(data);
    }
}
