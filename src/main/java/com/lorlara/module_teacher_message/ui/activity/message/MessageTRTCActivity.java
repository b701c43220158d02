/*
 * Live lesson variant of TeacherMessageListActivity: it requests message type 6, uses its own row
 * adapter and replaces the base class's click handling with its own.
 */
package com.lorlara.module_teacher_message.ui.activity.message;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.router.Router;
import com.lorlara.module_teacher_message.R;
import com.lorlara.module_teacher_message.api.result.MessageListResult;
import com.lorlara.module_teacher_message.ui.adapter.message.MessageTRTCAdapter;

import java.util.List;

/**
 * 直播消息: live lessons; a lesson to give (type 24) opens the live screen.
 */
@Route(path = "/teacher_message/MessageStudentTRTCActivity")
public class MessageTRTCActivity extends TeacherMessageListActivity {

    @Override
    protected int getMessageType() {
        // Matches TYPES[1] in MessageFragment, so that tab entry opens this screen.
        return 6;
    }

    @Override
    protected int getTitleRes() {
        return R.string.trtc_message_title;
    }

    @Override
    protected BaseQuickAdapter<MessageListResult.ListBean, BaseViewHolder> createAdapter(List<MessageListResult.ListBean> data) {
        return new MessageTRTCAdapter(data);
    }

    @Override
    protected void onMessageClick(MessageListResult.ListBean message) {
        // The base method is not called, so a message's content link is never opened here, and a
        // click on any type other than 24 does nothing.
        if (message.getType() == 24) {
            Router.navigate("/teacher_trtc/TRTCMainActivity");
        }
    }
}
