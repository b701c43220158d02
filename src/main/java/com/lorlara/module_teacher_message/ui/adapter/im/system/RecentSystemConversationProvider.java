/*
 * Binds one system-notification row in the recent conversation list, using the `extra` string of
 * the conversation's latest text message to pick the title, portrait and preview line. The view is
 * first reset to a known state, because rows are reused; then the matching branch fills it in, and
 * some branches read a per-category do-not-disturb flag from `SPUtils`. That flag then decides how
 * the unread count is shown: as a numbered badge, or only as a small dot when the category is
 * muted. Last, it sets the relative received time.
 */
package com.lorlara.module_teacher_message.ui.adapter.im.system;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.ui.widget.textview.UnReadCountTextView;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_teacher_message.R;
import com.lorlara.module_teacher_message.ui.adapter.im.RecentConversationAdapter;

import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

public class RecentSystemConversationProvider extends BaseItemProvider<Conversation> {

    /**
     * The adapter argument is not kept or read; the provider gets its context through
     * `getContext()`.
     */
    public RecentSystemConversationProvider(RecentConversationAdapter adapter) {

    }

    @Override
    public int getItemViewType() {
        // This view type must match the value `RecentConversationAdapter` uses to route system
        // conversations to this provider.
        return RecentConversationAdapter.SYSTEM_TYPE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.teacher_message_item_recent_system;
    }

