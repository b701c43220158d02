/*
 * Draws week-row cells where selection shows only in the weekday name's colour. It takes its
 * geometry from WeekView's item size and text baseline. It reuses the library's two shared text
 * paints and resets bold, colour and size before each of its two drawText calls. Text sits on the
 * baseline with no pixel shift, unlike CustomWeekView, which lifts it 6 px.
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

/**
 * The paint is transparent, so onDrawSelected draws no visible highlight; the rect is also not inset.
 */
public class CustomWithoutClickWeekView extends WeekView {

    private Paint paint = new Paint();

    public CustomWithoutClickWeekView(Context context) {
        super(context);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.transparent));
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {

    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        // cy has no row offset. With x=0, mItemWidth=100 and mItemHeight=120, cx is 50, and the
        // rect spans 0 to 100 across and 20 to 120 down.
        int cy = mItemHeight / 2;

        canvas.drawRoundRect(new RectF(cx - mItemWidth / 2,
                cy - mItemHeight / 3,
                cx + mItemWidth / 2,
                cy + mItemHeight / 2), 20, 20, paint);
        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;//中心线X轴坐标
        int top = mTextBaseLine;
        mOtherMonthTextPaint.setFakeBoldText(true);
        mCurMonthTextPaint.setFakeBoldText(true);
        // The day number's colour does not depend on isSelected here, unlike the weekday name
        // below.
        mOtherMonthTextPaint.setColor(getResources().getColor(R.color.black_ff1e1e24));
        mCurMonthTextPaint.setColor(getResources().getColor(R.color.black_ff1e1e24));
        mOtherMonthTextPaint.setTextSize(com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(18));
        mCurMonthTextPaint.setTextSize(com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(18));
        // top+0 keeps the number on mTextBaseLine itself, where CustomWeekView draws it 6 px
        // higher.
        canvas.drawText(String.valueOf(calendar.getDay()), cx, top+0, calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);

        mOtherMonthTextPaint.setFakeBoldText(false);
        mCurMonthTextPaint.setFakeBoldText(false);
        // A selected cell darkens the weekday name to the number's colour instead of turning it
        // white, since no visible fill sits behind it.
        mOtherMonthTextPaint.setColor(isSelected ? getResources().getColor(R.color.black_ff1e1e24) : getResources().getColor(R.color.black_ff656379));
        mCurMonthTextPaint.setColor(isSelected ? getResources().getColor(R.color.black_ff1e1e24) : getResources().getColor(R.color.black_ff656379));
        mOtherMonthTextPaint.setTextSize(com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(10));
        mCurMonthTextPaint.setTextSize(com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(10));

        String week = calendar.getWeek()+"---";
        // The name's baseline is SizeUtils.dp2px(15f) below the number's; as in the other views, a
        // getWeek() of 0 is passed as 7.
        canvas.drawText(String.valueOf(TimeUtils.weekdayName(calendar.getWeek() == 0 ? 7 : calendar.getWeek())), cx, top +SizeUtils.dp2px(15f)+0, calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
    }

    @Override
    protected void onPreviewHook() {

    }
}
