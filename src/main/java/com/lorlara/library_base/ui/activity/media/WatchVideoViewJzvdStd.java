/*
 * Customises the JzvdStd player used by WatchVideoActivity. The attribute constructor, used when
 * the view is inflated from a layout, hides the fullscreen button, switches both progress bars to
 * a blue drawable, moves the bottom bar 20 dp in from the right and adds a back button that
 * finishes the top activity. When playback reaches the playing state, the same top-activity lookup
 * hides WatchVideoActivity's cover.
 */
package com.lorlara.library_base.ui.activity.media;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.lorlara.library_base.R;

/**
 * 重写Jzvd,改变进度条的样式和布局
 */
public class WatchVideoViewJzvdStd extends JzvdStd {

    /**
     * This constructor skips the progress bar styling and the back button.
     */
    public WatchVideoViewJzvdStd(Context context) {
        super(context);
    }

    //添加返回按钮
    private void addBackButton(){
        ImageView backButton = new ImageView(getContext());
        backButton.setImageResource(R.mipmap.ic_left_back_white);
        // 16 dp of padding on every side widens the touch area beyond the icon.
        int spacer = SizeUtils.dp2px(16);
        backButton.setPadding(spacer,spacer,spacer,spacer);
        // 顶部布局
        FrameLayout.LayoutParams backLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        backLayoutParams.topMargin = SizeUtils.dp2px(30);
        this.addView(backButton,backLayoutParams);

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes whatever activity ActivityUtils.getTopActivity() returns and does nothing when it returns null.
                Activity activity = ActivityUtils.getTopActivity();
                if (activity != null){
                    activity.finish();
                }
            }
        });
    }

    /**
     * Uses views that the base constructor already inflated, so it may only run after
     * super(context, attrs).
     */
    private void customizeProgressBars(){
        //隐藏原来的进度条
        fullscreenButton.setVisibility(GONE);
        // 进度条的样式　设置为蓝色
        bottomProgressBar.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.jz_bottom_seek_progress_custom_blue));
        progressBar.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.jz_bottom_seek_progress_custom_blue));

        //右边距设为20dp
        RelativeLayout.LayoutParams seekBarLayoutParams = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
        seekBarLayoutParams.rightMargin = SizeUtils.dp2px(20);
        bottomContainer.setLayoutParams(seekBarLayoutParams);
    }

    @Override
    public void onStatePlaying() {
        // ExoPlayerMediaInterface calls onStatePlaying() when playback is ready and playWhenReady is true.
        // After the base handling, the activity's cover is hidden.
        super.onStatePlaying();
        hideActivityCover();
    }

    /**
     * Acts only when the activity returned by ActivityUtils.getTopActivity() is a WatchVideoActivity.
     */
    public void hideActivityCover(){
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null){
            if (activity instanceof WatchVideoActivity){
                ((WatchVideoActivity) activity).hideVideoCover();
            }
        }
    }

    public WatchVideoViewJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        //返回键Button
        customizeProgressBars();
        addBackButton();
    }

}
