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
import cn.jzvd.u;
import cn.jzvd.v;
import cn.jzvd.w;

import com.blankj.utilcode.util.d0;
import com.blankj.utilcode.util.x;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_coursecenter.R;
import com.lorlara.module_teacher_coursecenter.ui.activity.CourseLessonDetailActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * JzvdStd player with a blue seek bar, a custom top-bar layout, and a full-screen resource button.
 * The button is shown only outside the state that calls updateViewsForState(true).
 */
public class CourseCenterVideoPlayJzvdStd extends JzvdStd {
    private ImageView fullScreenButton;
    private String waterMarkEnabled;

    /**
     * This constructor skips initCustomViews, so fullScreenButton stays null. updateViewsForState
     * guards against that.
     */
    public CourseCenterVideoPlayJzvdStd(Context context) {
        super(context);
    }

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
        i0.setProgressDrawable(x.a(R.drawable.jz_bottom_seek_progress_custom_blue));
        l.setProgressDrawable(x.a(R.drawable.jz_bottom_seek_progress_custom_blue));
    }

    private void adjustLayoutParams() {
        k0.setSingleLine();
        k0.setMaxWidth(d0.a(300));
        k0.setEllipsize(TextUtils.TruncateAt.END);
        k0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        k0.setVisibility(VISIBLE);
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) k0.getLayoutParams();
        titleParams.leftMargin = com.blankj.utilcode.util.b.j(7);
        k0.setLayoutParams(titleParams);

        RelativeLayout.LayoutParams backParams = (RelativeLayout.LayoutParams) h0.getLayoutParams();
        backParams.topMargin = com.blankj.utilcode.util.b.j(7);
        backParams.width = com.blankj.utilcode.util.b.j(21);
        backParams.height = com.blankj.utilcode.util.b.j(21);
        h0.setLayoutParams(backParams);

        RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) q.getLayoutParams();
        topLayoutParams.height = com.blankj.utilcode.util.b.j(34);
        q.setLayoutParams(topLayoutParams);
    }

    private void initFullScreenButton() {
        fullScreenButton = new ImageView(getContext());
        RelativeLayout.LayoutParams fullscreenBtnParams = new RelativeLayout.LayoutParams(com.blankj.utilcode.util.b.j(34), com.blankj.utilcode.util.b.j(34));
        fullscreenBtnParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        fullscreenBtnParams.rightMargin = com.blankj.utilcode.util.b.j(24);
        fullScreenButton.setLayoutParams(fullscreenBtnParams);
        fullScreenButton.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_show_resource_full_screen));
        fullScreenButton.setVisibility(GONE);
        // Added to q and created hidden. It is made visible only through
        // updateViewsForState(false).
        q.addView(fullScreenButton);
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                if (getContext() == null) {
                    return;
                }
                // Only CourseLessonDetailActivity reacts to the button. In any other host context,
                // a click does nothing.
                if (getContext() instanceof CourseLessonDetailActivity) {
                    ((CourseLessonDetailActivity) getContext()).showFullScreenResourceListPopup();
                }
            }
        });
    }

    /**
     * isTop true hides the button and false shows it. n0 is always hidden here.
     */
    private void updateViewsForState(boolean isTop) {
        n0.setVisibility(GONE);
        if (fullScreenButton != null) {
            fullScreenButton.setVisibility(isTop ? GONE : VISIBLE);
        }
    }

    @Override
    public void H() {
        super.H();
        updateViewsForState(false);
    }

    @Override
    public void I() {
        super.I();
        updateViewsForState(true);
    }

    @Override
    public void J() {
        super.J();
        updateViewsForState(true);
    }

    /**
     * Saves the parent, index, layout params and size before detaching. n() uses O and N to put
     * the view back at the same slot.
     */
    @Override
    public void l() {
        v = System.currentTimeMillis();
        ViewGroup vg = (ViewGroup) getParent();
        L = vg.getContext();
        N = getLayoutParams();
        O = vg.indexOfChild(this);
        P = getWidth();
        Q = getHeight();

        vg.removeView(this);
        h(vg);
        // The parent pushed here is popped in n(). These two calls must stay paired, or getLast()
        // will return the wrong container.
        Jzvd.S.add(vg);

        vg.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        H();
        // Called again after H(), so the button state is set even if the parent H() changes it.
        updateViewsForState(false);

        w.f(L);
        w.k(L, Jzvd.U);
        w.g(L);

        if (getContext() == null) {
            return;
        }
        if (getContext() instanceof CourseLessonDetailActivity) {
            // Stored as the string "true" or "false". It stays null until this runs inside
            // CourseLessonDetailActivity, and onClick compares it with "true".
            waterMarkEnabled = "" + ((CourseLessonDetailActivity) getContext()).isNeedAddWaterMarkToVideo();
        }
    }

    @Override
    public void n() {
        u = System.currentTimeMillis();
        ((ViewGroup) getParent()).removeView(this);
        // Removes the child now at index O in the saved parent, then reinserts this view at O with
        // the saved params N.
        Jzvd.S.getLast().removeViewAt(O);
        Jzvd.S.getLast().addView(this, O, N);
        Jzvd.S.pop();
        I();
        updateViewsForState(true);

        w.l(L);
        w.k(L, Jzvd.V);
        w.m(L);
    }

    @Override
    public void p() {
        // When b_3 is 1, this calls v() instead of the parent path. R() handles the same case
        // separately.
        if (b_3 == 1) {
            v();
        } else {
            super.p();
        }
    }

    @Override
    public void R() {
        if (b_3 == 1) {
            Jzvd.setCurrentJzvd(this);
            try {
                // Builds an instance of f through reflection, using its one-argument Jzvd
                // constructor. Failures are only printed, and the code goes on to a() and audio
                // focus anyway, with g unchanged.
                Constructor<?> constructor = f.getConstructor(Jzvd.class);
                g = (v) constructor.newInstance(this);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            a();
            z = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            // Transient focus on the music stream, requested through Jzvd.g0.
            z.requestAudioFocus(Jzvd.g0, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            // Keeps the screen on while playback runs.
            w.j(getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            A();
        } else {
            super.R();
        }
    }

    @Override
    public void K(u videoCurrentState, int screen) {
        super.K(videoCurrentState, screen);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        // The parent onClick has already run at this point, so these steps come after the player's
        // own handling of the same button.
        if (i == R.id.fullscreen || i == R.id.back) {
            //全屏按钮或返回按钮
            if (!"true".equals(waterMarkEnabled)) {
                I();
            }
            if (getContext() == null) {
                return;
            }
            if (getContext() instanceof CourseLessonDetailActivity) {
                ((CourseLessonDetailActivity) getContext()).setCourseResourceFullScreen();
            }
        }
    }
}
