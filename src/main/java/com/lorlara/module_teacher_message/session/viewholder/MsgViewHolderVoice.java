/*
 * Shows voice chat messages in the message list. inflateContentView finds the views and colours
 * the volume animation by direction. bindContentView sizes the bubble from the clip duration and
 * mirrors the label, icon and unread dot for received versus sent messages. onItemClick toggles
 * playback through the shared session holder, which tracks which message is playing. Read state is
 * stored per message id in MessageStatusManager.
 */
package com.lorlara.module_teacher_message.session.viewholder;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lorlara.library_base.rongcloud.db.MessageStatusManager;
import com.lorlara.module_message.session.common.adapter.base.BaseMultiItemFetchLoadAdapter;
import com.lorlara.module_teacher_message.R;
import com.lorlara.module_teacher_message.audio.ChatSessionHolder;
import com.lorlara.module_teacher_message.ui.widget.voicewaveview.TeacherVolumeView;

import io.rong.message.VoiceMessage;

import java.io.File;

/**
 * 语音消息展示ViewHolder: a bubble as wide as the clip is long; a tap plays or stops it.
 */
public class MsgViewHolderVoice extends MsgViewHolderBase {

    private TextView durationLabel;
    private View containerView;
    private TeacherVolumeView mVolumeView;

    public MsgViewHolderVoice(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.teacher_message_rongcloud_message_item_audio;
    }

    @Override
    protected void inflateContentView() {
        durationLabel = findViewById(R.id.message_item_audio_duration);
        containerView = findViewById(R.id.message_item_audio_container);
        mVolumeView = findViewById(R.id.voiceView);
        // The colour is chosen once here from the message direction and is not reapplied in
        // bindContentView.
        int color = context.getResources().getColor(isReceivedMessage() ? R.color.black_ff1e1e24 : R.color.white);
        mVolumeView.setBackgroundPaintColor(color);
        mVolumeView.setForegrounPaintColor(color);
    }

    @Override
    protected void bindContentView() {
        int duration = ((VoiceMessage) message.getContent()).getDuration();
        int maxWidth = (int) (ScreenUtils.getScreenWidth() * 0.6);
        int minWidth = (int) (ScreenUtils.getScreenWidth() * 0.1875);
        // Width grows along an arctangent curve: min + (max - min) * (2/π) * atan(d/10). On a
        // 1080px screen, min is 202 and max is 648. At 10s the curve gives 202 + 446 * 0.5 = 425.
        // At 60s it gives about 202 + 446 * 0.895 = 601. Above 60s the width jumps to 648, and 0s
        // or less stays at 202.
        int width = duration <= 0 ? minWidth : duration > 60 ? maxWidth
                : (int) (minWidth + (maxWidth - minWidth) * (2.0 / Math.PI) * Math.atan(duration / 10.0));
        ViewGroup.LayoutParams layoutParams = containerView.getLayoutParams();
        // The clamp keeps the result within [minWidth, maxWidth] whatever the formula returns.
        layoutParams.width = Math.max(minWidth, Math.min(maxWidth, width));
        containerView.setLayoutParams(layoutParams);

        // The gap beside the volume icon widens from 18dp to 26dp once the duration reaches 10
        // seconds.
        int margin = SizeUtils.dp2px(duration < 10 ? 18 : 26);
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) mVolumeView.getLayoutParams();
        if (isReceivedMessage()) {
            durationLabel.setTextColor(context.getResources().getColor(R.color.black_ff1e1e24));
            // The unread dot is shown only for received messages whose id string is not yet marked
            // read.
            ivUnread.setVisibility(MessageStatusManager.getInstance().isRead(message.getMessageId() + "") ? View.GONE : View.VISIBLE);
            setGravity(mVolumeView, Gravity.LEFT | Gravity.CENTER_VERTICAL);
            setGravity(durationLabel, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            containerView.setPadding(SizeUtils.dp2px(8), 0, SizeUtils.dp2px(12), SizeUtils.dp2px(8));
            flp.setMargins(0, 0, margin, 0);
        } else {
            durationLabel.setTextColor(context.getResources().getColor(R.color.white));
            ivUnread.setVisibility(View.GONE);
            setGravity(mVolumeView, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            setGravity(durationLabel, Gravity.LEFT | Gravity.CENTER_VERTICAL);
            containerView.setPadding(SizeUtils.dp2px(12), 0, SizeUtils.dp2px(8), SizeUtils.dp2px(8));
            flp.setMargins(margin, 0, 0, 0);
        }
        // The label is the duration followed by a right double quote, for example 12”.
        durationLabel.setText(duration + "\u201D");
    }

    /**
     * A toggle: tapping the playing message stops it; tapping another stops the current one first.
     */
    @Override
    protected void onItemClick() {
        // Captured before any stop runs, so the toggle decision reflects the state at the moment
        // of the tap.
        boolean wasThis = ChatSessionHolder.getInstance().isPlaying() && ChatSessionHolder.getInstance().isMessagePlaying(message);
        if (ChatSessionHolder.getInstance().isPlaying()) {
            stopPlayAudio();
        }
        if (wasThis) {
            return;
        }
        ChatSessionHolder.getInstance().setPlayingMessageId(message.getMessageId());
        mVolumeView.startAnimation(isReceivedMessage(), ((VoiceMessage) message.getContent()).getDuration());
        // When playback ends, the animation stops and the playing id resets to -1, meaning no
        // message is playing.
        ChatSessionHolder.getInstance().setListener(() -> {
            stopPlayAudio();
            ChatSessionHolder.getInstance().setPlayingMessageId(-1);
        });
        // The path comes from the message's Uri text turned into a File path.
        ChatSessionHolder.getInstance().play(new File(((VoiceMessage) message.getContent()).getUri() + "").getPath());
        ivUnread.setVisibility(View.GONE);
        // Playing a received clip marks it read. The dot then stays hidden on later binds.
        MessageStatusManager.getInstance().markRead(message.getMessageId() + "");
    }

    private void stopPlayAudio() {
        mVolumeView.cancelAnimation();
        ChatSessionHolder.getInstance().stop();
    }
}
