package com.lorlara.library_base.ui.activity.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

import com.blankj.utilcode.util.LogUtils;
import com.lorlara.library_base.ui.widget.view.audio.AudioPlayView;

/**
 * Plays one audio clip at a time for the AudioPlayViews: starting a clip stops the one before and
 * resets its view; the view is reset again when its clip ends or fails.
 */
public class AudioPlayManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile AudioPlayManager instance;

    private MediaPlayer mediaPlayer;
    private AudioPlayView playingView;

    public static AudioPlayManager getInstance() {
        if (instance == null) {
            synchronized (AudioPlayManager.class) {
                if (instance == null) {
                    instance = new AudioPlayManager();
                }
            }
        }
        return instance;
    }

    public synchronized void play(Context context, AudioPlayView view, String url) {
        // Frees the previous player and resets the previous view before the new clip takes over.
        stop();
        playingView = view;
        MediaPlayer player = new MediaPlayer();
        // Stored before preparing so finished() can tell this player from one that has already
        // been replaced.
        mediaPlayer = player;
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build());
            player.setDataSource(context, android.net.Uri.parse(url));
            // Playback begins only once the asynchronous prepare completes.
            player.setOnPreparedListener(MediaPlayer::start);
            player.setOnCompletionListener(mp -> finished(mp));
            player.setOnErrorListener((mp, what, extra) -> {
                LogUtils.e("audio play error " + what + "/" + extra + ": " + url);
                finished(mp);
                // Returning true marks the error as handled, so the completion listener is not
                // called as well.
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            LogUtils.e("audio play failed: " + url, e);
            finished(player);
        }
    }

    /** Ends playback of mp when it is still the current clip, and resets its view. */
    private synchronized void finished(MediaPlayer mp) {
        // A player already replaced by a newer play() is only released; the current clip and its
        // view are left alone.
        if (mp != mediaPlayer) {
            mp.release();
            return;
        }
        stop();
    }

    public synchronized void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public synchronized void resume() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    /** Stops and frees the current clip and resets its view. */
    public synchronized void stop() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
                // not prepared yet: nothing was playing
            }
            // Released even when stop threw, and the field is cleared so a later stop does
            // nothing.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (playingView != null) {
            playingView.resetPlayback();
            playingView = null;
        }
    }

    public void stopPlay() {
        stop();
    }

    public void release() {
        stop();
    }
}
