/*
 * Runs a repeating bounce wave over two, three or four views. Each view moves up by jumpDistance
 * and back along translationY, and each later view starts after a fixed delay so the hops ripple
 * from first to last. One AnimatorSet and the animated views are kept in fields. The running flag
 * blocks a second start, and stop() cancels the set and returns the views to translation 0.
 * Setters must be called before a play method, because their values are read only when the
 * animators are built.
 */
package com.lorlara.library_base.ui.widget.refreshlayout;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.blankj.utilcode.util.SizeUtils;

public class RefreshLayoutConfig {
    /**
     * 第二个view相对于第一个view动画延长的时间(ms)
     */
    private int secondDelay = 100;
    /**
     * 第三个相对于第一个的延长时间
     */
    private int thirdDelay = 200;
    /**
     * 第四个相对于第一个的延长时间
     */
    private int fourthDelay = 300;
    /**
     * 动画循环次数
     */
    private int repeatCount = ValueAnimator.INFINITE;
    /**
     * 单次跳动(上升并落回)的时间(ms)
     */
    private int duration = 500;
    /**
     * 上升的高度
     */
    private int jumpDistance = SizeUtils.dp2px(30.0F);
    /**
     * 第一个view对象
     */
    private View firstView;
    /**
     * 第二个view对象
     */
    private View secondView;
    /**
     * 第三个view对象
     */
    private View thirdView;
    /**
     * 第四个view对象
     */
    private View fourthView;

    /**
     * Non-null exactly while a wave started by this object has not been stopped. stop() uses it to
     * decide whether anything needs cancelling.
     */
    private AnimatorSet animatorSet;
    /**
     * 是否在运动进行态
     */
    private boolean running = false;


    private void startPairWave(View first, View second) {
        running = true;
        this.firstView = first;
        this.secondView = second;
        // The keyframes 0, -jumpDistance, 0 move the view up and back within one duration. At 3x
        // density the default 30 dp is 90 px, giving 0 → -90 → 0 px over 500 ms.
        ObjectAnimator ft = ObjectAnimator.ofFloat(first, "translationY", 0, -jumpDistance, 0);
        ft.setRepeatCount(repeatCount);
        ft.setDuration(duration);
        ObjectAnimator fs = ObjectAnimator.ofFloat(second, "translationY", 0, -jumpDistance, 0);
        fs.setDuration(duration);
        fs.setRepeatCount(repeatCount);
        // A start delay applies only before the first cycle, not between repeats. Because every
        // view shares the same duration, the 100 ms offset holds for the whole run.
        fs.setStartDelay(secondDelay);
        animatorSet = new AnimatorSet();
        // An interpolator set on the AnimatorSet is handed to each child animator, so every cycle
        // eases in and out the same way.
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(ft, fs);
        animatorSet.start();
    }

    private void startTripleWave(View first, View second, View third) {
        running = true;
        this.firstView = first;
        this.secondView = second;
        this.thirdView = third;
        ObjectAnimator ft = ObjectAnimator.ofFloat(first, "translationY", 0, -jumpDistance, 0);
        ft.setRepeatCount(repeatCount);
        ft.setDuration(duration);
        ObjectAnimator fs = ObjectAnimator.ofFloat(second, "translationY", 0, -jumpDistance, 0);
        fs.setDuration(duration);
        fs.setRepeatCount(repeatCount);
        fs.setStartDelay(secondDelay);
        ObjectAnimator ftd = ObjectAnimator.ofFloat(third, "translationY", 0, -jumpDistance, 0);
        ftd.setDuration(duration);
        ftd.setRepeatCount(repeatCount);
        ftd.setStartDelay(thirdDelay);
        ftd.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(ft, fs, ftd);
        animatorSet.start();
    }

    /**
     * With the default delays of 0, 100, 200 and 300 ms and a 500 ms cycle, the first view is 300
     * ms into its hop when the fourth view starts moving.
     */
    private void startQuadWave(View first, View second, View third, View fourth) {
        running = true;
        this.firstView = first;
        this.secondView = second;
        this.thirdView = third;
        this.fourthView = fourth;
        ObjectAnimator ft = ObjectAnimator.ofFloat(first, "translationY", 0, -jumpDistance, 0);
        ft.setRepeatCount(repeatCount);
        ft.setDuration(duration);
        ObjectAnimator fs = ObjectAnimator.ofFloat(second, "translationY", 0, -jumpDistance, 0);
        fs.setDuration(duration);
        fs.setRepeatCount(repeatCount);
        fs.setStartDelay(secondDelay);
        ObjectAnimator ftd = ObjectAnimator.ofFloat(third, "translationY", 0, -jumpDistance, 0);
        ftd.setDuration(duration);
        ftd.setRepeatCount(repeatCount);
        ftd.setStartDelay(thirdDelay);
        ObjectAnimator ffh = ObjectAnimator.ofFloat(fourth, "translationY", 0, -jumpDistance, 0);
        ffh.setDuration(duration);
        ffh.setRepeatCount(repeatCount);
        ffh.setStartDelay(fourthDelay);
        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(ft, fs, ftd, ffh);
        animatorSet.start();
    }

    /**
     * Changes here take effect only at the next play call after stop(). A wave already running
     * keeps its old timing.
     */
    public void setSecondDelay(int secondDelay) {
        this.secondDelay = secondDelay;
    }

    public void setThirdDelay(int thirdDelay) {
        this.thirdDelay = thirdDelay;
    }

    public void setFourthDelay(int fourthDelay) {
        this.fourthDelay = fourthDelay;
    }

    public void setJumpDistance(int jumpDistance) {
        this.jumpDistance = jumpDistance;
    }

    public void setDuration( int duration) {
        this.duration = duration;
    }

    /**
     * ValueAnimator counts repeats after the first run, so a finite value N gives N + 1 hops per
     * view.
     */
    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    /**
     * While running, the call returns without switching views. To animate different views, call
     * stop() first.
     */
    public void playPair(View first, View second) {
        if (running) {
            return;
        }
        stop();
        startPairWave(first, second);
    }

    public void playTriple(View first, View second, View third) {
        if (running) {
            return;
        }
        stop();
        startTripleWave(first, second, third);
    }

    public void playQuad(View first, View second, View third, View fourth) {
        if (running) {
            return;
        }
        stop();
        startQuadWave(first, second, third, fourth);
    }

    /**
     * Cancelling leaves each view wherever its hop had reached, which is why the translations are
     * reset below. The view fields are not cleared, so views kept from an earlier, larger wave are
     * reset as well.
     */
    public void stop() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
            running = false;
            if (firstView != null)
                firstView.setTranslationY(0);
            if (secondView != null)
                secondView.setTranslationY(0);
            if (thirdView != null)
                thirdView.setTranslationY(0);
            if (fourthView != null)
                fourthView.setTranslationY(0);
        }
    }
}
