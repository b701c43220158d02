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
import cn.jzvd.u;
import cn.jzvd.v;
import cn.jzvd.w;

import com.blankj.utilcode.util.d0;
import com.blankj.utilcode.util.x;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_coursecenter.R;
import com.lorlara.module_coursecenter.ui.activity.CourseLessonDetailActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Player with a top-bar button that opens the resource list, progress reporting tied to play
 * state, and a custom full-screen path that re-parents the view.
 */
public class CourseCenterVideoPlayJzvdStd extends JzvdStd {

    private ImageView fullScreenButton;
    private String waterMarkFlag;

    public CourseCenterVideoPlayJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    /**
     * This constructor skips initViews, so no full-screen button, custom seek bar or title layout
     * is set up.
     */
    public CourseCenterVideoPlayJzvdStd(Context context) {
        super(context);
    }

    private void addFullScreenButton() {
        fullScreenButton = new ImageView(getContext());

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                com.blankj.utilcode.util.b.j(34.0F),
                com.blankj.utilcode.util.b.j(34.0F)
        );

        lp.addRule(RelativeLayout.ALIGN_PARENT_END);
        lp.rightMargin = com.blankj.utilcode.util.b.j(24.0F);

        fullScreenButton.setLayoutParams(lp);
        fullScreenButton.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_show_resource_full_screen));
        fullScreenButton.setVisibility(GONE);


        // Added to the top bar q, whose height layoutViews sets to 34dp to match the button.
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
                // Only a CourseLessonDetailActivity host gets the popup; other hosts ignore the
                // tap.
                if (getContext() instanceof CourseLessonDetailActivity) {
                    ((CourseLessonDetailActivity) getContext()).showFullScreenResourceListPopup();
                }
            }
        });
    }


    /**
     * Inverted on purpose: passing true hides the button and false shows it, so it is only visible
     * in the state where H calls it with false.
     */
    private void setFullScreenButtonVisible(boolean visible) {
        n0.setVisibility(GONE);
        if (fullScreenButton != null) {
            fullScreenButton.setVisibility(!visible ? VISIBLE : GONE);
        }
    }

    @Override
    public void H() {
        super.H();
        setFullScreenButtonVisible(false);
    }

    @Override
    public void I() {
        super.I();
        setFullScreenButtonVisible(true);
    }

    @Override
    public void J() {
        super.J();
        setFullScreenButtonVisible(true);
    }

    @Override
    public void K(u backUpFullscreenState, int backUpTextureMapHeight) {
        super.K(backUpFullscreenState, backUpTextureMapHeight);
    }

    /**
     * When b_3 is 1 the player is set up directly rather than through the super flow; a failed
     * reflective constructor only logs, leaving g as it was.
     */
    @Override
    public void R() {
        if (b_3 == 1) {
            Jzvd.setCurrentJzvd(this);
            try {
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
            // Transient focus lets other audio resume after playback stops.
            z.requestAudioFocus(Jzvd.g0, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            w.j(getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            A();


        } else {
            super.R();
        }

    }

    /**
     * Moves this view into the parent vg after saving its layout params, index and size so n can
     * restore it; vg is pushed on Jzvd.S for that.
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
        Jzvd.S.add(vg);
        vg.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        H();
        setFullScreenButtonVisible(false);
        w.f(L);
        w.k(L, Jzvd.U);
        w.g(L);

        // Watermark flag is stored as "true" or "false" text and read by onClick.
        if (getContext() == null) {
            return;
        }
        if (getContext() instanceof CourseLessonDetailActivity) {
            //是否需要添加水印
            waterMarkFlag = "" + ((CourseLessonDetailActivity) getContext()).isNeedAddWaterMarkToVideo();
        }

    }

    /**
     * Reverses l: puts the view back at saved index O with params N in the last stacked parent,
     * then pops that parent. Calling it without a prior l would fail on the empty stack.
     */
    @Override
    public void n() {
        u = System.currentTimeMillis();
        ViewGroup vg = (ViewGroup) getParent();
        vg.removeView(this);
        Jzvd.S.getLast().removeViewAt(O);
        Jzvd.S.getLast().addView(this, O, N);
        Jzvd.S.pop();
        I();
        setFullScreenButtonVisible(true);


        w.l(L);
        w.k(L, Jzvd.V);
        w.m(L);

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.fullscreen || i == R.id.back) {
            // Skipped when the watermark is on, as the string "true" from l.
            if (!"true".equals(waterMarkFlag)) {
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

    /**
     * For b_3 of 1 the super path is replaced by v, which also stops progress reporting.
     */
    @Override
    public void p() {
        if (b_3 == 1) {
            v();
        } else {
            super.p();
        }
    }

    @Override
    public void v() {
        super.v();
        removeReportStudyProgress();
    }

    @Override
    public void y() {
        super.y();
        removeReportStudyProgress();
    }

    @Override
    public void z() {
        super.z();
        // Reporting is scheduled on this state and cancelled in v and y, so scheduled reports are
        // stopped on those states.
        postReportStudyProgress();
    }

    private void postReportStudyProgress() {
        if (getContext() == null) {
            return;
        }
        if (getContext() instanceof CourseLessonDetailActivity) {
            ((CourseLessonDetailActivity) getContext()).postDelayedStartReportStudyProgressServiceFromVideo();
        }
    }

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
        i0.setProgressDrawable(x.a(R.drawable.jz_bottom_seek_progress_custom_blue));
        l.setProgressDrawable(x.a(R.drawable.jz_bottom_seek_progress_custom_blue));
    }

    private void initViews() {
        setSeekBarProgressDrawable();
        layoutViews();
        addFullScreenButton();
    }

    /**
     * Sizes use the dp helpers: title up to 300dp on one line, back icon 21dp, top bar 34dp.
     */
    private void layoutViews() {
        k0.setSingleLine();
        k0.setMaxWidth(d0.a(300.0F));
        k0.setEllipsize(TextUtils.TruncateAt.END);
        k0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        k0.setVisibility(VISIBLE);

        RelativeLayout.LayoutParams tvTitleLayoutParams = (RelativeLayout.LayoutParams) k0.getLayoutParams();
        tvTitleLayoutParams.leftMargin = com.blankj.utilcode.util.b.j(7.0F);
        k0.setLayoutParams(tvTitleLayoutParams);

        RelativeLayout.LayoutParams backWardLayoutParams = (RelativeLayout.LayoutParams) h0.getLayoutParams();
        backWardLayoutParams.topMargin = com.blankj.utilcode.util.b.j(7.0F);
        backWardLayoutParams.width = com.blankj.utilcode.util.b.j(21.0F);
        backWardLayoutParams.height = com.blankj.utilcode.util.b.j(21.0F);
        h0.setLayoutParams(backWardLayoutParams);

        RelativeLayout.LayoutParams layoutTopParams = (RelativeLayout.LayoutParams) q.getLayoutParams();
        layoutTopParams.height = com.blankj.utilcode.util.b.j(34.0F);
        q.setLayoutParams(layoutTopParams);
    }

}
