package com.lorlara.library_common.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

public class ViewAnimUtils {

    public enum AnimType {
        /** Slides the view up from below its own bottom edge into place. */
        BOTTOM_TO_TOP2
    }

    /** Gives the view a square size of size px. */
    public static void setSize(View view, int size) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view not yet added to a parent has no layout params, so plain ones are created.
        if (params == null) {
            params = new ViewGroup.LayoutParams(size, size);
        } else {
            params.width = size;
            params.height = size;
        }
        view.setLayoutParams(params);
    }

    /**
     * Runs the entrance animation of the given type for duration ms. With show the view is made
     * visible first; listener may be null.
     */
    public static void startAnimation(View view, long duration, Animator.AnimatorListener listener, boolean show, AnimType type) {
        // Without show, the animation runs even on a view that is hidden.
        if (show) {
            view.setVisibility(View.VISIBLE);
        }
        // Before the first layout the height is 0, so the screen height is used to start the view
        // fully off screen below.
        float from = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, 0f);
        animator.setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
