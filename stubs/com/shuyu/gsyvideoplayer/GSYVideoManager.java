// Stand-in for GSYVideoPlayer (not served by Maven Central): leaves window fullscreen on back press.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public final class GSYVideoManager {
    private GSYVideoManager() {
    }

    /** @return true when a player was in window fullscreen and has left it */
    public static boolean backFromWindowFull(Context context) {
        return StandardGSYVideoPlayer.leaveWindowFullscreen();
    }
}
