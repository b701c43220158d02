/*
 * Bobs a loading image up and down without end and gives it the next of three loading frames as
 * its background on every bounce. start keeps the view, builds one repeating translationY animator
 * inside an AnimatorSet, and ignores further starts while one is running. stop cancels the set,
 * clears the running flag and frame index, and puts frame one back on the last started image so
 * the next start begins from it.
 */
package com.lorlara.library_base.ui.widget.statusview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.lorlara.library_base.R;

public class LoadingAnimator {
    /**
     * loading 帧
     */
    private static int[] loadingFrames = new int[]{
            R.mipmap.ic_status_loading1,
            R.mipmap.ic_status_loading2,
            R.mipmap.ic_status_loading3
    };

    private int translationDistance = SizeUtils.dp2px(60);
    private boolean animating = false;
    private AnimatorSet animatorSet;

    public LoadingAnimator() {

    }

    private void animate(final View view) {
        animating = true;
        imageView = (ImageView) view;

        // Keyframes 0, -d, 0 lift the view by translationDistance (60 dp unless changed) and drop
        // it back within one 700 ms cycle. The distance is read here, so a new value only applies
        // from the next start.
        ObjectAnimator ascent = ObjectAnimator.ofFloat(view, "translationY", new float[]{0, -translationDistance, 0});

        ascent.setDuration(700);
        // -1 is ValueAnimator.INFINITE, so the loop runs until stop cancels it.
        ascent.setRepeatCount(-1);
        ascent.addListener(new Animator.AnimatorListener() {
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
                // Cycles 0, 1, 2, 0, …; the bound 3 matches the length of loadingFrames.
                frameIndex++;
                if (frameIndex >= 3) {
                    frameIndex = 0;
                }

                view.setBackgroundResource(loadingFrames[frameIndex]);
            }
        });
        animatorSet = new AnimatorSet();
        // The set passes this interpolator to its child, so the view lingers near the top of each
        // bounce.
        animatorSet.setInterpolator(new SmoothCubicInterpolator());
        animatorSet.playTogether(ascent);
        animatorSet.start();
    }

    /**
     * 设置上升高度
     *
     * @param ascentHeight
     */
    public void setTranslationDistance(int ascentHeight) {
        this.translationDistance = ascentHeight;
    }

    int frameIndex = 0;

    public void start(final View view) {
        if (animating) return;

        stop();
        animate(view);
    }

    private ImageView imageView;

    public void stop() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
            animating = false;
            frameIndex = 0;
            if (imageView != null)
                imageView.setBackgroundResource(loadingFrames[0]);
        }
    }
}
