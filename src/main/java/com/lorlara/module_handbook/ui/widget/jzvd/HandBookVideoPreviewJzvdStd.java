/*
 * Customizes the JZVideo standard player for the handbook media preview. It restyles both progress
 * bars, hides the fullscreen button, indents the bottom control bar, and mirrors control-bar
 * visibility onto the preview activity's toolbar. Every toolbar or cover change goes through
 * ActivityUtils.getTopActivity() and takes effect only when that activity is a
 * HandBookMediaPreviewActivity, so the view keeps no reference to its host.
 */
package com.lorlara.module_handbook.ui.widget.jzvd;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.lorlara.library_base.R;
import com.lorlara.module_handbook.ui.activity.HandBookMediaPreviewActivity;

public class HandBookVideoPreviewJzvdStd extends JzvdStd {

    /**
     * Creates the player without the progress styling, the hidden fullscreen button or the bottom
     * margin; only the two-argument constructor applies them.
     */
    public HandBookVideoPreviewJzvdStd(Context context) {
        super(context);
    }

    public HandBookVideoPreviewJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after the superclass constructor, because the inherited control views it changes
        // must already be set by then.
        setupProgressViews();
    }

    private void setupProgressViews() {
        fullscreenButton.setVisibility(GONE);
        bottomProgressBar.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.jz_bottom_seek_progress_custom_blue));
        progressBar.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.jz_bottom_seek_progress_custom_blue));
        // bottomContainer must sit in a RelativeLayout, or this cast throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
        // The 20dp right margin is converted to pixels for the current screen density before it is
        // applied.
        layoutParams.rightMargin = SizeUtils.dp2px(20.0F);
        // The params are set again so the container is laid out with the new margin.
        bottomContainer.setLayoutParams(layoutParams);
    }

    public void hideCover() {
        Activity activity = ActivityUtils.getTopActivity();
        // Does nothing unless ActivityUtils.getTopActivity() returns a HandBookMediaPreviewActivity.
        if (activity != null && activity instanceof HandBookMediaPreviewActivity) {
            ((HandBookMediaPreviewActivity) activity).hideVideoCover();
        }
    }

    @Override
    public void changeUiToPlayingClear() {
        // The superclass step runs first; the toolbar and replayTextView are hidden after it.
        super.changeUiToPlayingClear();
        setToolbarVisible(false);
        replayTextView.setVisibility(GONE);
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        // Showing the controls also shows the host toolbar, which pairs with
        // changeUiToPlayingClear hiding it.
        setToolbarVisible(true);
    }

    public void setToolbarVisible(boolean value) {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null && activity instanceof HandBookMediaPreviewActivity) {
            ((HandBookMediaPreviewActivity) activity).setToolbarVisible(value);
        }
    }


    @Override
    public void dissmissControlView() {
        super.dissmissControlView();
        // 状态为 7、8、0 时不隐藏工具栏
        if (state == STATE_AUTO_COMPLETE || state == STATE_ERROR || state == STATE_NORMAL) {
            // In these states the toolbar keeps its current visibility even though the controls
            // were dismissed.
            return;
        }
        // post queues the hide on the view's message queue instead of running it inside this call.
        post(() -> setToolbarVisible(false));
    }


    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // Removes the preview activity's cover image once playback reaches the playing state.
        hideCover();
    }
}
