/*
 * Draws each cell of the calendar's single-row week view to match the month view: day numbers, a
 * white circle for the selected day, a bottom dot for days with a scheme, and a marker for today.
 * Week cells have no y offset, so vertical positions use 0 as the row top. The radius comes from
 * onPreviewHook, which the library calls before the draw hooks.
 */
package com.lorlara.module_teacher_placebooking.ui.widget.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.blankj.utilcode.util.SizeUtils;
import com.haibin.calendarview.WeekView;
import com.haibin.calendarview.Calendar;
import com.lorlara.module_teacher_placebooking.R;

/**
 * 日历Week自定义View
 */
public class CustomWeekView extends WeekView {

    private Paint strokePaint = new Paint();
    private Paint fillPaint = new Paint();
    /**
     * Set from the cell size in onPreviewHook.
     */
    private int circleRadius;
    private int dotRadius = SizeUtils.dp2px(3);
    private int dotOffset = SizeUtils.dp2px(3);

    public CustomWeekView(Context context) {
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
        // A 150 by 130 pixel cell gives 130 / 10 = 13, times 3, for a 39-pixel radius.
        circleRadius = Math.min(mItemWidth, mItemHeight) / 10 * 3;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        // The dot's center is horizontally centered at x and sits dotOffset above the bottom of
        // the row.
        canvas.drawCircle(
                x + mItemWidth / 2,
                0 + mItemHeight - dotOffset,
                dotRadius,
                fillPaint);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // Selected
        canvas.drawCircle(
                x + mItemWidth / 2,
                0 + mItemHeight / 2,
                circleRadius,
                fillPaint);
        if (hasScheme) {
            // Dot
            canvas.drawCircle(
                    x + mItemWidth / 2,
                    0 + mItemHeight - dotOffset,
                    dotRadius,
                    fillPaint);
        }
        // false keeps the library from calling onDrawScheme again for this selected cell, which is
        // why the dot is drawn above.
        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // Date
        mOtherMonthTextPaint.setColor(getResources().getColor(R.color.white_99FFFFFF));
        // Selected numbers use color_theme against the white circle, where the month view uses
        // purple; others are white.
        mCurMonthTextPaint.setColor(getResources().getColor(isSelected ?
                R.color.color_theme :
                R.color.white));
        canvas.drawText(
                String.valueOf(calendar.getDay()),
                x + mItemWidth / 2,
                mTextBaseLine + 0,
                calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        // Today is circled with the shared radius around the cell center: a stroke ring when
        // selected, and a filled circle otherwise.
        if (calendar.isCurrentDay()) {
            int circleCenterX = x + mItemWidth / 2;
            int circleCenterY = 0 + mItemHeight / 2;
            int left = circleCenterX - circleRadius;
            int top = circleCenterY - circleRadius;
            int right = circleCenterX + circleRadius;
            int bottom = circleCenterY + circleRadius;
            RectF rectF = new RectF(left, top, right, bottom);

            // stroke 状态
            if (isSelected) {
                canvas.drawArc(rectF, 0, 360, false, strokePaint);
            } else {
                // Created on each call rather than kept as a field.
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
