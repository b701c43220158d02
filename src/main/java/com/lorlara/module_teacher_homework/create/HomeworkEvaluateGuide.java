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

import com.app.hubert.guide.c.c;
import com.app.hubert.guide.core.a;
import com.app.hubert.guide.core.b;
import com.blankj.utilcode.util.d0;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_teacher_homework.ui.activity.HomeworkEvaluateActivity;

/**
 * Shows the first-run guides for the evaluate screen: a fling hint drawn over the decor view, then
 * the record guide, plus an audio highlight.
 */
public class HomeworkEvaluateGuide {

    private Handler handler;
    private b guideController;
    private HomeworkEvaluateActivity activity;

    private AnimatorSet flingAnimatorSet;
    private AnimatorSet handAnimatorSet;

    public HomeworkEvaluateGuide(HomeworkEvaluateActivity activity) {
        handler = new Handler();
        this.activity = activity;
    }

    private void playFlingAnimation(ImageView handView, ImageView arrowView) {

        // The last two values are equal, so the hand slides 155dp left during the first half of
        // each cycle and holds there while it fades.
        ObjectAnimator animator = ObjectAnimator.ofFloat(handView, "translationX", 0F, -d0.a(155F), -d0.a(155F));
        // -1 repeats forever; these sets run until cancelAnimations() is called.
        animator.setRepeatCount(-1);

        ObjectAnimator alpha = ObjectAnimator.ofFloat(handView, "alpha", 1f, 0f);
        alpha.setRepeatCount(-1);

        flingAnimatorSet = new AnimatorSet();
        flingAnimatorSet.playTogether(animator, alpha);
        flingAnimatorSet.setDuration(1500);
        flingAnimatorSet.start();
    }

    public void cancelAnimations() {
        // Drops a pending showFlingGuide post so it cannot add a view after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        if (flingAnimatorSet != null) {
            flingAnimatorSet.cancel();
        }
        if (handAnimatorSet != null) {
            handAnimatorSet.cancel();
        }
    }

    public void showAudioGuide(View audioView) {
        // Only one audio guide per instance; guideController is never reset here.
        if (guideController != null) return;

        c.a bc = new c.a();
        bc.c(new com.app.hubert.guide.b.c() {
            @Override
            public void a(Canvas canvas, RectF view) {
                // A new Paint is created on every draw call.
                Paint paint = new Paint();
                paint.setColor(activity.getResources().getColor(R.color.blue_FF4787FF));
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeWidth(15);
                canvas.drawCircle(view.centerX(), view.centerY(), d0.a(23F), paint);
            }
        });
        bc.b(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                // guideController is assigned at the end of this method, before any click can
                // arrive.
                guideController.k();
            }
        });
        c aControllerOverlay = bc.a();
        int[] location = new int[2];
        audioView.getLocationOnScreen(location);

        int left = location[0];
        // The highlight rectangle is moved up 33dp from the view's position on screen, then
        // widened by a 3dp margin on each side.
        int top = location[1] - d0.a(33F);
        int offset = d0.a(3F);

        float right = left + audioView.getMeasuredWidth() + offset;
        float bottom = top + audioView.getMeasuredHeight() + offset;
        RectF audioLocationRect = new RectF(left - offset, top - offset, right, bottom);


        a builder = com.app.hubert.guide.a.a(activity);
        builder.d("guide1");
        builder.b(com.blankj.utilcode.util.d_2.g());

        final com.app.hubert.guide.c.a overlay = com.app.hubert.guide.c.a.l();
        overlay.b(audioLocationRect, com.app.hubert.guide.c.b.a.OVAL, aControllerOverlay);
        overlay.o(R.layout.teacher_homework_guide_homework_evaluate_audio);
        overlay.p(new com.app.hubert.guide.b.d_2() {
            @Override
            public void a(View view, b controller) {
                ImageView handView = view.findViewById(R.id.iv_hand);
                ObjectAnimator animator = ObjectAnimator.ofFloat(handView, "translationY", 0F, -d0.a(30F), -d0.a(30F), 0F);
                animator.setRepeatCount(-1);
                handAnimatorSet = new AnimatorSet();
                handAnimatorSet.playTogether(animator);
                handAnimatorSet.setDuration(2000);
                handAnimatorSet.start();
            }
        });
        overlay.n(false);
        overlay.m(activity.getResources().getColor(R.color.black_B3000000));
        builder.a(overlay);
        guideController = builder.e();

    }

    public void showFlingGuide(final int index) {
        handler.postDelayed(()-> {
            // The preference is written only when the fling overlay is tapped, so the hint returns
            // on each visit until it has been dismissed once.
            boolean hasShow = SPUtils.getInstance().getBoolean("HOMEWORK_GUIDE_SHOW", false);
            if (!hasShow) {
                ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                // Inflated with no parent, so the layout's own root params are not applied until
                // addView.
                View fling = LayoutInflater.from(activity).inflate(R.layout.teacher_homework_guide_homework_evaluate_fling, null);

                ImageView arrowView = fling.findViewById(R.id.iv_arrow);
                ImageView handView = fling.findViewById(R.id.iv_hand);
                ImageView imageView = fling.findViewById(R.id.iv_guide_tip);
                imageView.setBackground(LanguageUtils.isEnglish()? activity.getResources().getDrawable(R.mipmap.bg_homework_guide_tip_en):activity.getResources().getDrawable(R.mipmap.bg_homework_guide_tip_cn));
                fling.setOnClickListener((v) -> {
                    decorView.removeView(fling);
                    SPUtils.getInstance().put("HOMEWORK_GUIDE_SHOW", true);
                    // After dismissal the caller's index is passed on, whereas the already-seen
                    // path always uses index 0.
                    showRecordGuide(index);
                });
                decorView.addView(fling);
                playFlingAnimation(handView, arrowView);
            } else {
                showRecordGuide(0);
            }
        }, 100);

    }

    public void showRecordGuide(final int index) {
        activity.showFragmentRecordGuideView(index);
    }
}
