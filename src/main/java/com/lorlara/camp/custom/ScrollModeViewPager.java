/*
 * Gates touch handling on a flag: while scrollable is false, both touch methods return false and
 * swipes go unhandled. Page changes made from code are not affected.
 */
package com.lorlara.camp.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping between pages can be turned off.
 */
public class ScrollModeViewPager extends ViewPager {
    private boolean scrollable = true;

    public ScrollModeViewPager(Context context) {
        super(context);
    }

    public ScrollModeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so while the flag is off the superclass never sees the event.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
