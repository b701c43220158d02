package com.lorlara.module_teacher_message.ui.adapter.im.system;

import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.rongcloud.RongIMManager;
import com.lorlara.library_base.rongcloud.message.VideoMessage;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_teacher_message.R;
import com.lorlara.module_teacher_message.bean.LatestMessageChildIdBean;
import com.lorlara.module_teacher_message.im.LatestMessageParser;
import com.lorlara.module_message.session.emoji.MoonUtil;
import com.lorlara.module_teacher_message.ui.adapter.im.RecentConversationAdapter;

import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * 描述：单聊会话的列表项
 */
public class RecentPrivateProvider extends BaseItemProvider<Conversation> {

    public RecentPrivateProvider(RecentConversationAdapter adapter) { }

    @Override
    public void convert(BaseViewHolder helper, Conversation data) {
        String childId = "";
        if(data.getLatestMessage() != null) {
            // A received time of zero or less hides the time label.
            if(data.getReceivedTime()<=0){
                helper.setGone(R.id.tv_time, true);
            }else{
                // Received time is in milliseconds and the formatter takes seconds, so 5000 ms is
                // passed as 5.
                helper.setText(R.id.tv_time, TimeUtils.formatRelativeDate(data.getReceivedTime() / 1000));
                helper.setGone(R.id.tv_time, false);
            }

            if( data.getLatestMessage() instanceof  TextMessage){
                TextMessage textMessage = (TextMessage)data.getLatestMessage();
                MoonUtil.identifyFaceExpressionSmall(getContext(),helper.getView(R.id.tv_latest_message),textMessage.getContent(),android.text.style.ImageSpan.ALIGN_BOTTOM);
            }else if( data.getLatestMessage() instanceof VoiceMessage){
                helper.setText(R.id.tv_latest_message, getContext().getString(R.string.rongcloud_voice_text));
            }else if( data.getLatestMessage() instanceof ImageMessage){
                helper.setText(R.id.tv_latest_message, getContext().getString(R.string.rongcloud_picture_text));
            }else if( data.getLatestMessage() instanceof VideoMessage){
                helper.setText(R.id.tv_latest_message, getContext().getString(R.string.rongcloud_video_text));
            }else if(data.getLatestMessage() instanceof RecallNotificationMessage ) {
                RecallNotificationMessage recallNotificationMessage = (RecallNotificationMessage)data.getLatestMessage();
                helper.setText(R.id.tv_latest_message, getContext().getString(R.string.rongcloud_message_item_revoke_text));
            }

            // The extra holds JSON with the current student id. If parsing fails, childId stays
            // empty and the lookup below still runs with it.
            String extra = LatestMessageParser.getInstance().getExtra(data.getLatestMessage());

            if(!TextUtils.isEmpty(extra)){
                try {
                    LatestMessageChildIdBean childIdBean = GsonUtils.fromJson(extra,LatestMessageChildIdBean.class);
                    childId = childIdBean.getCurrentStudentId();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        }else{
            // With no latest message, the time and preview are cleared and childId stays empty.
            helper.setText(R.id.tv_time, "");
            helper.setText(R.id.tv_latest_message, "");
        }

        LogUtils.i("根据childID查询教师的消息TargetID"+data.getTargetId()+"childID"+childId);
        LogUtils.i("教师的消息"+RongIMManager.getInstance().getUserInfoByStudentId(data.getTargetId(),childId));

        String portraitUri = "";

        String targetName = "";
        // The contact is resolved by target id plus child id. When none is found, the name is
        // blank and the default avatar is shown.
        if(RongIMManager.getInstance().getUserInfoByStudentId(data.getTargetId(),childId) != null){
            portraitUri = RongIMManager.getInstance().getUserInfoByStudentId(data.getTargetId(),childId).getAvatar();
            targetName = RongIMManager.getInstance().getUserInfoByStudentId(data.getTargetId(),childId).getDisplayName();
        }

        helper.setText(R.id.tv_name, targetName);

        // Unread badge: 1 to 9 shows in an oval, 10 to 99 in a rectangle, and 100 or more as "99+"
        // in a rectangle.
        if(data.getUnreadMessageCount()==0){
            helper.setVisible(R.id.tv_message_unread,false);
        }else{
            helper.setVisible(R.id.tv_message_unread,true);
            int count = data.getUnreadMessageCount();
            if(count>=10){
                if(count>=100){
                    helper.setText(R.id.tv_message_unread,"99+");
                }else{
                    helper.setText(R.id.tv_message_unread,""+count);
                }
                helper.setBackgroundResource(R.id.tv_message_unread,R.drawable.common_shape_unread_rectangle);

            }else{
                helper.setBackgroundResource(R.id.tv_message_unread,R.drawable.common_shape_unread_oval);
                helper.setText(R.id.tv_message_unread,""+count);
            }
        }

        String url = portraitUri;
        ImageView ivPortrait = helper.getView(R.id.iv_portrait);
        if(TextUtils.isEmpty(url)) {
            ImageLoaderManager.getInstance().loadResourceRounded(getContext(), R.mipmap.bg_default_user_avatar, ivPortrait, 8);
        } else {
            ImageLoaderManager.getInstance().loadUrlRounded(getContext(), ImageUrlUtils.toCdnUrl(url), ivPortrait, 8);
        }
    }

    @Override
    public int getItemViewType() {
        return RecentConversationAdapter.PRIVATE_TYPE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.teacher_message_item_recent_private;
    }
}
