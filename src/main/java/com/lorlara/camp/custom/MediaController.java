package com.lorlara.camp.custom;

import android.content.Context;
import android.widget.FrameLayout;

import com.pili.pldroid.player.IMediaController;

/**
 * The controls over the video: for a video (seek bar) or for a live stream (no seek bar).
 */
public class MediaController extends FrameLayout implements IMediaController {
    private final boolean useFastForward;
    private final boolean liveMode;

    /**
     * Both flags are final, so switching between video and live needs a new controller.
     */
    public MediaController(Context context, boolean useFastForward, boolean liveMode) {
        super(context);
        this.useFastForward = useFastForward;
        this.liveMode = liveMode;
    }

    public boolean isLiveMode() {
        return liveMode;
    }
}
