/*
 * Draws each month cell for the calendar library: the day number, a filled white circle behind the
 * selected day, a small dot near the bottom of days with a scheme, and a marker for today. The
 * library calls onPreviewHook to set the circle radius from the cell size before the draw hooks,
 * which share the two paints and that radius.
 */
package com.lorlara.module_teacher_placebooking.ui.widget.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.blankj.utilcode.util.SizeUtils;
import com.haibin.calendarview.MonthView;
import com.haibin.calendarview.Calendar;
import com.lorlara.module_teacher_placebooking.R;

/**
 * 日历Month自定义View
 */
public class CustomMonthView extends MonthView {

    /**
     * Outline paint, 1dp wide, used for today's ring when today is selected.
     */
    private Paint strokePaint = new Paint();
    private Paint fillPaint = new Paint();
    /**
     * Set in onPreviewHook and zero until then.
     */
    private int circleRadius;
    private int dotRadius = SizeUtils.dp2px(3);
    private int dotOffset = SizeUtils.dp2px(3);

    public CustomMonthView(Context context) {
        super(context);

        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(SizeUtils.dp2px(1));
        strokePaint.setColor(getResources().getColor(R.color.white));

        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onPreviewHook() {
        // Integer division: a 140 by 120 pixel cell gives 120 / 10 = 12, times 3, for a 36-pixel
        // radius.
        circleRadius = Math.min(mItemWidth, mItemHeight) / 10 * 3;
    }

    /**
     * The dot is centered horizontally in the cell at (x, y), and its center sits dotOffset above
     * the cell's bottom edge.
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // Dot
        canvas.drawCircle(
                x + mItemWidth / 2,
                y + mItemHeight - dotOffset,
                dotRadius,
                fillPaint);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Selected
        canvas.drawCircle(
                x + mItemWidth / 2,
                y + mItemHeight / 2,
                circleRadius,
                fillPaint);
        if (hasScheme) {
            // Dot
            canvas.drawCircle(
                    x + mItemWidth / 2,
                    y + mItemHeight - dotOffset,
                    dotRadius,
                    fillPaint);
        }
        // Returning false tells the library not to call onDrawScheme for the selected cell, which
        // is why the dot is drawn here as well.
        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // Date
        mOtherMonthTextPaint.setColor(getResources().getColor(R.color.white_99FFFFFF));
        // The selected day gets a purple number so that it stays readable on the white circle, and
        // other current-month days get white.
        mCurMonthTextPaint.setColor(getResources().getColor(isSelected ? R.color.purple_FF96065E :
                R.color.white));
        canvas.drawText(
                String.valueOf(calendar.getDay()),
                x + mItemWidth / 2,
                mTextBaseLine + y,
                calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        // Today gets a circle of the same radius around the cell center: an outline ring when
        // selected, over the white fill, or a filled circle otherwise.
        if (calendar.isCurrentDay()) {
            int circleCenterX = x + mItemWidth / 2;
            int circleCenterY = y + mItemHeight / 2;
            int left = circleCenterX - circleRadius;
            int top = circleCenterY - circleRadius;
            int right = circleCenterX + circleRadius;
            int bottom = circleCenterY + circleRadius;
            RectF rectF = new RectF(left, top, right, bottom);

            // stroke 状态
            if (isSelected) {
                canvas.drawArc(rectF, 0, 360, false, strokePaint);
            } else {
                // A new Paint is built on every draw of today's unselected cell rather than kept
                // as a field.
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.parseColor("#8096065E"));
                // fill 状态
                canvas.drawArc(rectF, 0, 360, true, paint);
            }
        }
    }
}
