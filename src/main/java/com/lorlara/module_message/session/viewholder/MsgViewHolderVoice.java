/*
 * Renders one voice message in the chat list and drives its playback. On bind, the bubble width
 * grows with the clip length along an arctangent curve between two screen-width fractions. The
 * layout is mirrored for received and sent messages, including the unread dot read from
 * MessageStatusManager. A tap goes through the shared AudioPlayer singleton, which holds the id of
 * the message now playing; starting playback marks the message read, and the player's stop
 * callback cancels the wave animation and clears that id.
 */
package com.lorlara.module_message.session.viewholder;

import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lorlara.library_base.rongcloud.db.MessageStatusManager;
import com.lorlara.module_message.R;
import com.lorlara.module_message.audio.AudioPlayer;
import com.lorlara.module_message.session.common.adapter.base.BaseMultiItemFetchLoadAdapter;
import com.lorlara.module_message.ui.widget.voicewaveview.VolumeView;

import io.rong.message.VoiceMessage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 语音消息展示ViewHolder
 */
public class MsgViewHolderVoice extends MsgViewHolderBase {

    private TextView durationLabel;
    private View containerView;

    private VolumeView mVolumeView;
    private CountDownTimer mCountDownTimer;

    private Map<Integer, AnimationDrawable> mAnimationDrawableList = new HashMap<>();

    public MsgViewHolderVoice(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.message_rongcloud_message_item_audio;
    }

    @Override
    protected void inflateContentView() {
        durationLabel = (TextView) findViewById(R.id.message_item_audio_duration);
        containerView = findViewById(R.id.message_item_audio_container);

        mVolumeView = (VolumeView) findViewById(R.id.voiceView);
        // Received bubbles draw the wave in a dark colour and sent ones in white; both paints get
        // the same colour, so the wave has one tone per direction.
        mVolumeView.setBackgroundPaintColor(isReceivedMessage() ? context.getResources().getColor(R.color.black_ff1e1e24) : context.getResources().getColor(R.color.white));
        mVolumeView.setForegrounPaintColor(isReceivedMessage() ? context.getResources().getColor(R.color.black_ff1e1e24) : context.getResources().getColor(R.color.white));
    }

    @Override
    protected void bindContentView() {
        VoiceMessage voiceMessage = (VoiceMessage) message.getContent();
        long duration = voiceMessage.getDuration();
        // The width is set before layoutByDirection, which then only adjusts colours, gravity,
        // padding, margins and text inside the container.
        setAudioBubbleWidth(duration);
        layoutByDirection();
    }

    /**
     * Maps a duration in seconds to a width in pixels: zero or negative gives the minimum, up to
     * maxDuration follows min + (max - min) * (2/π) * atan(duration / 10), and longer clips get
     * the maximum. With a 1080 px screen, min is 202 and max is 648; 10 s gives 202 + 446 * 0.5 =
     * 425, 60 s gives about 601, and a 61 s clip jumps to 648.
     */
    private int calculateBubbleWidth(long duration, int maxDuration) {
        int bubbleWidth;

        int maxWidth = getAudioMaxEdge();
        int minWidth = getAudioMinEdge();
        if (duration <= 0) {
            bubbleWidth = minWidth;
        } else if (duration > 0 && duration <= maxDuration) {
            bubbleWidth = (int) (minWidth + (maxWidth - minWidth) * (2.0 / Math.PI) * Math.atan(duration / 10.0));
        } else {
            bubbleWidth = maxWidth;
        }

        // The final clamp holds every branch within [min, max]; the curve alone stays below max
        // for any positive duration because atan never reaches π/2.
        if (bubbleWidth < minWidth) {
            bubbleWidth = minWidth;
        } else if (bubbleWidth > maxWidth) {
            bubbleWidth = maxWidth;
        }

        return bubbleWidth;
    }

    /**
     * Upper bound is 0.6 of ScreenUtils.getScreenWidth(), truncated to int.
     */
    public static int getAudioMaxEdge() {
        return (int) (ScreenUtils.getScreenWidth() * 0.6);
    }

    /**
     * Lower bound is 0.1875 of ScreenUtils.getScreenWidth(), truncated to int.
     */
    public static int getAudioMinEdge() {
        return (int) (ScreenUtils.getScreenWidth() * 0.1875);
    }

    @Override
    protected void onItemClick() {
        VoiceMessage voiceMessage = (VoiceMessage) message.getContent();
        int duration = voiceMessage.getDuration();

        // Three cases: with nothing playing, this clip starts; with this clip playing, it stops,
        // so a second tap acts as a toggle; with another clip playing, that one is stopped first
        // so only one plays at a time.
        if(AudioPlayer.getInstance().isPlaying()) {//正在播放
            if(!AudioPlayer.getInstance().isMessagePlaying(message)) {//不是点击的正在播放的消息
                stopPlayAudio();
                startPlayAudio(duration);
            }else{
                stopPlayAudio();
            }
        }else{//没有消息在播放，开始播放
            startPlayAudio(duration);
        }
    }

