// Stand-in for CalendarView (not served by Maven Central): shared cell sizes, paints and touch handling of MonthView and WeekView.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {
    protected int mItemWidth;
    protected int mItemHeight;
    protected int mTextBaseLine;
    protected Paint mCurMonthTextPaint = new Paint();
    protected Paint mOtherMonthTextPaint = new Paint();
    CalendarView mDelegate;
    final List<Calendar> mItems = new ArrayList<>();
    private final GestureDetector detector;

    public BaseView(Context context) {
        super(context);
        for (Paint p : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint}) {
            p.setAntiAlias(true);
            p.setTextAlign(Paint.Align.CENTER);
            p.setTextSize(CalendarUtil.dipToPx(context, 14));
        }
        mCurMonthTextPaint.setColor(0xFF111111);
        mOtherMonthTextPaint.setColor(Color.GRAY);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Calendar c = itemAt(e.getX(), e.getY());
                if (c != null && mDelegate != null) {
                    mDelegate.onItemClick(c);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (mDelegate != null && Math.abs(vx) > Math.abs(vy)) {
                    // Paging comes from a fling detected on this view itself, not from the
                    // library's sliding month and week pagers, so no page slides into view.
                    mDelegate.onSwipe(BaseView.this, vx < 0 ? 1 : -1);
                }
                return true;
            }
        });
    }

    /** Called before drawing, once the cell sizes are known. */
    protected void onPreviewHook() {
    }

    abstract int rows();

    abstract void onDrawItem(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    void setItems(List<Calendar> items) {
        mItems.clear();
        mItems.addAll(items);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int itemHeight = mDelegate != null ? mDelegate.itemHeight : CalendarUtil.dipToPx(getContext(), 56);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), itemHeight * rows());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = getWidth() / 7;
        mItemHeight = rows() == 0 ? 0 : getHeight() / rows();
        Paint.FontMetrics m = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = (int) (mItemHeight / 2f - m.descent + (m.bottom - m.top) / 2);
        onPreviewHook();
        Calendar selected = mDelegate != null ? mDelegate.getSelectedCalendar() : null;
        for (int i = 0; i < mItems.size(); i++) {
            Calendar c = mItems.get(i);
            // hasScheme is always false because the stub keeps no scheme data, while the library
            // passes true for days that carry a scheme.
            onDrawItem(canvas, c, (i % 7) * mItemWidth, (i / 7) * mItemHeight, false, c.equals(selected));
        }
    }

    private Calendar itemAt(float x, float y) {
        if (mItemWidth <= 0 || mItemHeight <= 0) {
            return null;
        }
        int index = (int) (y / mItemHeight) * 7 + Math.min(6, (int) (x / mItemWidth));
        return index >= 0 && index < mItems.size() ? mItems.get(index) : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
