// Stand-in for GSYVideoPlayer (not served by Maven Central): collects player options and applies them to a player.
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoOptionBuilder {
    private View thumbImageView;
    private boolean rotateWithSystem = true;
    private String url;
    private String videoTitle;
    private GSYSampleCallBack callBack;

    public GSYVideoOptionBuilder setThumbImageView(View view) { thumbImageView = view; return this; }
    /**
     * Ignores its flag, as do setLockLand, setAutoFullWithSize, setShowFullAnimation,
     * setRotateViewAuto and setCacheWithPlay; in GSYVideoPlayer the builder keeps each of these
     * and build passes them to the player.
     */
    public GSYVideoOptionBuilder setIsTouchWiget(boolean v) { return this; }
    public GSYVideoOptionBuilder setLockLand(boolean v) { return this; }
    public GSYVideoOptionBuilder setAutoFullWithSize(boolean v) { return this; }
    public GSYVideoOptionBuilder setShowFullAnimation(boolean v) { return this; }
    public GSYVideoOptionBuilder setRotateWithSystem(boolean v) { rotateWithSystem = v; return this; }
    public GSYVideoOptionBuilder setRotateViewAuto(boolean v) { return this; }
    public GSYVideoOptionBuilder setUrl(String v) { url = v; return this; }
    public GSYVideoOptionBuilder setCacheWithPlay(boolean v) { return this; }
    public GSYVideoOptionBuilder setVideoTitle(String v) { videoTitle = v; return this; }
    public GSYVideoOptionBuilder setVideoAllCallBack(GSYSampleCallBack v) { callBack = v; return this; }

    public void build(StandardGSYVideoPlayer player) {
        if (thumbImageView != null) {
            player.setThumbImageView(thumbImageView);
        }
        player.apply(url, videoTitle, rotateWithSystem, callBack);
    }
}
