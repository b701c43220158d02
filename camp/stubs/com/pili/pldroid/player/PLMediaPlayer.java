// Stand-in for PLDroidPlayer (not served): the player's listener types; there is no decoder here.
package com.pili.pldroid.player;

/**
 * Holds only code constants and listener interfaces, with no playback logic: callers can implement
 * the listeners, but nothing here invokes them.
 */
public class PLMediaPlayer {
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;
    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    public static final int ERROR_CODE_IO_ERROR = -5;
    public static final int ERROR_CODE_OPEN_FAILED = -2;

    /**
     * The boolean result is the listener's answer to the error.
     */
    public interface OnErrorListener {
        boolean onError(PLMediaPlayer mp, int errorCode);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer mp);
    }

    public interface OnPreparedListener {
        void onPrepared(PLMediaPlayer mp);
    }

    public interface OnInfoListener {
        boolean onInfo(PLMediaPlayer mp, int what, int extra);
    }
}
