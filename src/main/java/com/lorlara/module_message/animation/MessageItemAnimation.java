/*
 * Gives list items an entry animation that runs alpha and vertical offset together.
 */
package com.lorlara.module_message.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.chad.library.adapter.base.animation.BaseAnimation;

/**
 * Message cards fade in while rising a little from below.
 */
public class MessageItemAnimation implements BaseAnimation {

    @Override
    public Animator[] animators(View view) {
        // The view starts half its measured height lower; for example, a 200 px card starts 100 px
        // down, and an unmeasured view (height 0) only fades.
        return new Animator[]{ObjectAnimator.ofFloat(view, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight() / 2f, 0f)};
    }
}
