/*
 * Lists clock-in notices for one student, using notice type 11 and MessageStudentAdapter, and
 * opens the clock-in detail screen for a tapped notice.
 */
package com.lorlara.module_message.ui.activity.message;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_message.api.result.MessageListResult;
import com.lorlara.module_message.ui.adapter.message.MessageStudentAdapter;

import java.util.List;

/**
 * 打卡通知: a card opens its detail.
 */
public class MessageStudentClockInActivity extends MessageStudentListActivity {

    /**
     * Passes this class to the shared start helper, together with the student id and the
     * refresh-unread flag.
     */
    public static void start(Context context, String studentId, boolean refreshUnread) {
        start(context, MessageStudentClockInActivity.class, studentId, refreshUnread);
    }

    @Override
    protected int getNoticeType() {
        // Notice type 11 is what this screen reports to its base list screen.
        return 11;
    }

    @Override
    protected BaseQuickAdapter<MessageListResult.ListBean, BaseViewHolder> createAdapter(List<MessageListResult.ListBean> data) {
        return new MessageStudentAdapter(data);
    }

    @Override
    protected void onMessageClick(MessageListResult.ListBean message) {
        // The source notice id becomes the detail screen's message id, and the student id is
        // passed along.
        MessageStudentClockInDetailActivity.start(this, message.getSourceNoticeId(), studentId);
    }
}
