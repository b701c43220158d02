/*
 * A voice-message player widget. Attributes or setters configure the width, colors, wave animation
 * and duration in seconds. apply must then be called to push those values into the inflated child
 * views and install the click handler. A click starts, pauses or resumes the progress bar's
 * animator and forwards the same action to the shared AudioPlayManager. The start, pause, resume
 * and reset methods only drive the visuals, and detaching the view releases the manager.
 */
package com.lorlara.library_base.ui.widget.view.audio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.lorlara.library_base.R;
import com.lorlara.library_base.ui.activity.audio.AudioPlayManager;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;

/**
 * 功能：音频播放控件
 */
public class AudioPlayView extends FrameLayout {

    private Context context;
    /**
     * Zero in either of these two fields means unset, and apply skips it. When both are set, the
     * color is applied after the resource and replaces it.
     */
    private int containerColor = 0; // 背景如果有颜色
    private int containerBackground = 0; // 背景图片资源
    /**
     * Full width of the wave area in pixels and also the end value of the progress animation;
     * defaults to 170 dp.
     */
    private float progressWidth = 0f;
    private int progressColor;// 进度条颜色
    private int secondProgressColor;// 后面进度条颜色
    private int audioGifResId = 0;//声波动画资源
    /**
     * Duration in seconds, shown as text and used as the animation length.
     */
    private int second;//秒
    private String playUrl;
    private ImageView playIcon;

    private RoundRelativeLayout rootLayout; //父布局
    private FrameLayout containerLayout;// 声波和秒
    private View secondProgressView; //中间块
    private AudioProgressView progressView;
    private TextView durationText; // 小文字

    public AudioPlayView(@NonNull Context context) {
        this(context, null);
    }

    public AudioPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors delegate here. Attributes are read and views inflated, but nothing is
     * styled until the caller invokes apply.
     */
    public AudioPlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
        initViews();

    }

    /**
     * 添加自定义属性
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AudioPlayView);
        progressWidth = ta.getDimension(R.styleable.AudioPlayView_ms_progressWidth, SizeUtils.dp2px(170f));
        progressColor = ta.getColor(R.styleable.AudioPlayView_ms_progressColor, context.getResources().getColor(R.color.blue_FF4787FF));
        secondProgressColor = ta.getColor(R.styleable.AudioPlayView_ms_secondProgressColor, context.getResources().getColor(R.color.blue_FF4787FF));
        audioGifResId = ta.getResourceId(R.styleable.AudioPlayView_ms_audioGif, R.drawable.anima_voice_playing_animation);
        containerBackground = ta.getResourceId(R.styleable.AudioPlayView_ms_containerBackground, 0);
        containerColor = ta.getColor(R.styleable.AudioPlayView_ms_containerColor, 0);
        ta.recycle();
    }

    /**
     * 元素初始化
     */
    private void initViews() {
        // Inflated with no parent and then added as this view's only child.
        View view = LayoutInflater.from(context).inflate(R.layout.audio_play_view, null);
        rootLayout = view.findViewById(R.id.rl_voice);
        containerLayout = view.findViewById(R.id.fl_audio);
        playIcon = view.findViewById(R.id.iv_audio_gif);
        secondProgressView = view.findViewById(R.id.view_secondProgress);
        progressView = view.findViewById(R.id.audioProgressView);
        durationText = view.findViewById(R.id.tv_second);
        addView(view);
    }

    /**
     * Must be called after the setters, because setters only change fields. Calling it again
     * re-applies the values and replaces the click listener.
     */
    public void apply() {
        rootLayout.setRadius(SizeUtils.dp2px(25f));

        if (containerBackground != 0)
            rootLayout.setBackgroundResource(containerBackground);
        if (containerColor != 0)
            rootLayout.setBackgroundColor(containerColor);

        // Changes the existing layout params in place; the new width shows when the view is next
        // laid out.
        containerLayout.getLayoutParams().width = (int) progressWidth;
        secondProgressView.setBackgroundTintList(ColorStateList.valueOf(secondProgressColor));
        // While idle the bar is drawn at full width; startAnimation later grows it from 0 back to
        // this value.
        progressView.setProgress(progressWidth);
        progressView.setColor(progressColor);
        progressView.setRadius(SizeUtils.dp2px(4f));
        // Seconds are passed as they are; for example, 15 becomes a 15000 ms animation inside
        // AudioProgressView.
        progressView.setDuration(second);

        playIcon.setBackgroundResource(audioGifResId);
        durationText.setText(TimeUtils.formatMinutesTilde(second));

        rootLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // The animator's state picks the action. Paused resumes, running pauses, and not
                // running (idle or finished) starts again from zero. A paused animator still
                // reports isRunning as true, which is why isPaused is checked inside.
                if (progressView.getAnimator().isRunning()) {
                    if (progressView.getAnimator().isPaused()) {
                        resumePlayback();
                        AudioPlayManager.getInstance().resume();
                    } else {
                        pausePlayback();
                        AudioPlayManager.getInstance().pause();
                    }
                } else {
                    startPlayback();
                    AudioPlayManager.getInstance().play(context, AudioPlayView.this, playUrl);
                }
            }
        });
    }

    public void resetPlayback() {
        // Acts only while the animator is running, paused included. cancel stops it, and the bar
        // returns to full width.
        if (progressView != null && progressView.getAnimator() != null && progressView.getAnimator().isRunning()) {
            progressView.getAnimator().cancel();
            progressView.setProgress(progressWidth);
            if (playIcon != null) {
                // The cast requires the icon background to be an AnimationDrawable, so any
                // drawable given through ms_audioGif must be one. The code then shows a fixed
                // frame and stops it.
                AnimationDrawable draw = (AnimationDrawable) playIcon.getBackground();
                if (draw != null) {
                    draw.selectDrawable(3);
                    draw.stop();
                }
            }
        }

    }

    public void resumePlayback() {
        if (progressView != null)
            progressView.getAnimator().resume();
    }

    public void pausePlayback() {
        if (progressView != null)
            progressView.getAnimator().pause();
    }

    public void startPlayback() {
        if (progressView != null)
            progressView.startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The manager is shared through getInstance, so detaching any AudioPlayView calls release
        // on it, even if another view started the playback.
        AudioPlayManager.getInstance().release();
    }

    public float getAudioProgressWidth() {
        return progressWidth;
    }

    /**
     * These setters only store values; call apply afterwards for them to appear.
     */
    public void setAudioProgressWidth(float audioProgressWidth) {
        this.progressWidth = audioProgressWidth;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getProgressViewColor() {
        return progressColor;
    }

    public void setProgressViewColor(int progressViewColor) {
        this.progressColor = progressViewColor;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getSecondProgressViewColor() {
        return secondProgressColor;
    }

    public void setSecondProgressViewColor(int secondProgressViewColor) {
        this.secondProgressColor = secondProgressViewColor;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
