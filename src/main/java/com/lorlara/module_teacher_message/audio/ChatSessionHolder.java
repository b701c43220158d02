/*
 * Plays one voice file at a time through a single shared MediaPlayer and records which message id
 * is playing. Callers set a listener and then call play with a file path. play ends any current
 * playback first, telling the listener when it interrupts one. The listener gets onStop on
 * interruption, completion, load failure or stop. stop releases the player and drops the listener,
 * so setListener is needed again before the next play.
 */
package com.lorlara.module_teacher_message.audio;

import android.media.MediaPlayer;

import io.rong.imlib.model.Message;

/**
 * 类的介绍：在这里进行音频播放、停止
 */
public class ChatSessionHolder {
    private MediaPlayer player;
    private static ChatSessionHolder instance;

    //正在播放的messageId
    private int playingMessageId = -1;

    //播放停止回调
    private PlayListener listener;
    /**
     * Creates the holder on first call; each later call returns that same object.
     */
    public static ChatSessionHolder getInstance() {
        if (instance == null) {
            synchronized (ChatSessionHolder.class) {
                if (instance == null) {
                    instance = new ChatSessionHolder();
                }
            }
        }
        return instance;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    //判断是不是当前消息在播放
    public boolean isMessagePlaying(Message message){
        // playingMessageId starts at -1 and changes only through setPlayingMessageId.
        return message.getMessageId() == playingMessageId;
    }

    /**设置当前播放消息*/
    public void setPlayingMessageId(int playingMessageId) {
        this.playingMessageId = playingMessageId;
    }

    public void setListener(PlayListener listener){
        this.listener = listener;
    }

    public void play(String outputPath){
        if(player == null){
            player = new MediaPlayer();
        }else if(player.isPlaying()){
            // reset returns the player to idle so a new data source can be set on it.
            player.reset();
            //通知上一个播放已停止
            if(listener != null){
                listener.onStop();
            }
        }else{
            player.reset();
        }

        try{
            player.setDataSource(outputPath);
            // prepare is synchronous and blocks until the file is ready to play.
            player.prepare();
            player.start();

            if(listener !=  null){
                // The completion callback is attached only if a listener is set now, and it reads
                // the field when playback ends.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        listener.onStop();
                    }
                });
            }

        }catch (Exception ex){
            // After any failure the player is reset so the next play can reuse it.
            player.reset();
            if(listener != null){
                listener.onStop();
            }
        }
    }

    public void stop(){
        if(player == null){
            return;
        }
        player.stop();
        // After release the field is nulled, so the next play builds a fresh MediaPlayer.
        player.release();
        player = null;
        if(listener != null){
            listener.onStop();
        }
        listener = null;
    }

    public interface PlayListener{
        void onStop();
    }
}
