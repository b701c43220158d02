/*
 * Slides the view it is attached to down out of sight when nested content scrolls forward, and
 * slides it back when the content scrolls backward or when show() is called. Both animators are
 * created lazily on first use and then reused. The child is stored during the first nested
 * pre-scroll, so show() has nothing to move until a scroll has reached this behavior.
 */
package com.lorlara.module_teacher_classspace.ui.widget.behavior;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 滚动时隐藏底部导航栏的Behavior
 */
public class ScrollToHideBottomNavigationBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Each animator's start and end values come from the child's height when the animator is first
     * built and do not change later.
     */
    private ObjectAnimator hideAnimator, showAnimator;
    /**
     * Extra distance past the child's own height, so the hidden view ends fully below its resting
     * spot. For example, at a density of 3 this is 60px, and a 150px bar travels to a translationY
     * of 210.
     */
    private int hideOffset = SizeUtils.dp2px(20.0f);
    private int animationDuration = 300;
    private View child;

    public ScrollToHideBottomNavigationBehavior() {
        this.initialize();
    }

    /**
     * 显示
     */
    public void show() {
        // The child is only known after onNestedPreScroll has run once, so an earlier call does
        // nothing.
        if (child == null) {
            return;
        }
        if (showAnimator == null) {
            showAnimator = ObjectAnimator.ofFloat(child, "translationY", child.getHeight() + hideOffset, 0).setDuration(animationDuration);
        }
        // Starts only when the view sits at or beyond its full height and no show animation is
        // already running, so repeated calls while the view is visible or moving are ignored.
        if (!showAnimator.isRunning() && child.getTranslationY() >= child.getHeight()) {
            showAnimator.start();
        }
    }

    public ScrollToHideBottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initialize();
    }

    private void initialize() {
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild,
                                       @NonNull View target, int axes, int type) {
        // Accepts only purely vertical scrolls; returning true is what makes CoordinatorLayout
        // deliver the later pre-scroll calls for this scroll.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout
            , @NonNull View child
            , @NonNull View target
            , int dx, int dy
            , @NonNull int[] consumed, int type) {
        // Keeps the child so show() can animate the same view outside a scroll.
        this.child = child;
        // A positive dy means content moving toward its end, which hides the view; a negative dy
        // shows it; zero leaves it as it is.
        if (dy > 0) {
            if (hideAnimator == null) {
                hideAnimator = ObjectAnimator.ofFloat(child, "translationY", 0, child.getHeight() + hideOffset).setDuration(animationDuration);
            }
            // Hiding starts only from the fully shown position, so every further scroll event
            // during the same gesture is ignored.
            if (!hideAnimator.isRunning() && child.getTranslationY() <= 0) {
                hideAnimator.start();
            }
        } else if (dy < 0) {
            if (showAnimator == null) {
                showAnimator = ObjectAnimator.ofFloat(child, "translationY", child.getHeight() + hideOffset, 0).setDuration(animationDuration);
            }
            if (!showAnimator.isRunning() && child.getTranslationY() >= child.getHeight()) {
                showAnimator.start();
            }
        }
        // Nothing is written into consumed here, so the scrolling target keeps the whole scroll
        // distance.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }
}
