package com.lorlara.module_classschedule.ui.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.blankj.utilcode.util.SizeUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_classschedule.R;

/**
 * Same drawing as CustomMonthView, but for a single row with no y origin.
 */
public class CustomWeekView extends WeekView {
    private Paint selectedPaint = new Paint();

    public CustomWeekView(Context context) {
        super(context);
        selectedPaint.setAntiAlias(true);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setColor(getResources().getColor(R.color.blue_FF4787FF));
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {

        int cx = x + mItemWidth / 2;
        // With no y term, everything is placed from the top of the view. With mItemHeight=90, cy=45 and
        // the rect spans 15 to 90.
        int cy = mItemHeight / 2;

        canvas.drawRoundRect(new RectF((cx - (mItemWidth / 2)) + 10, cy - mItemHeight / 3, (cx + (mItemWidth / 2)) - 7, cy + mItemHeight / 2), 20, 20, selectedPaint);

        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // The baseline sits 6 above r. The weekday line is drawn SizeUtils.dp2px(15) below it.
        float baselineY = mTextBaseLine - 6;
        int cx = x + mItemWidth / 2;
        // The shared paints are fully restyled for each line, because mCurMonthTextPaint and mOtherMonthTextPaint keep whatever
        // the last drawText left.
        mCurMonthTextPaint.setFakeBoldText(true);
        mOtherMonthTextPaint.setFakeBoldText(true);

        mOtherMonthTextPaint.setColor(getResources().getColor(isSelected ? R.color.white : R.color.black_ff1e1e24));
        mCurMonthTextPaint.setColor(getResources().getColor(isSelected ? R.color.white : R.color.black_ff1e1e24));

        mOtherMonthTextPaint.setTextSize(com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(18f));
        mCurMonthTextPaint.setTextSize(com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(18f));

        canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);

        mCurMonthTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
        mCurMonthTextPaint.setColor(getResources().getColor(isSelected ? R.color.white : R.color.black_ff656379));
        mOtherMonthTextPaint.setColor(getResources().getColor(isSelected ? R.color.white : R.color.black_ff656379));

        mCurMonthTextPaint.setTextSize(com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(10f));
        mOtherMonthTextPaint.setTextSize(com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(10f));


        // A value of 0 from calendar.getWeek() becomes 7, so weekdayName gets a value of at least 1.
        canvas.drawText(String.valueOf(TimeUtils.weekdayName(calendar.getWeek()==0?7:calendar.getWeek())), cx, baselineY + SizeUtils.dp2px(15), calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {

    }

    @Override
    protected void onPreviewHook() {

    }
}
