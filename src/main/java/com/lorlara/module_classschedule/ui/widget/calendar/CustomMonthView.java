package com.lorlara.module_classschedule.ui.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.blankj.utilcode.util.SizeUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_classschedule.R;

/**
 * Draws each month cell with a rounded rect behind the selected day, then two lines of text: the
 * day number and a weekday name below it.
 */
public class CustomMonthView extends MonthView {

    private Paint selectedPaint = new Paint();

    @Override
    protected void onPreviewHook() {
        int h = Math.min(mItemWidth, mItemHeight) / 10;
    }

    public CustomMonthView(Context context) {
        super(context);
        // results are not used
        new Paint();
        SizeUtils.dp2px(3f);
        SizeUtils.dp2px(3f);
        selectedPaint.setAntiAlias(true);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setColor(getResources().getColor(R.color.blue_FF4787FF));
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {

        // (cx, cy) is the centre from origin (x, y) with extents mItemWidth and mItemHeight. For example, x=0 and
        // mItemWidth=100 give cx=50.
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // The rect is inset 10 on the left and 7 on the right. Vertically it runs from mItemHeight/3 above
        // cy to mItemHeight/2 below it. With y=0 and mItemHeight=90, cy=45, so the rect runs from 15 to 90.
        canvas.drawRoundRect(new RectF((cx - (mItemWidth / 2)) + 10, cy - mItemHeight / 3, (cx + (mItemWidth / 2)) - 7, cy + mItemHeight / 2),20,20,selectedPaint);

        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float baselineY = mTextBaseLine + y - 6;
        int cx = x + mItemWidth / 2;
        // mCurMonthTextPaint and mOtherMonthTextPaint are shared and changed in place. Bold, colour and size must be set before
        // each drawText, and the second block overrides the first.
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


        // A calendar.getWeek() value of 0 is passed as 7, so weekdayName never receives 0. Other values
        // pass through unchanged.
        canvas.drawText(String.valueOf(TimeUtils.weekdayName(calendar.getWeek()==0?7:calendar.getWeek())), cx, baselineY + SizeUtils.dp2px(15), calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {

    }
}