    @Override
    public void convert(BaseViewHolder helper, Conversation conversation) {

        // The latest message is assumed to be a `TextMessage`; any other content class throws
        // `ClassCastException` here.
        TextMessage messageContent = (TextMessage) conversation.getLatestMessage();
        String type = messageContent.getExtra();

        TextView text = helper.getView(R.id.tv_name);
        // Fresh layout params are built on every bind, placing the name right of the portrait with
        // 20dp left and 12dp top margins, so they replace whatever the layout file set.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.iv_portrait);
        layoutParams.leftMargin = SizeUtils.dp2px(20);
        layoutParams.topMargin = SizeUtils.dp2px(12);
        text.setLayoutParams(layoutParams);

        helper.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.black_FF333333));

        // These calls reset a reused row: the preview and time become visible (`setGone(...,
        // false)`), and all three unread indicators become invisible until the unread step below
        // turns one on.
        helper.setGone(R.id.tv_latest_message, false);
        helper.setGone(R.id.tv_time, false);
        helper.setVisible(R.id.tv_message_unread, false);
        helper.setVisible(R.id.tv_unread_gray, false);
        helper.setVisible(R.id.tv_unread_small, false);

        // `mute` stays false for an empty or unmatched extra and for the schedule and warning
        // categories, which read no do-not-disturb flag, so those always get the numbered badge.
        boolean mute = false;
        // An empty or unmatched extra leaves the title, portrait and preview text as the reused
        // row last had them.
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("TYPE_SCHEDULE")) {
                helper.setText(R.id.tv_name, getContext().getString(R.string.schedule_notification_title));
                ImageLoaderManager.getInstance().loadResource(getContext(), R.mipmap.ic_message_schedule, (ImageView) helper.getView(R.id.iv_portrait));
                // The schedule category shows a fixed tip string instead of the message content.
                helper.setText(R.id.tv_latest_message, getContext().getString(R.string.schedule_notification_tip));
            } else if (type.equals("TYPE_REVIEW")) {
                helper.setText(R.id.tv_name, getContext().getString(R.string.review_notification_title));
                ImageLoaderManager.getInstance().loadResource(getContext(), R.mipmap.ic_message_review, (ImageView) helper.getView(R.id.iv_portrait));
                helper.setText(R.id.tv_latest_message, ((TextMessage) conversation.getLatestMessage()).getContent());
                // Each mutable category reads its own do-not-disturb key, defaulting to false when
                // the key was never stored.
                mute = SPUtils.getInstance().getBoolean("MESSAGE_REVIEW_NOT_DISTURB", false);
            } else if (type.equals("TYPE_WARNING")) {
                helper.setText(R.id.tv_name, getContext().getString(R.string.timeout_notification_title));
                ImageLoaderManager.getInstance().loadResource(getContext(), R.mipmap.ic_message_warning, (ImageView) helper.getView(R.id.iv_portrait));
                helper.setText(R.id.tv_latest_message, ((TextMessage) conversation.getLatestMessage()).getContent());
            } else if (type.equals("TYPE_ATTENDANCE")) {
                helper.setText(R.id.tv_name, getContext().getString(R.string.attendance_title));
                ImageLoaderManager.getInstance().loadResource(getContext(), R.mipmap.ic_message_attendance, (ImageView) helper.getView(R.id.iv_portrait));
                helper.setText(R.id.tv_latest_message, ((TextMessage) conversation.getLatestMessage()).getContent());
                mute = SPUtils.getInstance().getBoolean("MESSAGE_ATTENDANCE_NOT_DISTURB", false);
            } else if (type.equals("TYPE_VSCHOOL")) {
                helper.setText(R.id.tv_name, getContext().getString(R.string.vschool_platform));
                ImageLoaderManager.getInstance().loadResource(getContext(), R.mipmap.ic_message_student_camps, (ImageView) helper.getView(R.id.iv_portrait));
                helper.setText(R.id.tv_latest_message, ((TextMessage) conversation.getLatestMessage()).getContent());
                mute = SPUtils.getInstance().getBoolean("MESSAGE_VSCHOOL_NOT_DISTURB", false);
            } else if (type.equals("TYPE_TRTC")) {
                helper.setText(R.id.tv_name, getContext().getString(R.string.trtc_message_title));
                ImageLoaderManager.getInstance().loadResource(getContext(), R.mipmap.ic_message_trtc, (ImageView) helper.getView(R.id.iv_portrait));
                helper.setText(R.id.tv_latest_message, ((TextMessage) conversation.getLatestMessage()).getContent());
                mute = SPUtils.getInstance().getBoolean("MESSAGE_TRTC_NOT_DISTURB", false);
            } else if (type.equals("TYPE_PARENT_FEEDBACK")) {
                helper.setText(R.id.tv_name, getContext().getString(R.string.parent_feedback_title));
                ImageLoaderManager.getInstance().loadResource(getContext(), R.mipmap.ic_message_parent_feedback, (ImageView) helper.getView(R.id.iv_portrait));
                helper.setText(R.id.tv_latest_message, ((TextMessage) conversation.getLatestMessage()).getContent());
                mute = SPUtils.getInstance().getBoolean("MESSAGE_PARENT_FEEDBACK_NOT_DISTURB", false);
            } else if (type.equals("TYPE_OUTDOOR_EDU")) {
                helper.setText(R.id.tv_name, getContext().getString(R.string.student_health_text));
                ImageLoaderManager.getInstance().loadResource(getContext(), R.mipmap.ic_message_outdoor, (ImageView) helper.getView(R.id.iv_portrait));
                helper.setText(R.id.tv_latest_message, ((TextMessage) conversation.getLatestMessage()).getContent());
                mute = SPUtils.getInstance().getBoolean("MESSAGE_OUTDOOR_EDU_NOT_DISTURB", false);
            } else if (type.equals("TYPE_PAY_SLIP")) {
                helper.setText(R.id.tv_name, getContext().getString(R.string.pay_slip));
                ImageLoaderManager.getInstance().loadResource(getContext(), R.mipmap.ic_message_payslip, (ImageView) helper.getView(R.id.iv_portrait));
                helper.setText(R.id.tv_latest_message, ((TextMessage) conversation.getLatestMessage()).getContent());
                mute = SPUtils.getInstance().getBoolean("MESSAGE_PAY_SLIP_NOT_DISTURB", false);
            } else if (type.equals("TYPE_RESPONSE_SERVER")) {
                helper.setText(R.id.tv_name, getContext().getString(R.string.response_server));
                ImageLoaderManager.getInstance().loadResource(getContext(), R.mipmap.ic_message_response_server, (ImageView) helper.getView(R.id.iv_portrait));
                helper.setText(R.id.tv_latest_message, ((TextMessage) conversation.getLatestMessage()).getContent());
                // The key spelling here must match wherever this preference is written, or the
                // lookup always returns the false default.
                mute = SPUtils.getInstance().getBoolean("MESSAGE_RESPONSE_SEVER_NOT_DISTURB", false);
            }
        }

        // A count of 0 or less leaves every unread indicator hidden from the reset above; a
        // positive count shows the number badge, or the small dot when muted.
        int unReadCount = conversation.getUnreadMessageCount();
        UnReadCountTextView unReadCountTextView = helper.getView(R.id.tv_message_unread);
        if (unReadCount > 0) {
            if (!mute) {
                unReadCountTextView.setVisibility(View.VISIBLE);
                unReadCountTextView.setTextCount(unReadCount);
            } else {
                helper.setVisible(R.id.tv_unread_small, true);
            }
        }

        // A received time of zero or less sets the time view to not gone, so the text it already
        // held stays showing.
        if (conversation.getReceivedTime() <= 0) {
            helper.setGone(R.id.tv_time, false);
        } else {
            // The received time is in milliseconds and is divided by 1000 for the formatter, for
            // example 5000 ms becomes 5 seconds.
            helper.setText(R.id.tv_time, TimeUtils.formatRelativeDate(conversation.getReceivedTime() / 1000));
        }

    }
}
