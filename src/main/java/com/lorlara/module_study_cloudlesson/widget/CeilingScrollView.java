package com.lorlara.module_study_cloudlesson.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * Scroll view of the study tab: tells its listener whether it is scrolled to the end, where the
 * course tabs reach the top of the screen and stay there.
 */
public class CeilingScrollView extends NestedScrollView {

    public interface OnScrollTopBack {
        void onScrollToTop(boolean isToTop);
    }

    private OnScrollTopBack onScrollTopBack;
    /**
     * Starts false, so no callback is made until the view first reaches the end.
     */
    private boolean atTop;

    public CeilingScrollView(Context context) {
        super(context);
    }

    public CeilingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollTopBack(OnScrollTopBack onScrollTopBack) {
        this.onScrollTopBack = onScrollTopBack;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // canScrollVertically(1) is false when the content cannot move further down, so "top" here
        // means scrolled to the end.
        boolean toTop = !canScrollVertically(1);
        // The listener is called only when the state flips, not on every scroll step.
        if (toTop != atTop) {
            atTop = toTop;
            if (onScrollTopBack != null) {
                onScrollTopBack.onScrollToTop(toTop);
            }
        }
    }
}