    private void startPlayAudio(int duration) {

        // The playing id is stored before play() so that isMessagePlaying matches this message on
        // the next tap.
        AudioPlayer.getInstance().setPlayingMessageId(message.getMessageId());
        if(mVolumeView != null) {
            mVolumeView.startAnimation(isReceivedMessage(), duration);
        }
        VoiceMessage voiceMessage = (VoiceMessage) message.getContent();
        File file = new File(voiceMessage.getUri() + "");

        // On stop, the listener cancels this holder's wave animation, stops the player and resets
        // the playing id to -1, so no message id matches afterwards.
        AudioPlayer.getInstance().setListener(new AudioPlayer.PlayListener() {
            @Override
            public void onStop() {
                stopPlayAudio();
                AudioPlayer.getInstance().setPlayingMessageId(-1);
            }
        });
        AudioPlayer.getInstance().play(file.getPath());

        // Playing counts as reading: the dot is hidden now and the id is recorded as read, which
        // layoutByDirection checks when the row is bound again.
        ivUnread.setVisibility(View.GONE);
        String messageKey = message.getMessageId() + "";
        MessageStatusManager.getInstance().markRead(messageKey);
    }

    /**
     * Called both for a user stop and from the player's stop callback; the null check guards a
     * holder whose content view has not been inflated.
     */
    private void stopPlayAudio() {
        if(mVolumeView != null) {
            mVolumeView.cancelAnimation();
        }

        AudioPlayer.getInstance().stop();
    }

    private void setCountDownTimer(int duration, TextView mTvDuration) {
        getMsgAdapter().cancelAllTimers();
        mCountDownTimer = new CountDownTimer(duration * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int second = (int) (millisUntilFinished / 1000);
                mTvDuration.setText(second + "``");
                getMsgAdapter().putCountSecond(message, second);
            }

            @Override
            public void onFinish() {
                int second = ((VoiceMessage) message.getContent()).getDuration();
                mTvDuration.setText(second + "``");
                getMsgAdapter().cancelAllTimers();
                getMsgAdapter().putCountSecond(message, second);
            }
        }.start();
        getMsgAdapter().putCountDownTimer(message, mCountDownTimer);
    }

    private void setAudioBubbleWidth(long duration) {
        // Clips longer than 60 s all get the maximum width.
        int bubbleWidth = calculateBubbleWidth(duration, 60);
        // 设置语音气泡的宽度
        ViewGroup.LayoutParams layoutParams = containerView.getLayoutParams();
        layoutParams.width = bubbleWidth;
        containerView.setLayoutParams(layoutParams);
    }

    private void layoutByDirection() {
        VoiceMessage voiceMessage = (VoiceMessage) message.getContent();
        int duration = voiceMessage.getDuration();
        // Received and sent layouts mirror each other. Received puts the wave on the left, the
        // duration on the right and drives the unread dot from the stored read state; sent swaps
        // the sides and never shows the dot.
        if (isReceivedMessage()) {
            durationLabel.setTextColor(context.getResources().getColor(R.color.black_ff1e1e24));

            String messageKey = message.getMessageId() + "";
            boolean isRead = MessageStatusManager.getInstance().isRead(messageKey);
            ivUnread.setVisibility(isRead ? View.GONE : View.VISIBLE);
            setGravity(mVolumeView, Gravity.LEFT | Gravity.CENTER_VERTICAL);
            setGravity(durationLabel, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            containerView.setPadding(SizeUtils.dp2px(8), 0, SizeUtils.dp2px(12), SizeUtils.dp2px(8));
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) mVolumeView.getLayoutParams();
            // The margin on the side facing the duration label is 18 dp for durations under 10 s
            // and 26 dp from 10 s up, leaving room for a two-digit label.
            flp.setMargins(0, 0, duration < 10 ? SizeUtils.dp2px(18) : SizeUtils.dp2px(26), 0);
        } else {
            durationLabel.setTextColor(context.getResources().getColor(R.color.white));
            ivUnread.setVisibility(View.GONE);
            setGravity(mVolumeView, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            setGravity(durationLabel, Gravity.LEFT | Gravity.CENTER_VERTICAL);
            containerView.setPadding(SizeUtils.dp2px(12), 0, SizeUtils.dp2px(8), SizeUtils.dp2px(8));
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) mVolumeView.getLayoutParams();
            flp.setMargins(duration < 10 ? SizeUtils.dp2px(18) : SizeUtils.dp2px(26), 0, 0, 0);
        }
        // The duration is shown in whole seconds, followed by a closing double quotation mark.
        durationLabel.setText(duration + "\u201D");
    }

}
