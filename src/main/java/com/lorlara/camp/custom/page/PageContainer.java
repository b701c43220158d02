/*
 * A CoordinatorLayout that wires a Page child and a PageBehavior child together as they are added.
 * As the Page's scroll listener, it receives drag steps while the Page is in touch mode. It
 * scrolls itself by those steps and passes the resulting position to the behavior as savedOffset,
 * and on the end signal it scrolls back to 0. The behavior's page-index and scrolling callbacks
 * are forwarded to this container's own PageIndexChangeListener and PageFlingListener.
 */
package com.lorlara.camp.custom.page;

import android.content.Context;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorlara.camp.util.LogUtil;

/**
 * 自定义容器
 */
public class PageContainer extends CoordinatorLayout implements Page.OnScrollListener {
    private Page page;
    private PageBehavior behavior;

    public PageContainer(Context context) {
        this(context, null);
    }

    public PageContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private boolean interceptBlocked = false;

    /**
     * Page calls this with its drag step first and its saved translation second, so here offset
     * holds the step and distance holds the translation.
     */
    @Override
    public void onScroll(float offset, float distance) {
        LogUtil.logInfo("distance："+distance);
        LogUtil.logInfo("scrollY："+offset);
        // -10000 is the end-of-drag value Page sends on release; the container's own scroll is
        // reset to 0 on a posted runnable.
        if (offset == -10000) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollTo(0, 0);

                }
            }, -10);


        } else {

            // Scrolls opposite to the finger: with scrollY 0, a step of -20 gives a target of 20.
            int scrollTarget = (int) (getScrollY() - offset);
            // Scrolling stops once the target would fall below the saved translation; otherwise
            // savedOffset becomes translation minus target, so -300 and 20 give -320.
            if (!(scrollTarget < distance)) {
                scrollTo(0, scrollTarget);
                if (behavior != null) {
                    behavior.setSavedOffset((int) (distance - scrollTarget));
                }

            }
        }
    }

    /**
     * Requires a child with a PageBehavior to have been added first; otherwise behavior is null.
     */
    public void setPageTwo() {
        behavior.scrollToPageTwo();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // A Page child gets this container as its scroll listener; a Page added later replaces an
        // earlier one.
        if (child instanceof Page) {
            page = (Page) child;
            page.setScrollListener(this);
        }
        //获得LayoutParams属性
        LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();

        // Keeps the last added child whose behavior is a PageBehavior and routes that behavior's
        // callbacks through this container.
        if (layoutParams.getBehavior() != null && layoutParams.getBehavior() instanceof PageBehavior) {
            behavior = (PageBehavior) layoutParams.getBehavior();
            behavior.setPageIndexChangeListener(new PageBehavior.PageIndexChangeListener() {
                @Override
                public void onPageIndexChanged(int index) {
                    // Index 1 is passed on as 1, and any other value as 2.
                    if (index == 1) {
                        if (indexChangeListener != null)
                            indexChangeListener.onPageIndexChanged(1);
                    } else {
                        if (indexChangeListener != null)
                            indexChangeListener.onPageIndexChanged(2);
                    }
                }
            });
            behavior.setScrollingListener(new PageBehavior.OnScrollingListener() {
                @Override
                public void onScrolling(boolean scrolling) {
                    // The behavior's scroll start and stop reach the fling listener as true and
                    // false.
                    if(flingListener!=null)
                        flingListener.onFling(scrolling);
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptBlocked)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }

    private PageIndexChangeListener indexChangeListener;

    public interface PageIndexChangeListener {
        void onPageIndexChanged(int index);

    }

    public void setPageIndexChangeListener(PageIndexChangeListener indexChangeListener) {
        this.indexChangeListener = indexChangeListener;
    }
    private PageFlingListener flingListener;
    public interface PageFlingListener{
        void onFling(boolean fling);
    }
    public void setPageFlingListener(PageFlingListener flingListener){
        this.flingListener = flingListener;
    }
}
