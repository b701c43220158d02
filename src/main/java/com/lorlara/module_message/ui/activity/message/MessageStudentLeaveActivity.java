/*
 * Lists one child's leave notices, type 3, on the shared paging list, using its own layout with a
 * bottom bar. Tapping a notice opens the leave detail web page, and onViewClicked opens the
 * child's leave list page. Both URLs get the auth parameters appended before they go to
 * WebViewActivity.
 */
package com.lorlara.module_message.ui.activity.message;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.utils.UrlUtils;
import com.lorlara.module_message.R;
import com.lorlara.module_message.api.result.MessageListResult;
import com.lorlara.module_message.ui.adapter.message.MessageStudentAdapter;

import java.util.List;

/**
 * 请假通知: a notice opens the leave; the bottom buttons open the leave pages.
 */
public class MessageStudentLeaveActivity extends MessageStudentListActivity {

    TextView mTvApplyLeave;
    TextView mTvMyApply;
    LinearLayout mLnBottom;

    public static void start(Context context, String studentId, boolean refreshUnread) {
        start(context, MessageStudentLeaveActivity.class, studentId, refreshUnread);
    }

    @Override
    protected int getLayoutId() {
        // Replaces the base list layout, so it must still hold rl_toolbar, rv_student_message and
        // statusView, which the base class looks up in initView2.
        return R.layout.message_activity_message_student_leave;
    }

    @Override
    protected int getNoticeType() {
        return 3;
    }

    @Override
    protected BaseQuickAdapter<MessageListResult.ListBean, BaseViewHolder> createAdapter(List<MessageListResult.ListBean> data) {
        return new MessageStudentAdapter(data);
    }

    @Override
    protected void onMessageClick(MessageListResult.ListBean message) {
        // The leave is addressed by the notice's source id, not by the list item's own id.
        WebViewActivity.start(this, UrlUtils.appendAuthParams(WebUrls.getLeaveDetailUrl(message.getSourceNoticeId())));
    }

    /** Both buttons open the child's leave page, where leaves are applied for and listed. */
    public void onViewClicked(View view) {
        WebViewActivity.start(this, UrlUtils.appendAuthParams(WebUrls.getLeaveListUrl(studentId)));
    }
}
