/*
 * Drives a two-page vertical layout inside a CoordinatorLayout: the view with id pageOne sits on
 * top, and the child using this behavior is laid out beneath it and follows its translation.
 * Nested scroll left over past the end of page one drags it up at half speed (state 1), and in
 * state 2, scroll past the top of the child drags it back down. When the scroll stops, a Scroller
 * animates pageOne to translation 0 or to minus its height, depending on gapSize, and pageState
 * and the index listener switch to match. After a Page has been handed to touch mode,
 * scrollPending makes the snap start from savedOffset, which PageContainer supplies.
 */
package com.lorlara.camp.custom.page;

import android.content.Context;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import com.lorlara.camp.R;
import com.lorlara.camp.util.LogUtil;

import java.lang.ref.WeakReference;

/**
 * 自定义Behavior
 */
public class PageBehavior extends CoordinatorLayout.Behavior {
    /**
     * Held weakly and set when layoutDependsOn sees the pageOne view; every scroll callback reads
     * it, so they need that to have happened first.
     */
    private WeakReference<View> pageOneRef;
    /**
     * 1 while page one is showing at translation near 0; 2 once it has been moved up by its own
     * height to show the child.
     */
    private int pageState = 1;
    private Handler handler;
    /**
     * nestedOffset sums unconsumed scroll during one nested scroll and is reset when the scroll
     * stops; savedOffset is the start position for the next snap after a touch hand-over.
     */
    private int nestedOffset = 0, savedOffset = 0;
    /**
     * Becomes 1 once a Page has been switched to touch mode during the current nested scroll; it
     * tells onStopNestedScroll to snap from savedOffset, and then returns to 0.
     */
    private int scrollPending = 0;
    private Scroller scroller;
    private float savedTranslationY;
    /**
     * Distance in pixels a page must be dragged past its resting position before a release moves
     * to the other page.
     */
    private float gapSize;

