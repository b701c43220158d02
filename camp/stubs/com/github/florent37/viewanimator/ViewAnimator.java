// Stand-in for ViewAnimator (not served): chained property animations on views, one step after the other.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Each step is one AnimationBuilder; start plays a step's animators together, and the steps one
 * after another. For example, animate(a).fadeIn().duration(200).thenAnimate(b).scale(0, 1).start()
 * fades a in over 200 ms, then scales b in X and Y over the default 300 ms.
 */
public class ViewAnimator {
    private final List<AnimationBuilder> steps = new ArrayList<>();
    /**
     * Only the most recently started set is kept, so cancel stops that run only.
     */
    private AnimatorSet running;

    public static AnimationBuilder animate(View... views) {
        return new ViewAnimator().addStep(views);
    }

    AnimationBuilder addStep(View... views) {
        AnimationBuilder b = new AnimationBuilder(this, views);
        steps.add(b);
        return b;
    }

    public ViewAnimator start() {
        // Builds new AnimatorSets from every step on each call, so calling start twice plays the
        // whole sequence again.
        List<Animator> seq = new ArrayList<>();
        for (AnimationBuilder b : steps) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(b.animators);
            set.setDuration(b.duration);
            seq.add(set);
        }
        running = new AnimatorSet();
        running.playSequentially(seq);
        running.start();
        return this;
    }

    public void cancel() {
        if (running != null) {
            running.cancel();
        }
    }

    public static class AnimationBuilder {
        private final ViewAnimator owner;
        private final View[] views;
        final List<Animator> animators = new ArrayList<>();
        /**
         * Milliseconds, applied to every animator of this step.
         */
        long duration = 300;

        AnimationBuilder(ViewAnimator owner, View[] views) {
            this.owner = owner;
            this.views = views;
        }

        /**
         * Adds one animator per view for the named float property, all sharing the same values.
         */
        private AnimationBuilder property(String name, float... values) {
            for (View v : views) {
                animators.add(ObjectAnimator.ofFloat(v, name, values));
            }
            return this;
        }

        public AnimationBuilder fadeIn() {
            return property("alpha", 0, 1);
        }

        public AnimationBuilder scale(float... values) {
            // Adds two animators for each view, scaleX and scaleY, so both axes follow the same
            // values.
            property("scaleX", values);
            return property("scaleY", values);
        }

        public AnimationBuilder rotation(float... values) {
            return property("rotation", values);
        }

        public AnimationBuilder duration(long millis) {
            duration = millis;
            return this;
        }

        public AnimationBuilder thenAnimate(View... next) {
            // Starts a new step on the same owner; calls after this one configure the new step's
            // views.
            return owner.addStep(next);
        }

        public ViewAnimator start() {
            return owner.start();
        }
    }
}
