/*
 * Draws month cells for the popup calendar: a purple filled circle for the selected day, and day
 * numbers whose color depends on selection, on whether the date lies after now, and on whether it
 * is today. Scheme dots are not drawn. onPreviewHook sets the circle radius from the cell size
 * before drawing.
 */
package com.lorlara.module_teacher_placebooking.ui.widget.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.blankj.utilcode.util.SizeUtils;
import com.haibin.calendarview.MonthView;
import com.haibin.calendarview.Calendar;
import com.lorlara.library_base.utils.ReminderUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_teacher_placebooking.R;

/**
 * 弹窗日历Month自定义View
 */
public class PopupCustomMonthView extends MonthView {

    /**
     * Month view for the popup calendar. It draws no scheme dots, since onDrawScheme is empty.
     */
    private Paint fillPaint = new Paint();
    /**
     * Used only for today's number when it is unselected: 16dp, centered and purple.
     */
    private Paint textPaint = new Paint();
    private int circleRadius;
    private int dotRadius = SizeUtils.dp2px(3);
    private int dotOffset = SizeUtils.dp2px(3);

    public PopupCustomMonthView(Context context) {
        super(context);

        textPaint.setAntiAlias(true);
        textPaint.setTextSize(SizeUtils.dp2px(16));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(getResources().getColor(R.color.purple_FF96065E));

        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getResources().getColor(R.color.purple_FFAB387E));
    }

    @Override
    protected void onPreviewHook() {
        // Uses a larger ratio than the other views: a 120 by 100 pixel cell gives 100 / 8 = 12,
        // times 3, for a 36-pixel radius.
        circleRadius = Math.min(mItemWidth, mItemHeight) / 8 * 3;
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Selected
        canvas.drawCircle(
                x + mItemWidth / 2,
                y + mItemHeight / 2,
                circleRadius,
                fillPaint);
        // With false, the library does not call onDrawScheme for this cell, which is empty here
        // anyway.
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // Joins year, month and day with hyphens and no zero padding, then compares ReminderUtils'
        // epoch seconds for that date with TimeUtils' current seconds; a greater value marks the
        // date as future.
        boolean isFutureDate = ReminderUtils.parseDateToEpochSeconds(
                calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay()) > TimeUtils.currentTimeSeconds();

        // Date
        mOtherMonthTextPaint.setColor(getResources().getColor(R.color.gray_66333333));
        // Fake bold is switched off on both library paints on every draw.
        mOtherMonthTextPaint.setFakeBoldText(false);
        // A selected day is white on the purple circle; otherwise future dates are grey and other
        // dates are dark.
        mCurMonthTextPaint.setColor(getResources().getColor(isSelected ?
                R.color.white :
                (isFutureDate ? R.color.gray_66333333 : R.color.black_FF333333)));
        mCurMonthTextPaint.setFakeBoldText(false);
        // If calendar.isCurrentMonth() is false, mOtherMonthTextPaint is used. Otherwise textPaint is used when isCurrentDay() is true and
        // the cell is unselected, and mCurMonthTextPaint in all other cases.
        canvas.drawText(
                String.valueOf(calendar.getDay()),
                x + mItemWidth / 2,
                mTextBaseLine + y,
                calendar.isCurrentMonth() ?
                        (calendar.isCurrentDay() && !isSelected ? textPaint : mCurMonthTextPaint) :
                        mOtherMonthTextPaint);
    }
}
