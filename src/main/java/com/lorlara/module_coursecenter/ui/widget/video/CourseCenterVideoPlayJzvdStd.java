/*
 * Adapts the JzvdStd video player to the lesson detail screen. When inflated from XML it restyles
 * the title, back button and top bar, tints both progress bars, and adds a top-bar button that
 * asks CourseLessonDetailActivity to open its full-screen resource list. Full screen is entered by
 * moving the player into a match-parent slot of its current parent, and left by putting it back at
 * the saved index. The playing, pause and completion states tell the activity to schedule or
 * cancel study-progress reporting. Each call to the activity is skipped unless the view's context
 * is that activity.
 */
package com.lorlara.module_coursecenter.ui.widget.video;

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
import com.lorlara.module_coursecenter.R;
import com.lorlara.module_coursecenter.ui.activity.CourseLessonDetailActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class CourseCenterVideoPlayJzvdStd extends JzvdStd {

    private ImageView fullScreenButton;
    /**
     * Holds the string form of the activity's watermark answer, set in gotoFullscreen. It stays
     * null until then, and onClick treats null like any value other than "true".
     */
    private String waterMarkFlag;

    /**
     * Only this XML constructor runs initViews. A player built with the context-only constructor
     * keeps the stock look and has no full-screen button, leaving fullScreenButton null.
     */
    public CourseCenterVideoPlayJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public CourseCenterVideoPlayJzvdStd(Context context) {
        super(context);
    }

    private void addFullScreenButton() {
        fullScreenButton = new ImageView(getContext());

        // A 34pt square, the same height layoutViews gives the top bar, so the button fills the
        // bar vertically.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(34.0F),
                com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(34.0F)
        );

        lp.addRule(RelativeLayout.ALIGN_PARENT_END);
        lp.rightMargin = com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(24.0F);

        fullScreenButton.setLayoutParams(lp);
        fullScreenButton.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_show_resource_full_screen));
        // Starts hidden. Only the path through setScreenFullscreen, including gotoFullscreen,
        // makes it visible.
        fullScreenButton.setVisibility(GONE);


        // Added to the top bar topContainer, whose height layoutViews sets to 34dp to match the button.
        topContainer.addView(fullScreenButton);

        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                // The click is a no-op unless the hosting context is a CourseLessonDetailActivity.
                if (getContext() == null) {
                    return;
                }
                if (getContext() instanceof CourseLessonDetailActivity) {
                    ((CourseLessonDetailActivity) getContext()).showFullScreenResourceListPopup();
                }
            }
        });
    }


    /**
     * Inverted on purpose: passing true hides the button and false shows it, so it is only visible
     * in the state where setScreenFullscreen calls it with false.
     */
    private void setFullScreenButtonVisible(boolean visible) {
        // The battery and time layout is hidden on every call, whichever screen mode triggered it.
        batteryTimeLayout.setVisibility(GONE);
        if (fullScreenButton != null) {
            fullScreenButton.setVisibility(!visible ? VISIBLE : GONE);
        }
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        setFullScreenButtonVisible(false);
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        // Normal and tiny screens both hide the button, since they pass true.
        setFullScreenButtonVisible(true);
    }

    @Override
    public void setScreenTiny() {
        super.setScreenTiny();
        setFullScreenButtonVisible(true);
    }

    @Override
    public void setUp(JZDataSource backUpFullscreenState, int backUpTextureMapHeight) {
        super.setUp(backUpFullscreenState, backUpTextureMapHeight);
    }

    /**
     * When screen is SCREEN_FULLSCREEN the player is set up directly rather than through the super
     * flow; a failed reflective constructor only logs, leaving mediaInterface as it was.
     */
    @Override
    public void startVideo() {
        if (screen == Jzvd.SCREEN_FULLSCREEN) {
            Jzvd.setCurrentJzvd(this);
            try {
                // mediaInterfaceClass needs a public constructor that takes a Jzvd. On any of the
                // four reflection failures, the texture, audio-focus and screen-on steps below
                // still run.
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
            // Audio focus is requested as a transient gain on the music stream, and the shared
            // Jzvd listener handles focus changes.
            mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.requestAudioFocus(Jzvd.onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            // scanForActivity finds the activity behind the context so its window can keep the
            // screen on during playback.
            JZUtils.scanForActivity(getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            onStatePreparing();


        } else {
            super.startVideo();
        }

    }

    /**
     * Moves this view into the parent vg after saving its layout params, index and size so gotoNormalScreen can
     * restore it; vg is pushed on Jzvd.CONTAINER_LIST for that.
     */
    @Override
    public void gotoFullscreen() {
        gotoFullscreenTime = System.currentTimeMillis();
        ViewGroup vg = (ViewGroup) getParent();
        jzvdContext = vg.getContext();
        // gotoNormalScreen reads these saved values. blockIndex must still be a valid child index
        // of the same container when the player goes back.
        blockLayoutParams = getLayoutParams();
        blockIndex = vg.indexOfChild(this);
        blockWidth = getWidth();
        blockHeight = getHeight();
        vg.removeView(this);
        // The clone step gets the parent while this view is detached, then the container is pushed
        // and this view is added back to fill it.
        cloneAJzvd(vg);
        Jzvd.CONTAINER_LIST.add(vg);
        vg.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        setScreenFullscreen();
        setFullScreenButtonVisible(false);
        JZUtils.hideStatusBar(jzvdContext);
        JZUtils.setRequestedOrientation(jzvdContext, Jzvd.FULLSCREEN_ORIENTATION);
        JZUtils.hideSystemUI(jzvdContext);

        // The watermark flag is updated only after the screen has switched. If the context is not
        // the activity, waterMarkFlag keeps whatever it held before.
        if (getContext() == null) {
            return;
        }
        if (getContext() instanceof CourseLessonDetailActivity) {
            //是否需要添加水印
            waterMarkFlag = "" + ((CourseLessonDetailActivity) getContext()).isNeedAddWaterMarkToVideo();
        }

    }

    /**
     * Reverses gotoFullscreen: puts the view back at saved index blockIndex with params blockLayoutParams in the last stacked parent,
     * then pops that parent. Calling it without a prior l would fail on the empty stack.
     */
    @Override
    public void gotoNormalScreen() {
        gobakFullscreenTime = System.currentTimeMillis();
        ViewGroup vg = (ViewGroup) getParent();
        vg.removeView(this);
        // This view leaves its current parent first. Then the view at blockIndex in the last
        // pushed container is removed before this view is inserted, so this view takes exactly the
        // saved index instead of landing beside the other view.
        Jzvd.CONTAINER_LIST.getLast().removeViewAt(blockIndex);
        Jzvd.CONTAINER_LIST.getLast().addView(this, blockIndex, blockLayoutParams);
        Jzvd.CONTAINER_LIST.pop();
        setScreenNormal();
        setFullScreenButtonVisible(true);


        // Undoes the status bar, orientation and system UI changes made in gotoFullscreen, using
        // the jzvdContext saved there.
        JZUtils.showStatusBar(jzvdContext);
        JZUtils.setRequestedOrientation(jzvdContext, Jzvd.NORMAL_ORIENTATION);
        JZUtils.showSystemUI(jzvdContext);

    }


    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click. The block below only adds behaviour for the
        // fullscreen and back ids.
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.fullscreen || i == R.id.back) {
            // Skipped when the watermark is on, as the string "true" from gotoFullscreen.
            if (!"true".equals(waterMarkFlag)) {
                setScreenNormal();
            }

            // On both ids the activity is told to switch its course resource to full screen,
            // whether or not setScreenNormal ran above.
            if (getContext() == null) {
                return;
            }
            if (getContext() instanceof CourseLessonDetailActivity) {
                ((CourseLessonDetailActivity) getContext()).setCourseResourceFullScreen();
            }

        }
    }

    /**
     * For SCREEN_FULLSCREEN the super path is replaced by onStateAutoComplete, which also stops progress reporting.
     */
    @Override
    public void onCompletion() {
        if (screen == Jzvd.SCREEN_FULLSCREEN) {
            onStateAutoComplete();
        } else {
            super.onCompletion();
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        removeReportStudyProgress();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        removeReportStudyProgress();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // Reporting is scheduled on this state and cancelled in onStateAutoComplete and onStatePause, so scheduled reports are
        // stopped on those states.
        postReportStudyProgress();
    }

    /**
     * Asks the hosting activity to schedule a delayed start of the progress-report service.
     * Nothing is scheduled when the player is hosted elsewhere.
     */
    private void postReportStudyProgress() {
        if (getContext() == null) {
            return;
        }
        if (getContext() instanceof CourseLessonDetailActivity) {
            ((CourseLessonDetailActivity) getContext()).postDelayedStartReportStudyProgressServiceFromVideo();
        }
    }

    /**
     * Counterpart of postReportStudyProgress: asks the same activity to cancel what it scheduled,
     * and does nothing outside that activity.
     */
    private void removeReportStudyProgress() {
        if (getContext() == null) {
            return;
        }
        if (getContext() instanceof CourseLessonDetailActivity) {
            ((CourseLessonDetailActivity) getContext()).removeReportStudyProgressFromVideo();
        }

    }


    private void setSeekBarProgressDrawable() {
        //进度条的颜色由这个progress Drawable控制
        bottomProgressBar.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.jz_bottom_seek_progress_custom_blue));
        // The bottom mini bar and the seek bar share one drawable, so both show the same color.
        progressBar.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.jz_bottom_seek_progress_custom_blue));
    }

    /**
     * Runs after the super constructor, which these steps rely on for titleTextView, backButton,
     * topContainer and both progress bars. The button is added last, into the top bar that
     * layoutViews has just resized.
     */
    private void initViews() {
        setSeekBarProgressDrawable();
        layoutViews();
        addFullScreenButton();
    }

    /**
     * Each cast assumes the view sits in a RelativeLayout. The title gets one line of at most
     * 300dp at 12sp, ending in an ellipsis. The back button becomes a 21pt square with a 7pt top
     * margin, and the top bar becomes 34pt tall.
     */
    private void layoutViews() {
        titleTextView.setSingleLine();
        titleTextView.setMaxWidth(SizeUtils.dp2px(300.0F));
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleTextView.setVisibility(VISIBLE);

        RelativeLayout.LayoutParams tvTitleLayoutParams = (RelativeLayout.LayoutParams) titleTextView.getLayoutParams();
        tvTitleLayoutParams.leftMargin = com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(7.0F);
        titleTextView.setLayoutParams(tvTitleLayoutParams);

        RelativeLayout.LayoutParams backWardLayoutParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        backWardLayoutParams.topMargin = com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(7.0F);
        backWardLayoutParams.width = com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(21.0F);
        backWardLayoutParams.height = com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(21.0F);
        backButton.setLayoutParams(backWardLayoutParams);

        RelativeLayout.LayoutParams layoutTopParams = (RelativeLayout.LayoutParams) topContainer.getLayoutParams();
        layoutTopParams.height = com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(34.0F);
        topContainer.setLayoutParams(layoutTopParams);
    }

}
