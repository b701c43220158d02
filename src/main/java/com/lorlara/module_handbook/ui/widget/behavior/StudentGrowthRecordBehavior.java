package com.lorlara.module_handbook.ui.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * Behavior of the growth record list: lays the list out below the header (the CoordinatorLayout's first child),
 * slides the header up while the list scrolls up and brings it back when the list is pulled at its top, unless
 * earlier pages remain to be loaded above.
 */
public class StudentGrowthRecordBehavior extends CoordinatorLayout.Behavior<View> {

    /** What the list's screen hears from the behavior. */
    public interface OnScrollCallback {
    }

    private OnScrollCallback callback;
    private CoordinatorLayout parent;
    private View header;
    private View list;
    private boolean hasPreviousPage;

    public StudentGrowthRecordBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(OnScrollCallback callback) {
        this.callback = callback;
    }

    public void setHasPreviousPage(boolean hasPreviousPage) {
        this.hasPreviousPage = hasPreviousPage;
    }

    /**
     * Shows the full header again and moves the list back below it.
     */
    public void onScrollToTop() {
        expandHeader();
    }

    public void expandHeader() {
        if (header != null) {
            header.setTranslationY(0);
            place();
        }
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        this.parent = parent;
        list = child;
        // The header is always the coordinator's first child. If the behavior sits on that child
        // itself, nothing is placed.
        header = parent.getChildAt(0);
        // The child is laid out normally first, then place moves it under the header's visible
        // bottom.
        parent.onLayoutChild(child, layoutDirection);
        if (header != child) {
            place();
        }
        return true;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Only vertical scrolls are taken, and only once layout has found a header that is not the
        // list.
        return header != null && header != child && (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target,
                                  int dx, int dy, @NonNull int[] consumed, int type) {
        // A positive dy is an upward scroll, and the header takes it first. With height 100,
        // translation -80 and dy 30, the header reaches -100, consumes 20, and the list scrolls
        // 10.
        if (dy > 0) {
            consumed[1] = -offset(-dy);
        }
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // A downward scroll left over at the list's top brings the header back, but not while
        // hasPreviousPage is set.
        if (dyUnconsumed < 0 && !hasPreviousPage) {
            offset(-dyUnconsumed);
        }
    }

    /** Moves the header by dy (negative: up) within its height; returns how far it moved. */
    private int offset(int dy) {
        float old = header.getTranslationY();
        // The translation is kept between -height (fully hidden) and 0 (fully shown).
        float now = Math.max(-header.getHeight(), Math.min(0, old + dy));
        header.setTranslationY(now);
        place();
        return Math.round(now - old);
    }

    private void place() {
        // The list's top follows the header's visible bottom, and its bottom stays at the parent's
        // height, so the list grows as the header hides.
        int top = Math.round(header.getBottom() + header.getTranslationY());
        list.layout(list.getLeft(), top, list.getRight(), parent.getHeight());
    }
}
