package com.lorlara.module_message.ui.adapter.im.provider;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.rongcloud.RongIMManager;
import com.lorlara.library_base.rongcloud.db.RongIMUserInfo;
import com.lorlara.library_base.rongcloud.message.VideoMessage;
import com.lorlara.library_base.ui.widget.textview.UnReadCountTextView;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_message.R;
import com.lorlara.module_message.session.emoji.MoonUtil;
import com.lorlara.module_message.ui.adapter.im.RecentConversationAdapter;

import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * desc: 私聊
 */

public class PrivateConversationProvider extends BaseItemProvider<Conversation> {
    /**
     * Held for the current user id used in the profile lookup.
     */
    private RecentConversationAdapter adapter;

    public PrivateConversationProvider(RecentConversationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void convert(BaseViewHolder helper, Conversation item) {
        if (item.getLatestMessage() != null) {
            // A non-positive received time hides the time label; a positive one shows it.
            if (item.getReceivedTime() <= 0) {
                helper.setGone(R.id.tv_time, true);
            } else {
                // Received time is divided by 1000 before formatting, so 1700000000000 becomes
                // 1700000000.
                helper.setText(R.id.tv_time, TimeUtils.formatRelativeDate(item.getReceivedTime() / 1000));
                helper.setGone(R.id.tv_time, false);
            }

            // Only text messages are parsed for emoji; voice, image, video and recalled messages
            // get a fixed label, and other types set nothing here.
            if (item.getLatestMessage() instanceof TextMessage) {
                TextMessage textMessage = (TextMessage) item.getLatestMessage();
                MoonUtil.identifyFaceExpressionSmall(getContext(), helper.getView(R.id.tv_latest_message), textMessage.getContent(), 0);
            } else if (item.getLatestMessage() instanceof VoiceMessage) {
                helper.setText(R.id.tv_latest_message, getContext().getString(R.string.rongcloud_voice_text));
            } else if (item.getLatestMessage() instanceof ImageMessage) {
                helper.setText(R.id.tv_latest_message, getContext().getString(R.string.rongcloud_picture_text));
            } else if (item.getLatestMessage() instanceof VideoMessage) {
                helper.setText(R.id.tv_latest_message, getContext().getString(R.string.rongcloud_video_text));
            } else if (item.getLatestMessage() instanceof RecallNotificationMessage) {
                RecallNotificationMessage message = (RecallNotificationMessage) item.getLatestMessage();
                helper.setText(R.id.tv_latest_message, getContext().getString(R.string.rongcloud_message_item_revoke_text));
            }
        } else {
            // Without a latest message, time and preview are cleared.
            helper.setText(R.id.tv_time, "");
            helper.setText(R.id.tv_latest_message, "");
        }
        String portraitUrl = "";
        String name = "";
        // The profile is looked up by current user and target; when absent, a fallback name is
        // shown and the default avatar is used because portraitUrl stays empty.
        RongIMUserInfo userInfo = RongIMManager.getInstance().getUserInfoByUserAndStudent(adapter.getCurrentUserId(), item.getTargetId());
        if (userInfo != null) {
            portraitUrl = userInfo.getAvatar();
            name = userInfo.getDisplayName();
        } else {
            name = getContext().getString(R.string.notification_unable);
        }
        helper.setText(R.id.tv_name, name);
        // The badge is hidden for zero and shows the count otherwise.
        if (item.getUnreadMessageCount() == 0) {
            helper.setVisible(R.id.tv_message_unread, false);
        } else {
            helper.setVisible(R.id.tv_message_unread, true);
            ((UnReadCountTextView) helper.getView(R.id.tv_message_unread)).setTextCount(item.getUnreadMessageCount());
        }
        if (TextUtils.isEmpty(portraitUrl)) {
            ImageLoaderManager.getInstance().loadResourceRounded(getContext(), R.mipmap.bg_default_user_avatar, (ImageView) helper.getView(R.id.iv_portrait), 8);
        } else {
            ImageLoaderManager.getInstance().loadUrlRounded(getContext(), ImageUrlUtils.toCdnUrl(portraitUrl), (ImageView) helper.getView(R.id.iv_portrait), 8);
        }
    }

    @Override
    public int getItemViewType() {
        return RecentConversationAdapter.PRIVATE_TYPE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_item_recent_private;
    }
}
