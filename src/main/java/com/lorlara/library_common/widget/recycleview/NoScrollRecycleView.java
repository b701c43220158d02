package com.lorlara.library_common.widget.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView whose scrolling by touch can be switched off; with setNoScroll(true) it lays out all
 * its items (for use inside a scrolling parent) and ignores drags.
 */
public class NoScrollRecycleView extends RecyclerView {

    private boolean noScroll = false;

    public NoScrollRecycleView(Context context) {
        super(context);
    }

    public NoScrollRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
        // Also stops passing scroll deltas to a nested-scrolling parent.
        setNestedScrollingEnabled(!noScroll);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (noScroll) {
            // A huge AT_MOST height lets every item be laid out. It is shifted by 2 because the
            // top two bits of a MeasureSpec hold the mode.
            heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Returning false lets touches reach the items and the parent instead of the list.
        return !noScroll && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return !noScroll && super.onTouchEvent(e);
    }
}
