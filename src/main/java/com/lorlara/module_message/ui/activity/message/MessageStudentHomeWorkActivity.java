/*
 * Lists homework notices for one student, using notice type 4 and MessageStudentAdapter2, and
 * routes a tapped notice to the homework detail screen.
 */
package com.lorlara.module_message.ui.activity.message;

import android.content.Context;
import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.router.Router;
import com.lorlara.module_message.api.result.MessageListResult;
import com.lorlara.module_message.ui.adapter.message.MessageStudentAdapter2;

import java.util.List;

/**
 * 作业通知: a notice opens the homework.
 */
public class MessageStudentHomeWorkActivity extends MessageStudentListActivity {

    /**
     * Passes this class to the shared start helper, together with the student id and the
     * refresh-unread flag.
     */
    public static void start(Context context, String studentId, boolean refreshUnread) {
        start(context, MessageStudentHomeWorkActivity.class, studentId, refreshUnread);
    }

    @Override
    protected int getNoticeType() {
        // Notice type 4 is what this screen reports to its base list screen.
        return 4;
    }

    @Override
    protected BaseQuickAdapter<MessageListResult.ListBean, BaseViewHolder> createAdapter(List<MessageListResult.ListBean> data) {
        return new MessageStudentAdapter2(data);
    }

    @Override
    protected void onMessageClick(MessageListResult.ListBean message) {
        Bundle bundle = new Bundle();
        // The notice's source id is used as the homework id, and the student id from this screen
        // goes with it.
        bundle.putString("EXTRA_HOMEWORK_ID", message.getSourceNoticeId());
        bundle.putString("EXTRA_STUDENT_ID", studentId);
        // Navigates by route path, so this module needs no compile-time reference to the homework
        // screen.
        Router.navigateWithBundle("/homework/HomeworkDetailActivity", bundle);
    }
}
