/*
 * Extends NestedScrollView so that its normal scrolling can be switched off, and while it is off,
 * vertical drags become callbacks instead of scrolling. A caller hands over with
 * setScrollAble(false, offset). Each later ACTION_MOVE then reports the finger's step to
 * OnScrollListener together with that offset. ACTION_UP reports -10000, turns scrolling back on
 * and resets the drag. OnScrollingListener hears true on each step and false on release, and
 * forbidScroll separately stops this view from intercepting touches meant for its children.
 */
package com.lorlara.camp.custom.page;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.lorlara.camp.util.LogUtil;

/**
 * 自定义控件
 */
public class Page extends NestedScrollView {
    private boolean scrollable = true;
    /**
     * Raw screen Y of the last move while scrolling is off; 0 means no move has been seen since
     * the last ACTION_UP.
     */
    private float lastY = 0;
    /**
     * Passed along unchanged as the second argument of every onScroll call; it is set only through
     * the two-argument setScrollAble.
     */
    private float scrollOffset;
    private boolean forbidScroll = false;
    public Page(Context context) {
        this(context,null);
    }

    public Page(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Page(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration.getTouchSlop();

    }

    /**
     * 是否允许滑动
     */
    public void setScrollAble(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * Turns scrolling off or on and records the offset that later onScroll calls report with each
     * drag step.
     */
    public void setScrollAble(boolean scrollable, float scrollOffset) {
        this.scrollable = scrollable;
        this.scrollOffset = scrollOffset;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While scrollable, the normal NestedScrollView handling runs and no listener is called.
        if (scrollable)
            return super.onTouchEvent(ev);
        else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    LogUtil.logInfo("newY:"+ev.getRawY());
                    float newY;
                    float distance = 0;
                     // The first move after a reset has no previous position, so it reports a
                     // fixed step of 1 instead of a distance.
                     if(lastY==0){
                         newY = ev.getRawY();
                         distance = 1;
                     }else{
                         newY = ev.getRawY();
                         // Step since the last move; for example, lastY 500 and rawY 480 give -20,
                         // an upward drag.
                         distance = newY-lastY;
                     }
                    lastY = newY;
                    if(scrollListener != null)
                    scrollListener.onScroll(distance, scrollOffset);
                    if(scrollingListener != null)
                        scrollingListener.onScrolling(true);
                    break;
                case MotionEvent.ACTION_UP:
                    if(scrollingListener != null)
                    scrollingListener.onScrolling(false);
                    if(scrollListener != null)
                    scrollListener.onScroll(-10000, scrollOffset);
                    // Release hands control back to normal scrolling, so each hand-over lasts for
                    // one gesture only.
                    scrollable = true;
                    lastY = 0;
                    break;
                default:
                    break;
            }
            // The event is reported as not consumed, whatever the action.
            return false;
        }
    }
    public void setForbidScroll(boolean forbid){
        forbidScroll = forbid;
    }

    /**
     * When forbidden, touches are never intercepted and go on to the children; otherwise
     * NestedScrollView decides.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(forbidScroll)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }

    private OnScrollListener scrollListener;
    public interface OnScrollListener{
        void onScroll(float distance, float offset);
    }

    public void setScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public OnScrollingListener scrollingListener;
    public interface OnScrollingListener{
        void onScrolling(boolean scrolling);
    }

    public void setScrollingListener(OnScrollingListener scrollingListener) {
        this.scrollingListener = scrollingListener;
    }
}
