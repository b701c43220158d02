/*
 * ViewPager whose swiping can be switched off through setScrollAble, and which always changes page
 * without animation. While scrolling is off, both touch hooks return false.
 */
package com.lorlara.library_common.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public final class ScrollAbleViewpager extends ViewPager {
    private boolean scrollAble;

    public ScrollAbleViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts as true in the only constructor, so the pager swipes until told not to.
        this.scrollAble = true;
    }

    public final void setScrollAble(boolean scrollAble) {
        this.scrollAble = scrollAble;
    }

    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return this.scrollAble ? super.onTouchEvent(event) : false;
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.scrollAble) {
            // Exceptions from the base intercept logic are printed and treated as not
            // intercepting, so the gesture passes to the children instead of crashing.
            try {
                return super.onInterceptTouchEvent(event);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return false;
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }
}
