// Stand-in for PLDroidPlayer (not served): video view; the renderer is plain: it keeps the path and play state, draws nothing and reports an open error on start.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;

public class PLVideoTextureView extends FrameLayout {
    public static final int ASPECT_RATIO_FIT_PARENT = 1;
    public static final int ASPECT_RATIO_PAVED_PARENT = 2;

    /**
     * setVideoPath stores the path and start() reads it; nothing is ever opened or decoded.
     */
    private String videoPath;
    private boolean playing;
    private PLMediaPlayer.OnErrorListener onErrorListener;

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        videoPath = path;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void start() {
        // With no path, start() leaves the view not playing. With a path and an error listener
        // set, it reports ERROR_CODE_OPEN_FAILED at once with a null player and ends not playing.
        // So playing stays true only when a path is set and no error listener has been given.
        playing = videoPath != null;
        if (playing && onErrorListener != null) {
            playing = false;
            onErrorListener.onError(null, PLMediaPlayer.ERROR_CODE_OPEN_FAILED);
        }
    }

    public void pause() {
        // pause() and stopPlayback() only clear the flag, so isPlaying() returns false afterwards.
        playing = false;
    }

    public void stopPlayback() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * The controller, the options, the aspect ratio and the other listeners are accepted and have
     * no effect.
     */
    public void setMediaController(IMediaController controller) {
    }

    public void setAVOptions(AVOptions options) {
    }

    public void setDisplayAspectRatio(int ratio) {
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener l) {
        // A listener set here makes every later start() with a path report an open failure.
        onErrorListener = l;
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener l) {
    }

    public void setOnPreparedListener(PLMediaPlayer.OnPreparedListener l) {
    }

    public void setOnInfoListener(PLMediaPlayer.OnInfoListener l) {
    }
}
