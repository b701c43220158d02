/*
 * Drives a looping scale pulse on a view. Each run builds a fresh 500 ms AnimatorSet that either
 * grows scaleX and scaleY from pressScale to releaseScale or shrinks them back, flips the
 * expanding flag, and starts the next run when it ends. pressDown starts the loop with the default
 * scales. releaseUp starts it from 1 to 1.04 and stops it after the first shrink. cancelAnimation
 * stops either loop. Both start methods do nothing while animatorSet is non-null, so one instance
 * runs at most one loop.
 */
package com.lorlara.library_base.ui.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class ScalePulseAnimator {

    ObjectAnimator inAnimX, inAnimY, outAnimX, outAnimY;
    AnimatorSet animatorSet;
    /**
     * Checked at the start of every run, so the end callback that cancelling fires cannot start a
     * new run.
     */
    boolean cancelled = false;

    private boolean expanding = true; // whether the next run scales the view up
    private float pressScale = 0.96f;
    private float releaseScale = 1.04f;
    /**
     * Set by releaseUp and never cleared, so afterwards any loop, including one from pressDown,
     * also stops after its first shrink.
     */
    private boolean pendingRelease = false;

    public ScalePulseAnimator() {
        cancelled = false;
    }

    private void createOutAnimators(View view) {
        this.outAnimX = ObjectAnimator.ofFloat(view, "scaleX", releaseScale, pressScale);
        this.outAnimY = ObjectAnimator.ofFloat(view, "scaleY", releaseScale, pressScale);
    }

    private void createInAnimators(View view) {
        this.inAnimX = ObjectAnimator.ofFloat(view, "scaleX", pressScale, releaseScale);
        this.inAnimY = ObjectAnimator.ofFloat(view, "scaleY", pressScale, releaseScale);
    }

    private void repeatAnimation(View view, boolean isScaleAnimation) {
        this.playScaleAnimation(view, isScaleAnimation);
    }

    private void playScaleAnimation(final View view, boolean isScaleAnimation) {

        // AnimatorSet.cancel also delivers onAnimationEnd, which calls repeatAnimation; this
        // return is what ends the chain.
        if (cancelled) return;
        animatorSet = new AnimatorSet();

        createInAnimators(view);
        createOutAnimators(view);

        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new LinearInterpolator());


        if (expanding) {

            animatorSet.playTogether(inAnimX, inAnimY);
            this.expanding = false;
        } else {
            animatorSet.playTogether(outAnimX, outAnimY);
            this.expanding = true;
        }

        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // expanding is true here only when the run that just ended was a shrink. For
                // releaseUp: grow 1 to 1.04 and set the flag false, then repeat; shrink 1.04 to 1
                // and set the flag true; pendingRelease is set, so the loop stops at scale 1 after
                // 1000 ms.
                if (ScalePulseAnimator.this.expanding && pendingRelease && !cancelled)
                    ScalePulseAnimator.this.cancelAnimation();
                else
                    ScalePulseAnimator.this.repeatAnimation(view, true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    public void pressDown(View view) {
        if (animatorSet == null) {
            cancelled = false;
            playScaleAnimation(view, false);
        }
    }

    public void releaseUp(View view) {
        if (animatorSet == null) {
            cancelled = false;
            pendingRelease = true;
            // These values persist, so later pressDown loops also pulse between 1 and 1.04.
            this.pressScale = 1f;
            this.releaseScale = 1.04f;
            playScaleAnimation(view, false);
        }
    }

    public void cancelAnimation() {
        cancelled = true;
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }

}
