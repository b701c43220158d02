/*
 * Lists class notices for one student. A face review notice (type 14) or a face availability
 * notice (type 16) opens the native face detail screen with an id taken from its URL. Every other
 * notice opens its web page with auth parameters added.
 */
package com.lorlara.module_message.ui.activity.message;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.utils.UrlUtils;
import com.lorlara.module_message.api.result.MessageListResult;
import com.lorlara.module_message.ui.adapter.message.MessageClassAdapter;

import java.util.List;

/**
 * 班级通知: a class notice opens its page; a face review (14) or face availability (16) notice its detail.
 */
public class MessageClassActivity extends MessageStudentListActivity {

    public static void start(Context context, String studentId, boolean refreshUnread) {
        start(context, MessageClassActivity.class, studentId, refreshUnread);
    }

    @Override
    protected int getNoticeType() {
        // Notice type 1 is what this screen reports to its base list screen.
        return 1;
    }

    @Override
    protected BaseQuickAdapter<MessageListResult.ListBean, BaseViewHolder> createAdapter(List<MessageListResult.ListBean> data) {
        return new MessageClassAdapter(data);
    }

    @Override
    protected void onMessageClick(MessageListResult.ListBean message) {
        int kind = message.getNoticeType();
        // Only these two kinds go to the native screen; each has its own query parameter in the
        // notice URL.
        if (kind == 14 || kind == 16) {
            Bundle bundle = new Bundle();
            // The id comes from the notice URL; for example, kind 14 reads "faceApprovalDetailID"
            // and kind 16 reads "faceAvailabilityDetailID".
            bundle.putString("EXTRA_MESSAGE_ID", Uri.parse(message.getNoticeUrl())
                    .getQueryParameter(kind == 14 ? "faceApprovalDetailID" : "faceAvailabilityDetailID"));
            bundle.putInt("EXTRA_MESSAGE_TYPE", kind);
            bundle.putString("EXTRA_STUDENT_ID", studentId);
            // These bundle keys are the extras MessageFaceDetailActivity reads for its id and its
            // type.
            Router.navigateWithBundle("/message/MessageFaceDetailActivity", bundle);
            return;
        }
        // Any other kind opens the notice detail page for this notice and student, with auth
        // parameters added to the URL.
        WebViewActivity.start(this, UrlUtils.appendAuthParams(WebUrls.getNoticeDetailUrl(message.getSourceNoticeId(), studentId)));
    }
}