    public PageBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        handler = new Handler();
        gapSize = context.getResources().getDimensionPixelSize(R.dimen.gap);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        boolean result = false;
        // Only the view with id pageOne counts as a dependency, and seeing it is what stores the
        // reference the other callbacks use.
        if (dependency.getId() == R.id.pageOne) {
            pageOneRef = new WeakReference<>(dependency);
            result = true;
        }
        return result;
    }

    /**
     * 自定义布局方式
     */
    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {

        // Places the child at the top at full parent width; its vertical position comes only from
        // the translation set in onDependentViewChanged.
        child.layout(0, 0, parent.getWidth(), child.getMeasuredHeight());
        return true;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Keeps the child's top at pageOne's bottom: a height of 1000 and a translation of -300
        // put the child at 700.
        child.setTranslationY(dependency.getMeasuredHeight() + dependency.getTranslationY());
        return true;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // A new drag stops any snap animation, so pageOne continues from wherever it currently is.
        scroller.abortAnimation();

        if(scrollingListener != null)
            scrollingListener.onScrolling(true);
        // Only vertical nested scrolls are accepted.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (pageState == 1) {
            // Scroll left over at the end of page one moves it up at half the finger's speed: 100
            // px unconsumed gives nestedOffset -100 and translation -50.
            if (dyUnconsumed > 0) {
                View pageOne = getPageOne();
                nestedOffset -= dyUnconsumed;
                pageOne.setTranslationY(nestedOffset * 0.5f);

            }
            // If page one is partly moved up and its content scrolls back toward the top, pageOne,
            // which must be a Page, is switched to touch mode with its current translation, so
            // further drags come through PageContainer.
            if (pageOneRef.get().getTranslationY() < 0 && dyConsumed < 0) {
                scrollPending = 1;
                ((Page) pageOneRef.get()).setScrollAble(false, pageOneRef.get().getTranslationY());

            }
        } else if (pageState == 2) {

            // Scroll left over at the top of the child pulls page one back down at half speed from
            // minus its height: a height of 1000 and 100 px give -1000 + 50 = -950.
            if (dyUnconsumed < 0) {
                LogUtil.logInfo("滑动1");
                View pageOne = getPageOne();
                nestedOffset += dyUnconsumed;
                pageOne.setTranslationY((int) (-pageOne.getMeasuredHeight() - nestedOffset * 0.5));
            }
            // If page one is partly pulled down and the child scrolls its content down again, the
            // child, which must be a Page, is handed to touch mode in the same way.
            if (pageOneRef.get().getTranslationY() > -pageOneRef.get().getHeight() && dyConsumed > 0) {
                scrollPending = 1;
                LogUtil.logInfo("滑动2");
                ((Page) child).setScrollAble(false, pageOneRef.get().getTranslationY());
            }
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target) {
        super.onStopNestedScroll(coordinatorLayout, child, target);
        if(scrollingListener != null)
            scrollingListener.onScrolling(false);
        // Reset so that the next nested scroll starts its half-speed drag from zero.
        nestedOffset = 0;
        View pageOne = getPageOne();
        savedTranslationY = pageOne.getTranslationY();
        if (pageState == 1) {
            // indexChangeListener must be set before any nested scroll stops; it first hears the
            // current page and then any change.
            indexChangeListener.onPageIndexChanged(1);
            if (scrollPending == 0) {
                // On page one, a drag past gapSize animates on to page two: with gap 100, height
                // 1000 and translation -150, the animation starts at -150 and moves by -850 to
                // -1000; otherwise pageOne returns to 0.
                if (savedTranslationY < -gapSize) {
                    scroller.startScroll(0, (int) savedTranslationY, 0, (int) (-pageOne.getMeasuredHeight() - savedTranslationY));
                    pageState = 2;
                    indexChangeListener.onPageIndexChanged(2);
                } else {
                    scroller.startScroll(0, (int) savedTranslationY, 0, (int) (-savedTranslationY));
                }
            } else {
                // After a hand-over, the start position comes from savedOffset instead of the
                // view's translation, with the same thresholds.
                scrollPending = 0;
                if (savedOffset < -gapSize) {
                    scroller.startScroll(0, savedOffset, 0, -pageOne.getMeasuredHeight() - savedOffset);
                    pageState = 2;
                    indexChangeListener.onPageIndexChanged(2);
                } else {
                    scroller.startScroll(0, savedOffset, 0, -savedOffset);
                }
            }
        } else if (pageState == 2) {
            indexChangeListener.onPageIndexChanged(2);
            if (scrollPending == 0) {
                // On page two, staying within gapSize of minus the height keeps page two: with
                // height 1000 and gap 100, -950 snaps back to -1000, while -850 moves to 0 and
                // page one.
                if (savedTranslationY < (-pageOne.getMeasuredHeight() + gapSize)) {
                    LogUtil.logInfo("停止滑动1");
                    scroller.startScroll(0, (int) savedTranslationY, 0, (int) (-pageOne.getMeasuredHeight() - savedTranslationY));
                } else {
                    LogUtil.logInfo("translationY 1:" + savedTranslationY);
                    scroller.startScroll(0, (int) savedTranslationY, 0, (int) -savedTranslationY);
                    pageState = 1;
                    indexChangeListener.onPageIndexChanged(1);
                    LogUtil.logInfo("停止滑动2");
                }
            } else {
                scrollPending = 0;
                if (savedOffset < (-pageOne.getMeasuredHeight()+gapSize)) {
                    LogUtil.logInfo("停止滑动3");
                    scroller.startScroll(0, savedOffset, 0, -pageOne.getMeasuredHeight() - savedOffset);
                } else {
                    LogUtil.logInfo("停止滑动4");
                    scroller.startScroll(0, savedOffset, 0, -savedOffset);
                    pageState = 1;
                    indexChangeListener.onPageIndexChanged(1);
                }
            }
        }
        // Starts the frame loop that applies the Scroller to pageOne.
        handler.post(new Running());
    }

    /**
     * Each run advances the Scroller, sets pageOne's translation to the current value and posts
     * itself again, until the animation finishes or is aborted.
     */
    private class Running implements Runnable {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                getPageOne().setTranslationY(scroller.getCurrY());
                handler.post(this);
            }
        }
    }

    /**
     * Animates from the current translation to minus page one's height and switches to page two
     * without a touch gesture; the index listener must already be set.
     */
    public void scrollToPageTwo() {
        savedTranslationY = getPageOne().getTranslationY();
        scroller.startScroll(0, (int) savedTranslationY, 0, (int) (-getPageOne().getMeasuredHeight() - savedTranslationY));

        pageState = 2;
        indexChangeListener.onPageIndexChanged(2);
        handler.post(new Running());
    }

    private View getPageOne() {
        return pageOneRef.get();
    }

    /**
     * Called by PageContainer during a hand-over with the position that the next snap should start
     * from.
     */
    public void setSavedOffset(int savedOffset) {
        this.savedOffset = savedOffset;
    }

    private PageIndexChangeListener indexChangeListener;

    public interface PageIndexChangeListener {
        void onPageIndexChanged(int index);
    }

    public void setPageIndexChangeListener(PageIndexChangeListener indexChangeListener) {
        this.indexChangeListener = indexChangeListener;
    }
    /**
     * Told true when a nested scroll starts and false when it stops.
     */
    public OnScrollingListener scrollingListener;
    public interface OnScrollingListener{
         void onScrolling(boolean scrolling);
    }

    public void setScrollingListener(OnScrollingListener scrollingListener) {
        this.scrollingListener = scrollingListener;
    }
}
