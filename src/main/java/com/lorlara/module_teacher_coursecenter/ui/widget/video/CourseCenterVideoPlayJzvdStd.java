/*
 * Customizes a JzvdStd player for the course lesson screen: blue progress drawables, a smaller
 * single-line title and back button, and an extra top-bar button that, in full-screen state, asks
 * CourseLessonDetailActivity to show its resource list. Entering full screen keeps the player in
 * its own parent, filling it with MATCH_PARENT, and records the slot it left so leaving can
 * restore it. Both moves share blockIndex, blockLayoutParams, jzvdContext and the parent pushed
 * onto Jzvd.CONTAINER_LIST. Screen-state overrides route through updateViewsForState, and with
 * screen equal to 1, playback start and completion take their own paths.
 */
package com.lorlara.module_teacher_coursecenter.ui.widget.video;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZUtils;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_coursecenter.R;
import com.lorlara.module_teacher_coursecenter.ui.activity.CourseLessonDetailActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class CourseCenterVideoPlayJzvdStd extends JzvdStd {
    private ImageView fullScreenButton;
    private String waterMarkEnabled;

    /**
     * This constructor skips initCustomViews, so such a player gets no custom styling and
     * fullScreenButton stays null, which updateViewsForState tolerates.
     */
    public CourseCenterVideoPlayJzvdStd(Context context) {
        super(context);
    }

    /**
     * Custom views are built after super has set up the player, since they adjust
     * bottomProgressBar, titleTextView, backButton and topContainer.
     */
    public CourseCenterVideoPlayJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCustomViews();
    }

    private void initCustomViews() {
        // 设置自定义进度条样式
        setProgressDrawables();
        // 调整布局参数
        adjustLayoutParams();
        // 初始化全屏按钮
        initFullScreenButton();
    }

    private void setProgressDrawables() {
        bottomProgressBar.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.jz_bottom_seek_progress_custom_blue));
        progressBar.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.jz_bottom_seek_progress_custom_blue));
    }

    private void adjustLayoutParams() {
        // The title is one line, at most 300 dp wide with an ending ellipsis, 12 sp, and forced
        // visible.
        titleTextView.setSingleLine();
        titleTextView.setMaxWidth(SizeUtils.dp2px(300));
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleTextView.setVisibility(VISIBLE);
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleTextView.getLayoutParams();
        titleParams.leftMargin = com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(7);
        titleTextView.setLayoutParams(titleParams);

        RelativeLayout.LayoutParams backParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        backParams.topMargin = com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(7);
        backParams.width = com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(21);
        backParams.height = com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(21);
        backButton.setLayoutParams(backParams);

        RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) topContainer.getLayoutParams();
        topLayoutParams.height = com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(34);
        topContainer.setLayoutParams(topLayoutParams);
    }

    private void initFullScreenButton() {
        fullScreenButton = new ImageView(getContext());
        // A 34 pt square, matching the 34 pt topContainer height set above, pinned to the end with
        // a 24 pt margin.
        RelativeLayout.LayoutParams fullscreenBtnParams = new RelativeLayout.LayoutParams(com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(34), com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(34));
        fullscreenBtnParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        fullscreenBtnParams.rightMargin = com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(24);
        fullScreenButton.setLayoutParams(fullscreenBtnParams);
        fullScreenButton.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_show_resource_full_screen));
        fullScreenButton.setVisibility(GONE);
        // Added to topContainer and created hidden. It is made visible only through
        // updateViewsForState(false).
        topContainer.addView(fullScreenButton);
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                if (getContext() == null) {
                    return;
                }
                // The popup is requested only when the player's context is a
                // CourseLessonDetailActivity; in any other context the tap does nothing.
                if (getContext() instanceof CourseLessonDetailActivity) {
                    ((CourseLessonDetailActivity) getContext()).showFullScreenResourceListPopup();
                }
            }
        });
    }

    /**
     * isTop true hides the button and false shows it. batteryTimeLayout is always hidden here.
     */
    private void updateViewsForState(boolean isTop) {
        batteryTimeLayout.setVisibility(GONE);
        if (fullScreenButton != null) {
            fullScreenButton.setVisibility(isTop ? GONE : VISIBLE);
        }
    }

    /**
     * Each screen-state override lets super apply its changes first, then sets the button: shown
     * for full screen, hidden for normal and tiny.
     */
    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        updateViewsForState(false);
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        updateViewsForState(true);
    }

    @Override
    public void setScreenTiny() {
        super.setScreenTiny();
        updateViewsForState(true);
    }

    /**
     * Saves the parent, index, layout params and size before detaching. gotoNormalScreen() uses blockIndex and blockLayoutParams to put
     * the view back at the same slot.
     */
    @Override
    public void gotoFullscreen() {
        gotoFullscreenTime = System.currentTimeMillis();
        ViewGroup vg = (ViewGroup) getParent();
        // jzvdContext is saved here and used again by gotoNormalScreen to restore the status bar,
        // orientation and system UI.
        jzvdContext = vg.getContext();
        blockLayoutParams = getLayoutParams();
        blockIndex = vg.indexOfChild(this);
        blockWidth = getWidth();
        blockHeight = getHeight();

        // The player leaves the parent before cloneAJzvd(vg) runs, then is added back to that same
        // parent, filling it.
        vg.removeView(this);
        cloneAJzvd(vg);
        // The parent pushed here is popped in gotoNormalScreen(). These two calls must stay paired, or getLast()
        // will return the wrong container.
        Jzvd.CONTAINER_LIST.add(vg);

        vg.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setScreenFullscreen();
        // Called again after setScreenFullscreen(), so the button state is set even if the parent setScreenFullscreen() changes it.
        updateViewsForState(false);

        JZUtils.hideStatusBar(jzvdContext);
        JZUtils.setRequestedOrientation(jzvdContext, Jzvd.FULLSCREEN_ORIENTATION);
        JZUtils.hideSystemUI(jzvdContext);

        if (getContext() == null) {
            return;
        }
        if (getContext() instanceof CourseLessonDetailActivity) {
            // Concatenation stores the boolean as "true" or "false"; if the context is not that
            // activity, the field keeps its previous value, which is null before the first time.
            waterMarkEnabled = "" + ((CourseLessonDetailActivity) getContext()).isNeedAddWaterMarkToVideo();
        }
    }

    @Override
    public void gotoNormalScreen() {
        // Requires a prior gotoFullscreen: blockIndex, blockLayoutParams, jzvdContext and the last
        // CONTAINER_LIST entry all come from it.
        gobakFullscreenTime = System.currentTimeMillis();
        ((ViewGroup) getParent()).removeView(this);
        // Removes the child now at index blockIndex in the saved parent, then reinserts this view at blockIndex with
        // the saved params blockLayoutParams.
        Jzvd.CONTAINER_LIST.getLast().removeViewAt(blockIndex);
        Jzvd.CONTAINER_LIST.getLast().addView(this, blockIndex, blockLayoutParams);
        Jzvd.CONTAINER_LIST.pop();
        setScreenNormal();
        updateViewsForState(true);

        JZUtils.showStatusBar(jzvdContext);
        JZUtils.setRequestedOrientation(jzvdContext, Jzvd.NORMAL_ORIENTATION);
        JZUtils.showSystemUI(jzvdContext);
    }

    @Override
    public void onCompletion() {
        // When screen is 1, this calls onStateAutoComplete() instead of the parent path. startVideo() handles the same case
        // separately.
        if (screen == 1) {
            // With screen equal to 1, the parent's completion handling is skipped and only
            // onStateAutoComplete runs.
            onStateAutoComplete();
        } else {
            super.onCompletion();
        }
    }

    @Override
    public void startVideo() {
        if (screen == 1) {
            // With screen equal to 1, the player itself sets up the media interface, surface,
            // audio focus and keep-screen-on flag, then enters the preparing state; other screens
            // use the parent's startVideo.
            Jzvd.setCurrentJzvd(this);
            try {
                // Builds an instance of mediaInterfaceClass through reflection, using its one-argument Jzvd
                // constructor. Failures are only printed, and the code goes on to addTextureView() and audio
                // focus anyway, with mediaInterface unchanged.
                Constructor<?> constructor = mediaInterfaceClass.getConstructor(Jzvd.class);
                mediaInterface = (JZMediaInterface) constructor.newInstance(this);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            addTextureView();
            mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            // Transient focus on the music stream, requested through Jzvd.onAudioFocusChangeListener.
            mAudioManager.requestAudioFocus(Jzvd.onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            // The keep-screen-on flag goes on the window of the activity found from this view's
            // context.
            JZUtils.scanForActivity(getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            onStatePreparing();
        } else {
            super.startVideo();
        }
    }

    @Override
    public void setUp(JZDataSource videoCurrentState, int screen) {
        super.setUp(videoCurrentState, screen);
    }

    @Override
    public void onClick(View v) {
        // super handles the click first, so this code runs after the library's own response to the
        // same view.
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.fullscreen || i == R.id.back) {
            //全屏按钮或返回按钮
            if (!"true".equals(waterMarkEnabled)) {
                // waterMarkEnabled is compared as text, so null (never in full screen, or a
                // context other than CourseLessonDetailActivity) and "false" both lead to
                // setScreenNormal, which also hides fullScreenButton; only "true" skips it.
                setScreenNormal();
            }
            if (getContext() == null) {
                return;
            }
            // The activity is told about the tap whatever the watermark value.
            if (getContext() instanceof CourseLessonDetailActivity) {
                ((CourseLessonDetailActivity) getContext()).setCourseResourceFullScreen();
            }
        }
    }
}
