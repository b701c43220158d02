// Stand-in for CalendarView (not served by Maven Central): holds a CalendarView and a content view; collapses the month to its week (shrink) and opens it again on a downward drag.
package com.haibin.calendarview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    /** The content view tells whether its list is scrolled to the top, so a downward drag may open the month. */
    public interface CalendarScrollView {
        boolean isScrollToTop();
    }

    public interface ContentViewTranslationListener {
        void onContentViewTranslation(float translateY);
    }

    private CalendarView calendarView;
    private View contentView;
    private ContentViewTranslationListener translationListener;
    private float downY;
    private boolean animating;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content view is the first child after the CalendarView. The library instead finds it
        // by the id given in calendar_content_view_id.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CalendarView) {
                calendarView = (CalendarView) child;
            } else if (calendarView != null && contentView == null) {
                contentView = child;
            }
        }
    }

    public void setContentViewTranslationListener(ContentViewTranslationListener listener) {
        translationListener = listener;
    }

    /** How far the content moves up when the month collapses to one week. */
    public int getContentViewTranslateY() {
        return calendarView == null ? 0 : calendarView.itemHeight * 5;
    }

    public boolean shrink(int duration) {
        if (calendarView == null || calendarView.isWeekMode() || animating) {
            return false;
        }
        move(0, -getContentViewTranslateY(), duration, true);
        return true;
    }

    public boolean expand(int duration) {
        if (calendarView == null || !calendarView.isWeekMode() || animating) {
            return false;
        }
        calendarView.showWeekMode(false);
        move(-getContentViewTranslateY(), 0, duration, false);
        return true;
    }

    private void move(float from, float to, int duration, final boolean toWeek) {
        animating = true;
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            float y = (float) a.getAnimatedValue();
            if (contentView != null) {
                contentView.setTranslationY(y);
            }
            if (translationListener != null) {
                translationListener.onContentViewTranslation(y);
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                animating = false;
                if (toWeek) {
                    calendarView.showWeekMode(true);
                    if (contentView != null) {
                        contentView.setTranslationY(0);
                    }
                }
            }
        });
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && calendarView != null && contentView != null
                && downY > calendarView.getBottom()) {
            float dy = ev.getY() - downY;
            if (Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                boolean atTop = !(contentView instanceof CalendarScrollView) || ((CalendarScrollView) contentView).isScrollToTop();
                // Once the drag passes the touch slop, the whole collapse or expand runs as a 250
                // ms animation. The library's layout moves the content with the finger during the
                // drag.
                if (dy > 0 && atTop && expand(250) || dy < 0 && shrink(250)) {
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
