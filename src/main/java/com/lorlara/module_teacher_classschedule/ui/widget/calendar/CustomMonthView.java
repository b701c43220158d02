package com.lorlara.module_teacher_classschedule.ui.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.blankj.utilcode.util.SizeUtils;
import com.haibin.calendarview.MonthView;
import com.haibin.calendarview.Calendar;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_teacher_classschedule.R;

/**
 * Month cell: onDrawSelected fills a rounded rectangle in blue, and onDrawText draws the day number with the weekday
 * name under it.
 */
public class CustomMonthView extends MonthView {
    private Paint paint = new Paint();

    public CustomMonthView(Context context) {
        super(context);
        paint = new Paint();
        int dayT = SizeUtils.dp2px(3f);
        int dayY = SizeUtils.dp2px(3f);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.blue_FF4787FF));
    }

    @Override
    protected void onPreviewHook() {
        int dayR = Math.min(mItemWidth, mItemHeight);
        dayR = dayR / 10;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {

    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Integer division. With x=0, y=0, mItemWidth=100 and mItemHeight=120, cx=50 and cy=60, giving a rect of
        // left 10, top 20, right 93, bottom 120. It is inset 10 on the left and 7 on the right,
        // and it runs from a third above the centre down to the cell's bottom.
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        canvas.drawRoundRect(new RectF(cx - mItemWidth / 2+10,
                cy - mItemHeight / 3,
                cx + mItemWidth / 2 - 7,
                cy + mItemHeight / 2), 20, 20, paint);
        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        int top = y + mTextBaseLine;
        // mCurMonthTextPaint and mOtherMonthTextPaint are shared and left changed, so both are reset before each line.
        mOtherMonthTextPaint.setFakeBoldText(true);
        mCurMonthTextPaint.setFakeBoldText(true);
        // White text when isSelected, dark otherwise.
        mOtherMonthTextPaint.setColor(isSelected ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black_ff1e1e24));
        mCurMonthTextPaint.setColor(isSelected ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black_ff1e1e24));
        mOtherMonthTextPaint.setTextSize(com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(18));
        mCurMonthTextPaint.setTextSize(com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(18));
        canvas.drawText(String.valueOf(calendar.getDay()), cx, top-6, calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);

        mOtherMonthTextPaint.setFakeBoldText(false);
        mCurMonthTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setColor(isSelected ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black_ff656379));
        mCurMonthTextPaint.setColor(isSelected ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black_ff656379));
        mOtherMonthTextPaint.setTextSize(com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(10));
        mCurMonthTextPaint.setTextSize(com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(10));

        // A day value of 0 is passed to weekdayName as 7; others pass unchanged. This baseline
        // sits SizeUtils.dp2px(15f) below the number's baseline.
        canvas.drawText(String.valueOf(TimeUtils.weekdayName(calendar.getWeek() == 0 ? 7 : calendar.getWeek())), cx, top +SizeUtils.dp2px(15f)-6, calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
    }
}
