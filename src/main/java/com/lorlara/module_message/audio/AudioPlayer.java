/*
 * Plays one audio file at a time through a singleton that creates its MediaPlayer on first use and
 * keeps reusing it until stop. play resets the existing player before loading the new path. The
 * listener's onStop fires in three cases: an earlier playback is cut off, playback finishes, or
 * loading fails. stop releases the player and drops the listener, so callers must call setListener
 * again if they want callbacks for the next play. The marked message id is kept apart from
 * playback, and only setPlayingMessageId changes it.
 */
package com.lorlara.module_message.audio;

import android.media.MediaPlayer;

import io.rong.imlib.model.Message;

public class AudioPlayer {

    private static AudioPlayer instance;

    private MediaPlayer player;

    private AudioPlayer.PlayListener listener;

    /**
     * -1 means no message is marked as playing; isMessagePlaying just compares ids against this
     * value.
     */
    private int playingMessageId = -1;

    public static AudioPlayer getInstance() {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public boolean isMessagePlaying(Message message) {
        return message.getMessageId() == playingMessageId;
    }

    public void setPlayingMessageId(int playingMessageId) {
        this.playingMessageId = playingMessageId;
    }

    public interface PlayListener {
        void onStop();
    }

    public void setListener(AudioPlayer.PlayListener listener) {
        this.listener = listener;
    }

    public void play(String filePath) {
        if (player == null) {
            player = new MediaPlayer();
        } else {
            // Read before reset, because reset returns the player to its idle state, where
            // isPlaying reports false.
            boolean wasPlaying = player.isPlaying();
            player.reset();
            if (wasPlaying && listener != null) {
                listener.onStop();
            }

        }
        try {
            player.setDataSource(filePath);
            player.prepare();
            player.start();
            if (listener != null) {
                // The callback reads the listener field when playback ends, so it notifies
                // whichever listener is set at that moment.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        listener.onStop();

                    }
                });
            }
        } catch (Exception e) {
            // Resetting returns the player to idle, so the next play can set a new data source on
            // it.
            player.reset();
            if (listener != null) {
                listener.onStop();
            }
        }

    }

    public void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            if (listener != null) {
                listener.onStop();
            }
            // Dropped after notifying, so a later play reports nothing until setListener is called
            // again.
            listener = null;
        }
    }

}
