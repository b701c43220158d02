/*
 * Wraps one MediaPlayer to play audio from a path or URL, reporting state changes as int codes
 * through StatusListener and position through ProgressListener. The constructor creates the
 * player, registers the prepared, error and completion callbacks and starts a background thread
 * that polls the position every 500 ms until release. play resets the player, percent-encodes http
 * addresses, prepares synchronously, records the duration in seconds and starts. After release,
 * play returns at once.
 */
package com.lorlara.module_handbook.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 自定义音频播放器
 *
 */
public class CustomAudioPlayer {

    private MediaPlayer mediaPlayer;

    private CustomAudioPlayer.StatusListener statusListener;

    /**
     * Applied to both channels in onPrepared; MediaPlayer takes 0.0 to 1.0, so 0.5f is half level.
     */
    private float volume = 0.5f;

    /**
     * Last code passed to notifyStatus: 0 before any event, then 1 prepared, 2 started, 3 paused,
     * 4 completed, 5 stopped and 9 error.
     */
    private int status = 0;

    private int totalDuration;

    private Thread playThread;

    private boolean playing = true;

    /**
     * 监听进度
     *
     */
    public interface ProgressListener {

        /**
         * 当前播放进度
         *
         * @param current         已播放进度
         * @param mediaMaxProgress 总进度
         */
        public void onProgress(int current, int mediaMaxProgress);
    }

    /**
     * 进度监听
     */
    private ProgressListener progressListener;

    /**
     * 进度监听执行任务
     */
    private Runnable progressTask = new Runnable() {


        @Override
        public void run() {
            LogUtils.e("CustomAudioPlayer", "----" + playing);
            // The listener runs on this background thread, not the main thread, so UI work in it
            // has to be posted. Each whole second is usually reported about twice.
            while (playing) {
                try {
                    long position = getPlayPositionSeconds();
                    if (progressListener != null) {
                        progressListener.onProgress((int) position, totalDuration);
                    }
                    LogUtils.e("CustomAudioPlayer", "----" + position + "----mTotalMediaDuration---" + totalDuration);
                    Thread.sleep(500);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    };

    public CustomAudioPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // 准备完成
                CustomAudioPlayer.this.notifyStatus(1);
                mp.setVolume(volume, volume);
                mp.start();
                // 开始播放
                CustomAudioPlayer.this.notifyStatus(2);
            }
        });

        // 注册播放出错监听
        mediaPlayer.setOnErrorListener(new PlayerOnErrorListener());
        //监听播放完成
        mediaPlayer.setOnCompletionListener(new PlayerOnCompletionListener());

        // playThread is always null here, so every instance starts its own polling thread.
        if (playThread == null) {
            playThread = new Thread(progressTask);
            playThread.start();
        }


    }

    private CustomAudioPlayer self = this;

    @Override
    protected void finalize() {
        // release acts only while mediaPlayer is non-null, so running it again here after an
        // explicit release does nothing.
        this.release();
    }

    /**
     * 获取播放状态
     */
    public int getStatus() {
        return status;
    }

    /**
     * 获取总时长（秒）
     */
    public long getTotalDuration() {
        return totalDuration;
    }

    /**
     * 播放完成监听
     *
     */
    private class PlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            // 播放完成
            CustomAudioPlayer.this.notifyStatus(4);
        }
    }

    /**
     * 播放器出错监听
     *
     */
    private class PlayerOnErrorListener implements MediaPlayer.OnErrorListener {

        public PlayerOnErrorListener() {
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (mediaPlayer == null) {
                return false;
            }

            // 停止播放
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                CustomAudioPlayer.this.notifyStatus(5);
            }
            // 出错
            notifyStatus(9);
            // 错误已处理
            return true;
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        if (mediaPlayer != null) {
            // Stop comes before release. Nulling the player makes later play calls return early,
            // and clearing playing ends the polling loop.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            playing = false;
            playThread = null;
        }
    }

    /**
     * 获取当前播放进度（秒）
     */
    private long getPlayPositionSeconds() {
        long ret = 0;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // Integer division truncates, so 2999 ms gives 2. While paused or stopped this returns
            // 0.
            ret = (mediaPlayer.getCurrentPosition()) / 1000;
        }
        return ret;
    }

    /**
     * 通知状态信息
     */
    private void notifyStatus(int status) {
        // The field changes before the listener runs, so getStatus inside the callback already
        // returns the new code.
        this.status = status;
        if (statusListener != null) {
            statusListener.onStatusChanged(status);
        }
    }


    /**
     * 播放指定地址的音频
     */
    public void play(String uri) {
        try {
            if (mediaPlayer == null) {
                return;
            }
            // 停止播放
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                CustomAudioPlayer.this.notifyStatus(5);
            }
            // 重置播放器到初始化状态
            mediaPlayer.reset();

            //将uri编码,兼容含有中文或者空格的地址
            if (!TextUtils.isEmpty(uri) && uri.startsWith("http")) {
                try {
                    uri = URLEncoder.encode(uri,"utf-8")
                            .replaceAll("\\+", "%20")
                            .replaceAll("%3A", ":")
                            .replaceAll("%2F", "/");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            // 设置音乐文件地址
            mediaPlayer.setDataSource(uri);
            // 同步加载资源
            mediaPlayer.prepare();
            // Kept in whole seconds to match the progress reports, so 185500 ms becomes 185.
            totalDuration = (mediaPlayer.getDuration()) / 1000;

            //开始播放
            mediaPlayer.start();

        } catch (Exception e) {
            // Any failure here is only logged: status is not changed and no listener hears of it.
            LogUtils.e("CustomAudioPlayer", e.getMessage());
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (mediaPlayer.isPlaying()) {
            // 暂停
            this.notifyStatus(3);
            mediaPlayer.pause();
        }
    }

    /**
     * 设置进度监听
     */
    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * 设置状态监听
     */
    public CustomAudioPlayer setStatusListener(CustomAudioPlayer.StatusListener statusListener) {
        this.statusListener = statusListener;
        return this;
    }

    /**
     * 状态监听
     *
     */
    public interface StatusListener {
        void onStatusChanged(int status);
    }
}
