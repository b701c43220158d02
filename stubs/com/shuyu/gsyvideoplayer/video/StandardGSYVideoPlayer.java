// Stand-in for GSYVideoPlayer (not served by Maven Central): video playback is a renderer that is not available here; this view shows the thumbnail, title and buttons and never starts playing.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {
    private static StandardGSYVideoPlayer fullscreenPlayer;
    private final FrameLayout thumbContainer;
    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private int enlargeImageRes;
    private int shrinkImageRes;
    private boolean rotateWithSystem = true;
    private boolean currentIsFullscreen;
    private String url;
    private GSYSampleCallBack callBack;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleTextView = new TextView(context);
        addView(titleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        backButton = new ImageView(context);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        fullscreenButton = new ImageView(context);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    /** Called by GSYVideoOptionBuilder.build. */
    public void apply(String url, String title, boolean rotateWithSystem, GSYSampleCallBack callBack) {
        this.url = url;
        this.rotateWithSystem = rotateWithSystem;
        this.callBack = callBack;
        titleTextView.setText(title);
    }

    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        if (view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setEnlargeImageRes(int res) {
        enlargeImageRes = res;
        if (!currentIsFullscreen) {
            fullscreenButton.setImageResource(res);
        }
    }

    public void setShrinkImageRes(int res) {
        shrinkImageRes = res;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public boolean isRotateWithSystem() {
        return rotateWithSystem;
    }

    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public void setIfCurrentIsFullscreen(boolean fullscreen) {
        currentIsFullscreen = fullscreen;
        if (shrinkImageRes != 0 && enlargeImageRes != 0) {
            fullscreenButton.setImageResource(fullscreen ? shrinkImageRes : enlargeImageRes);
        }
    }

    /**
     * Only records this player as the fullscreen one and swaps the button icon, then returns this
     * same view; GSYVideoPlayer instead creates a second player inside the window's content view
     * and returns that copy.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        fullscreenPlayer = this;
        setIfCurrentIsFullscreen(true);
        return this;
    }

    /** @return true when a player was in window fullscreen */
    public static boolean leaveWindowFullscreen() {
        StandardGSYVideoPlayer player = fullscreenPlayer;
        if (player == null) {
            return false;
        }
        fullscreenPlayer = null;
        player.setIfCurrentIsFullscreen(false);
        if (player.callBack != null) {
            player.callBack.onQuitFullscreen(player.url);
        }
        return true;
    }

    public void onVideoPause() {
    }

    public void onVideoResume(boolean seek) {
    }

    public void onVideoReset() {
        thumbContainer.setVisibility(VISIBLE);
    }

    /**
     * Only drops the static fullscreen link; GSYVideoPlayer also releases the playback kernel.
     */
    public void release() {
        if (fullscreenPlayer == this) {
            fullscreenPlayer = null;
        }
    }
}
