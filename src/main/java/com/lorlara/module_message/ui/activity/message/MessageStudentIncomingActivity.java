/*
 * Lists one child's entry and exit notices, notice type 2, on the paging list of
 * MessageStudentListActivity. That class calls getNoticeType, createAdapter and onMessageClick; a
 * tapped card opens its detail screen.
 */
package com.lorlara.module_message.ui.activity.message;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_message.api.result.MessageListResult;
import com.lorlara.module_message.ui.adapter.message.MessageStudentAdapter;

import java.util.List;

/**
 * 进校离校通知: a card opens its detail.
 */
public class MessageStudentIncomingActivity extends MessageStudentListActivity {

    public static void start(Context context, String studentId, boolean refreshUnread) {
        start(context, MessageStudentIncomingActivity.class, studentId, refreshUnread);
    }

    @Override
    protected int getNoticeType() {
        // Sent as noticeType in every v1/notice/list request, and passed to the setting screen
        // when the toolbar's right button is tapped.
        return 2;
    }

    @Override
    protected BaseQuickAdapter<MessageListResult.ListBean, BaseViewHolder> createAdapter(List<MessageListResult.ListBean> data) {
        return new MessageStudentAdapter(data);
    }

    @Override
    protected void onMessageClick(MessageListResult.ListBean message) {
        // The detail screen gets the notice's source id rather than the list item, and it marks
        // that same id read.
        MessageStudentIncomingDetailActivity.start(this, message.getSourceNoticeId(), studentId);
    }
}
