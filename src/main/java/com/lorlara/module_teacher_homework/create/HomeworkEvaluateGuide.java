/*
 * Shows first-use hints over HomeworkEvaluateActivity. One is a highlight around an audio view,
 * shown through the NewbieGuide library. The other is a swipe hint view added straight to the
 * window's decor view, which on tap records a shared-preferences flag and then passes on to the
 * activity's record guide. Animators and the Handler's delayed post are kept in fields so that
 * cancelAnimations can stop all of them.
 */
package com.lorlara.module_teacher_homework.create;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.blankj.utilcode.util.SizeUtils;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_teacher_homework.ui.activity.HomeworkEvaluateActivity;

public class HomeworkEvaluateGuide {

    /**
     * new Handler() binds to the constructing thread's Looper. It runs showFlingGuide's delayed
     * post.
     */
    private Handler handler;
    private Controller guideController;
    private HomeworkEvaluateActivity activity;

    private AnimatorSet flingAnimatorSet;
    private AnimatorSet handAnimatorSet;

    public HomeworkEvaluateGuide(HomeworkEvaluateActivity activity) {
        handler = new Handler();
        this.activity = activity;
    }

    private void playFlingAnimation(ImageView handView, ImageView arrowView) {

        // Three values split the 1500 ms into two equal halves: the hand slides 155dp left, then
        // holds there. A repeat count of -1 loops it forever.
        ObjectAnimator animator = ObjectAnimator.ofFloat(handView, "translationX", 0F, -SizeUtils.dp2px(155F), -SizeUtils.dp2px(155F));
        animator.setRepeatCount(-1);

        // The fade runs over the same 1500 ms, so the hand is invisible by the time it reaches the
        // hold position.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(handView, "alpha", 1f, 0f);
        alpha.setRepeatCount(-1);

        flingAnimatorSet = new AnimatorSet();
        flingAnimatorSet.playTogether(animator, alpha);
        // The set's duration overrides each child's, so both animators run for 1500 ms.
        flingAnimatorSet.setDuration(1500);
        flingAnimatorSet.start();
    }

    public void cancelAnimations() {
        // A null token removes every pending callback, including a showFlingGuide post that has
        // not run yet.
        handler.removeCallbacksAndMessages(null);
        if (flingAnimatorSet != null) {
            flingAnimatorSet.cancel();
        }
        if (handAnimatorSet != null) {
            handAnimatorSet.cancel();
        }
    }

    public void showAudioGuide(View audioView) {
        // guideController is never reset here, so only the first call on an instance builds a
        // guide.
        if (guideController != null) return;

        HighlightOptions.Builder bc = new HighlightOptions.Builder();
        bc.setOnHighlightDrewListener(new com.app.hubert.guide.listener.OnHighlightDrewListener() {
            @Override
            public void onHighlightDrew(Canvas canvas, RectF view) {
                // Draws a 15px blue ring of radius 23dp centred on the highlight rect, on top of
                // the oval cut-out.
                Paint paint = new Paint();
                paint.setColor(activity.getResources().getColor(R.color.blue_FF4787FF));
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeWidth(15);
                canvas.drawCircle(view.centerX(), view.centerY(), SizeUtils.dp2px(23F), paint);
            }
        });
        bc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quick repeat taps are ignored. Otherwise the tap removes the whole guide, which
                // is the only exit because tapping elsewhere is disabled below.
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                guideController.remove();
            }
        });
        HighlightOptions aControllerOverlay = bc.build();
        int[] location = new int[2];
        audioView.getLocationOnScreen(location);

        int left = location[0];
        // The rect uses screen coordinates, lifted 33dp and padded by 3dp. For example, with 3x
        // density (dp2px(3)=9, dp2px(33)=99), a 60x60 view at (100, 500) gives RectF(91, 392, 169,
        // 470).
        int top = location[1] - SizeUtils.dp2px(33F);
        int offset = SizeUtils.dp2px(3F);

        float right = left + audioView.getMeasuredWidth() + offset;
        float bottom = top + audioView.getMeasuredHeight() + offset;
        RectF audioLocationRect = new RectF(left - offset, top - offset, right, bottom);


        Builder builder = com.app.hubert.guide.NewbieGuide.with(activity);
        builder.setLabel("guide1");
        // "guide1" is the label the library tracks this guide under. alwaysShow is true only in
        // debug builds of the app.
        builder.alwaysShow(com.blankj.utilcode.util.AppUtils.isAppDebug());

        final com.app.hubert.guide.model.GuidePage overlay = com.app.hubert.guide.model.GuidePage.newInstance();
        overlay.addHighLightWithOptions(audioLocationRect, com.app.hubert.guide.model.HighLight.Shape.OVAL, aControllerOverlay);
        overlay.setLayoutRes(R.layout.teacher_homework_guide_homework_evaluate_audio);
        overlay.setOnLayoutInflatedListener(new com.app.hubert.guide.listener.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(View view, Controller controller) {
                ImageView handView = view.findViewById(R.id.iv_hand);
                // Four values make three segments of about 667 ms in the 2000 ms set: the hand
                // rises 30dp, holds, then drops back, looping forever.
                ObjectAnimator animator = ObjectAnimator.ofFloat(handView, "translationY", 0F, -SizeUtils.dp2px(30F), -SizeUtils.dp2px(30F), 0F);
                animator.setRepeatCount(-1);
                handAnimatorSet = new AnimatorSet();
                handAnimatorSet.playTogether(animator);
                handAnimatorSet.setDuration(2000);
                handAnimatorSet.start();
            }
        });
        // Tapping outside the highlight does not dismiss the page.
        overlay.setEverywhereCancelable(false);
        overlay.setBackgroundColor(activity.getResources().getColor(R.color.black_B3000000));
        builder.addGuidePage(overlay);
        // The returned controller is kept for the click listener's remove call and for the
        // re-entry guard.
        guideController = builder.show();

    }

    public void showFlingGuide(final int index) {
        handler.postDelayed(()-> {
            // The flag is set only when the swipe overlay is tapped, so the overlay reappears
            // until it is tapped.
            boolean hasShow = SPUtils.getInstance().getBoolean("HOMEWORK_GUIDE_SHOW", false);
            if (!hasShow) {
                ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                View fling = LayoutInflater.from(activity).inflate(R.layout.teacher_homework_guide_homework_evaluate_fling, null);

                ImageView arrowView = fling.findViewById(R.id.iv_arrow);
                ImageView handView = fling.findViewById(R.id.iv_hand);
                ImageView imageView = fling.findViewById(R.id.iv_guide_tip);
                // The tip image is chosen by the English-mode check, with the cn drawable used
                // otherwise.
                imageView.setBackground(LanguageUtils.isEnglishMode()? activity.getResources().getDrawable(R.mipmap.bg_homework_guide_tip_en):activity.getResources().getDrawable(R.mipmap.bg_homework_guide_tip_cn));
                fling.setOnClickListener((v) -> {
                    // The order of steps is: remove the overlay, persist the flag so it is not
                    // shown again, then continue to the record guide with the caller's index.
                    decorView.removeView(fling);
                    SPUtils.getInstance().put("HOMEWORK_GUIDE_SHOW", true);
                    showRecordGuide(index);
                });
                decorView.addView(fling);
                playFlingAnimation(handView, arrowView);
            } else {
                // When the hint has already been seen, the record guide opens with index 0, not
                // the index passed in.
                showRecordGuide(0);
            }
        }, 100);

    }

    public void showRecordGuide(final int index) {
        // The record guide is left entirely to the activity.
        activity.showFragmentRecordGuideView(index);
    }
}
