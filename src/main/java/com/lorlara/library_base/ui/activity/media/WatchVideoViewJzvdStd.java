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

import com.blankj.utilcode.util.a;
import com.blankj.utilcode.util.d0;
import com.blankj.utilcode.util.x;
import com.lorlara.library_base.R;

/**
 * 重写Jzvd,改变进度条的样式和布局
 */
public class WatchVideoViewJzvdStd extends JzvdStd {

    /**
     * This constructor skips the progress bar and back button changes; only the attribute
     * constructor applies them.
     */
    public WatchVideoViewJzvdStd(Context context) {
        super(context);
    }

    //添加返回按钮
    private void addBackButton(){
        ImageView backButton = new ImageView(getContext());
        backButton.setImageResource(R.mipmap.ic_left_back_white);
        int spacer = d0.a(16);
        backButton.setPadding(spacer,spacer,spacer,spacer);
        // 顶部布局
        FrameLayout.LayoutParams backLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        backLayoutParams.topMargin = d0.a(30);
        this.addView(backButton,backLayoutParams);

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes whatever activity a.k() returns and does nothing when it returns null.
                Activity activity = a.k();
                if (activity != null){
                    activity.finish();
                }
            }
        });
    }

    private void customizeProgressBars(){
        //隐藏原来的进度条
        m.setVisibility(GONE);
        // 进度条的样式　设置为蓝色
        i0.setProgressDrawable(x.a(R.drawable.jz_bottom_seek_progress_custom_blue));
        l.setProgressDrawable(x.a(R.drawable.jz_bottom_seek_progress_custom_blue));

        //右边距设为20dp
        RelativeLayout.LayoutParams seekBarLayoutParams = (RelativeLayout.LayoutParams) r.getLayoutParams();
        seekBarLayoutParams.rightMargin = d0.a(20);
        r.setLayoutParams(seekBarLayoutParams);
    }

    @Override
    public void z() {
        // ExoPlayerMediaInterface calls z() when playback is ready and playWhenReady is true.
        // After the base handling, the activity's cover is hidden.
        super.z();
        hideActivityCover();
    }

    /**
     * Acts only when the activity returned by a.k() is a WatchVideoActivity.
     */
    public void hideActivityCover(){
        Activity activity = a.k();
        if (activity != null){
            if (activity instanceof WatchVideoActivity){
                WatchVideoActivity activity1 = (WatchVideoActivity) activity;
                activity1.hideVideoCover();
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
