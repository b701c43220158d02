/*
 * Vertical container that lets the calendar's CalendarLayout ask whether the list it wraps is
 * scrolled to the top.
 */
package com.lorlara.module_teacher_placebooking.ui.widget.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.CalendarLayout;

/**
 * 重写日历布局，让其内部整体分布在Linearlayout中
 */
public class CalendarLinearLayout extends LinearLayout implements CalendarLayout.CalendarScrollView {

    private RecyclerView recyclerView;

    public CalendarLinearLayout(Context context) {
        super(context);
    }

    public CalendarLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * CalendarLayout calls this through CalendarScrollView to learn whether the inner content is
     * at its top; it is true only when the vertical scroll offset is 0.
     */
    @Override
    public boolean isScrollToTop() {
        // Caches the child at index 1 on the first call. That child must be a RecyclerView or the
        // cast fails, and with no such child the reference stays null.
        if (recyclerView == null) {
            recyclerView = (RecyclerView) getChildAt(1);
        }
        return recyclerView.computeVerticalScrollOffset() == 0; //是否滑动到顶部
    }
}
