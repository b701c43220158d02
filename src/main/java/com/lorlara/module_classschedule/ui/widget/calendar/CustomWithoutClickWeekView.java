/*
 * Draws each day cell of a week row as a bold day number with the weekday name beneath it, and
 * shows no visible selection highlight. The selection rectangle is painted in a transparent
 * colour, and the day number ignores isSelected. A selected day therefore differs only by its
 * weekday line turning from the lighter grey to the darker one. Both text passes restyle the
 * shared month text paints in place, so bold, colour and size must be set again before each
 * drawText.
 */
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

public class CustomWithoutClickWeekView extends WeekView {

    private Paint selectedPaint = new Paint();

    public CustomWithoutClickWeekView(Context context) {
        super(context);
        selectedPaint.setAntiAlias(true);
        selectedPaint.setStyle(Paint.Style.FILL);
        // The transparent colour makes the rounded rect in onDrawSelected draw nothing visible.
        selectedPaint.setColor(getResources().getColor(R.color.transparent));
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {

        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;

        // Unlike CustomWeekView, the rect has no 10 and 7 side insets and spans the full item
        // width; with mItemHeight=90 it runs from 15 to 90.
        canvas.drawRoundRect(new RectF((cx - (mItemWidth / 2)), cy - mItemHeight / 3, (cx + (mItemWidth / 2)), cy + mItemHeight / 2), 20, 20, selectedPaint);

        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // The baseline is mTextBaseLine with no -6 shift, so the text sits 6 lower than in CustomWeekView.
        float baselineY = mTextBaseLine + 0;
        int cx = x + mItemWidth / 2;
        mCurMonthTextPaint.setFakeBoldText(true);
        mOtherMonthTextPaint.setFakeBoldText(true);

        // The day-number colour is fixed here and does not follow isSelected.
        mOtherMonthTextPaint.setColor(getResources().getColor(R.color.black_ff1e1e24));
        mCurMonthTextPaint.setColor(getResources().getColor(R.color.black_ff1e1e24));

        mOtherMonthTextPaint.setTextSize(com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(18f));
        mCurMonthTextPaint.setTextSize(com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(18f));

        canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);

        mCurMonthTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
        // Only this line reacts to selection: selected days get the darker colour that the day
        // number uses.
        mCurMonthTextPaint.setColor(getResources().getColor(isSelected ? R.color.black_ff1e1e24 : R.color.black_ff656379));
        mOtherMonthTextPaint.setColor(getResources().getColor(isSelected ? R.color.black_ff1e1e24 : R.color.black_ff656379));

        mCurMonthTextPaint.setTextSize(com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(10f));
        mOtherMonthTextPaint.setTextSize(com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(10f));


        // 0 from calendar.getWeek() maps to 7 before naming. Other values are unchanged.
        canvas.drawText(String.valueOf(TimeUtils.weekdayName(calendar.getWeek()==0?7:calendar.getWeek())), cx, baselineY + SizeUtils.dp2px(15), calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
    }

    /**
     * No scheme markers or preview hook are drawn.
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {

    }

    @Override
    protected void onPreviewHook() {

    }
}
