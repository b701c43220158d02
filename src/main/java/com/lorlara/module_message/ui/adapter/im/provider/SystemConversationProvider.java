package com.lorlara.module_message.ui.adapter.im.provider;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.ui.widget.textview.UnReadCountTextView;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_message.R;
import com.lorlara.module_message.ui.adapter.im.RecentConversationAdapter;

import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

/**
 * desc: 通知消息
 */

public class SystemConversationProvider extends BaseItemProvider<Conversation> {
    /**
     * Held for the current user id, which prefixes each do-not-disturb preference key.
     */
    private RecentConversationAdapter adapter;

    public SystemConversationProvider(RecentConversationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void convert(BaseViewHolder helper, Conversation item) {
        // The latest message must be a non-null TextMessage; its extra field selects the
        // notification category below.
        String extra = ((TextMessage) item.getLatestMessage()).getExtra();
        TextView tvName = helper.getView(R.id.tv_name);
        // The name's layout is rebuilt on every bind: right of the portrait, with 20pt left and
        // 12pt top margins converted to pixels.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.iv_portrait);
        layoutParams.leftMargin = com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(20.0F);
        layoutParams.topMargin = com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(12.0F);
        tvName.setLayoutParams(layoutParams);
        helper.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.black_FF333333));
        // Recycled rows are reset first: preview and time shown, all three unread indicators
        // hidden, and at most one is turned back on further down.
        helper.setGone(R.id.tv_latest_message, false);
        helper.setGone(R.id.tv_time, false);
        helper.setVisible(R.id.tv_message_unread, false);
        helper.setVisible(R.id.tv_unread_gray, false);
        helper.setVisible(R.id.tv_unread_small, false);
        // Stays false when extra is empty or matches no category, so the full count badge is used.
        boolean notDisturb = false;
        // Each category sets its title, icon and preview, and reads its do-not-disturb flag from
        // preferences under the user id plus a category key, defaulting to false. An unknown extra
        // leaves the title, icon and preview as they were.
        if (!TextUtils.isEmpty(extra)) {
            if (extra.equals("TYPE_MESSAGE_SCHOOL")) {
                helper.setText(R.id.tv_name, getContext().getString(R.string.notification_school_title));
                helper.setText(R.id.tv_latest_message, ((TextMessage) item.getLatestMessage()).getContent());
                ImageLoaderManager.getInstance().loadResource(getContext(), R.mipmap.ic_message_school,
                        (ImageView) helper.getView(R.id.iv_portrait));
                notDisturb = SPUtils.getInstance().getBoolean(adapter.getCurrentUserId() + "MESSAGE_STUDENT_SCHOOL_NOT_DISTURB", false);

            } else if (extra.equals("TYPE_MESSAGE_INCOMING")) {
                helper.setText(R.id.tv_name, getContext().getString(R.string.notification_student_title));
                ImageLoaderManager.getInstance().loadResource(getContext(), R.mipmap.ic_message_student_incoming,
                        (ImageView) helper.getView(R.id.iv_portrait));
                helper.setText(R.id.tv_latest_message, ((TextMessage) item.getLatestMessage()).getContent());
                notDisturb = SPUtils.getInstance().getBoolean(adapter.getCurrentUserId() + "MESSAGE_STUDENT_INCOMING_NOT_DISTURB", false);
            } else if (extra.equals("TYPE_MESSAGE_LEAVE")) {
                helper.setText(R.id.tv_name, getContext().getString(R.string.notification_leave_title));
                ImageLoaderManager.getInstance().loadResource(getContext(), R.mipmap.ic_message_student_leave,
                        (ImageView) helper.getView(R.id.iv_portrait));
                helper.setText(R.id.tv_latest_message, ((TextMessage) item.getLatestMessage()).getContent());
                notDisturb = SPUtils.getInstance().getBoolean(adapter.getCurrentUserId() + "MESSAGE_STUDENT_LEAVE_NOT_DISTURB", false);
            } else if (extra.equals("TYPE_MESSAGE_HOMEWORK")) {
                helper.setText(R.id.tv_name, getContext().getString(R.string.notification_homework_title));
                ImageLoaderManager.getInstance().loadResource(getContext(), R.mipmap.ic_message_student_homework,
                        (ImageView) helper.getView(R.id.iv_portrait));

                helper.setText(R.id.tv_latest_message, ((TextMessage) item.getLatestMessage()).getContent());
                notDisturb = SPUtils.getInstance().getBoolean(adapter.getCurrentUserId() + "MESSAGE_STUDENT_HOMEWORK_NOT_DISTURB", false);

            } else if (extra.equals("TYPE_MESSAGE_REPORT")) {
                helper.setText(R.id.tv_name, getContext().getString(R.string.report_message_title));
                ImageLoaderManager.getInstance().loadResource(getContext(), R.mipmap.ic_message_student_report,
                        (ImageView) helper.getView(R.id.iv_portrait));

                helper.setText(R.id.tv_latest_message, ((TextMessage) item.getLatestMessage()).getContent());
                notDisturb = SPUtils.getInstance().getBoolean(adapter.getCurrentUserId() + "MESSAGE_STUDENT_REPORT_NOT_DISTURB", false);
            }else if (extra.equals("TYPE_MESSAGE_FEEDBACK")) {
                helper.setText(R.id.tv_name, getContext().getString(R.string.teaching_feedback_message));
                ImageLoaderManager.getInstance().loadResource(getContext(), R.mipmap.ic_message_student_teaching_feedback,
                        (ImageView) helper.getView(R.id.iv_portrait));
                helper.setText(R.id.tv_latest_message, ((TextMessage) item.getLatestMessage()).getContent());
                notDisturb = SPUtils.getInstance().getBoolean(adapter.getCurrentUserId() + "MESSAGE_STUDENT_TEACHING_FEEDBACK_NOT_DISTURB", false);
            } else if (extra.equals("TYPE_MESSAGE_VSCHOOL")) {
                // Both title and icon switch on the legacy language mode.
                String systemName = LanguageUtils.isLegacyMode() ? getContext().getString(R.string.vschool_platform) : getContext().getString(R.string.camps_system_title);
                helper.setText(R.id.tv_name, systemName);
                int iconIds = LanguageUtils.isLegacyMode() ? R.mipmap.ic_message_student_vschool : R.mipmap.ic_message_student_camps;
                ImageLoaderManager.getInstance().loadResource(getContext(), iconIds,
                        (ImageView) helper.getView(R.id.iv_portrait));
                helper.setText(R.id.tv_latest_message, ((TextMessage) item.getLatestMessage()).getContent());
                // This category reads no preference, so a nonzero unread count always shows the
                // full badge.
                notDisturb = false;
            }else if (extra.equals("TYPE_MESSAGE_TRTC")) {
                helper.setText(R.id.tv_name, getContext().getString(R.string.trtc_message_title));
                ImageLoaderManager.getInstance().loadResource(getContext(), R.mipmap.ic_message_trtc,
                        (ImageView) helper.getView(R.id.iv_portrait));
                helper.setText(R.id.tv_latest_message, ((TextMessage) item.getLatestMessage()).getContent());
                notDisturb = SPUtils.getInstance().getBoolean(adapter.getCurrentUserId() + "MESSAGE_STUDENT_TRTC_NOT_DISTURB", false);
            } else if (extra.equals("TYPE_MESSAGE_CLOCKIN")) {
                helper.setText(R.id.tv_name, getContext().getString(R.string.message_student_clock_in_title));
                ImageLoaderManager.getInstance().loadResource(getContext(), R.mipmap.ic_message_clockin,
                        (ImageView) helper.getView(R.id.iv_portrait));
                helper.setText(R.id.tv_latest_message, ((TextMessage) item.getLatestMessage()).getContent());
                notDisturb = SPUtils.getInstance().getBoolean(adapter.getCurrentUserId() + "MESSAGE_STUDENT_CLOCKIN_NOT_DISTURB", false);
            } else if (extra.equals("TYPE_MESSAGE_PATMENT")) {
                helper.setText(R.id.tv_name, getContext().getString(R.string.student_payment_text));
                ImageLoaderManager.getInstance().loadResource(getContext(), R.mipmap.ic_message_payment,
                        (ImageView) helper.getView(R.id.iv_portrait));
                helper.setText(R.id.tv_latest_message, ((TextMessage) item.getLatestMessage()).getContent());
                notDisturb = SPUtils.getInstance().getBoolean(adapter.getCurrentUserId() + "MESSAGE_STUDENT_CLOCKIN_NOT_DISTURB", false);
            } else if (extra.equals("TYPE_MESSAGE_HEALTH")) {
                helper.setText(R.id.tv_name, getContext().getString(R.string.student_health_text));
                ImageLoaderManager.getInstance().loadResource(getContext(), R.mipmap.ic_message_health, (ImageView) helper.getView(R.id.iv_portrait));
                helper.setText(R.id.tv_latest_message, ((TextMessage) item.getLatestMessage()).getContent());
                notDisturb = SPUtils.getInstance().getBoolean(adapter.getCurrentUserId() + "MESSAGE_STUDENT_HEALTH_DISTURB", false);
            }
        }

        int unReadCount = item.getUnreadMessageCount();
        UnReadCountTextView tvUnReadCount = helper.getView(R.id.tv_message_unread);
        // With unread messages, do-not-disturb swaps the count badge for the small indicator; with
        // none, every indicator stays hidden from the reset above.
        if (unReadCount > 0) {
            if (!notDisturb) {
                tvUnReadCount.setVisibility(View.VISIBLE);
                tvUnReadCount.setTextCount(unReadCount);
                LogUtils.dTag("setTextCount", "convert" + unReadCount);
            } else {
                helper.setVisible(R.id.tv_unread_small, true);
            }
        }
        if (item.getReceivedTime() <= 0) {
            helper.setGone(R.id.tv_time, false);
        } else {
            // Received time is divided by 1000 before formatting, as in the private provider.
            helper.setText(R.id.tv_time, TimeUtils.formatRelativeDate(item.getReceivedTime() / 1000));
        }

    }

    @Override
    public int getItemViewType() {
        // Must equal the value the adapter returns for system conversations.
        return RecentConversationAdapter.SYSTEM_TYPE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_item_recent_system;
    }
}
