/*
 * Draws one cell of a week row: a blue rounded rectangle behind the selected day, and in every
 * cell the day number with the weekday name below it. Both drawing methods take their geometry
 * from WeekView's mItemWidth, mItemHeight and mTextBaseLine. onDrawText reuses the library's two
 * shared text paints, setting bold, colour and size before each of its two drawText calls.
 * onDrawScheme and onPreviewHook are empty, so this class draws no scheme marks.
 */
package com.lorlara.module_teacher_classschedule.ui.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.blankj.utilcode.util.SizeUtils;
import com.haibin.calendarview.WeekView;
import com.haibin.calendarview.Calendar;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_teacher_classschedule.R;

public class CustomWeekView extends WeekView {

    /**
     * This paint is used only for the selection fill; the constructor sets its colour once.
     */
    private Paint paint = new Paint();

    public CustomWeekView(Context context) {
        super(context);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.blue_FF4787FF));
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {

    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        // No y term, so the rect is placed from the row top. With mItemWidth=100 and mItemHeight=120, the rect
        // spans 10 to 93 wide and 20 to 120 high.
        int cy = mItemHeight / 2;

        // The +10 and -7 insets are unequal, so in the 100-wide example the rect's centre is at
        // 51.5, not 50, shifting it 1.5 px right; the corner radius is 20 px on both axes.
        canvas.drawRoundRect(new RectF(cx - mItemWidth / 2+10,
                cy - mItemHeight / 3,
                cx + mItemWidth / 2 - 7,
                cy + mItemHeight / 2), 20, 20, paint);
        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;//中心线X轴坐标
        // The number's baseline is mTextBaseLine, 6 above after the -6 below, and the weekday name sits
        // SizeUtils.dp2px(15f) lower.
        int top = mTextBaseLine;
        // Both paints are changed because a week row can hold days of the current month and of a
        // neighbouring one, and either paint may be used.
        mOtherMonthTextPaint.setFakeBoldText(true);
        mCurMonthTextPaint.setFakeBoldText(true);
        mOtherMonthTextPaint.setColor(isSelected ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black_ff1e1e24));
        mCurMonthTextPaint.setColor(isSelected ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black_ff1e1e24));
        mOtherMonthTextPaint.setTextSize(com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(18));
        mCurMonthTextPaint.setTextSize(com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(18));
        canvas.drawText(String.valueOf(calendar.getDay()), cx, top-6, calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);

        // The second pass, for the weekday name, turns bold off and uses grey, or white when
        // selected so it shows on the blue fill.
        mOtherMonthTextPaint.setFakeBoldText(false);
        mCurMonthTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setColor(isSelected ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black_ff656379));
        mCurMonthTextPaint.setColor(isSelected ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black_ff656379));
        mOtherMonthTextPaint.setTextSize(com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(10));
        mCurMonthTextPaint.setTextSize(com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(10));

        // A getWeek() of 0 becomes 7, so weekdayName never gets 0 from here; any other value
        // passes through.
        canvas.drawText(String.valueOf(TimeUtils.weekdayName(calendar.getWeek() == 0 ? 7 : calendar.getWeek())), cx, top +SizeUtils.dp2px(15f)-6, calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
    }

    /**
     * Empty, so nothing is computed before drawing.
     */
    @Override
    protected void onPreviewHook() {

    }
}
