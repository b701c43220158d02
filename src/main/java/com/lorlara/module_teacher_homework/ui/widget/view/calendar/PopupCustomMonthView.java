/*
 * Draws the day cells of a month grid for a popup calendar, built on the calendarview library's
 * MonthView. The library calls onPreviewHook before drawing, which sizes circleRadius. It then
 * calls onDrawSelected for the selected day and onDrawText for each day, so the radius must be set
 * before any circle is painted. onDrawText greys the numbers of days in other months, and colours
 * current-month numbers by whether the date is later than the current time. Today gets the blue
 * paint unless it is selected. Both custom paints are built once in the constructor and reused on
 * every draw.
 */
package com.lorlara.module_teacher_homework.ui.widget.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.blankj.utilcode.util.SizeUtils;
import com.haibin.calendarview.MonthView;
import com.haibin.calendarview.Calendar;
import com.lorlara.library_base.utils.ReminderUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_teacher_homework.R;

public class PopupCustomMonthView extends MonthView {

    /**
     * Radius shared by every selected-day circle; it is 0 until onPreviewHook has run at least
     * once.
     */
    private int circleRadius;

    private Paint circlePaint;
    /**
     * Blue number paint, used only for today's number when today is in the current month and not
     * selected.
     */
    private Paint textPaint;

    public PopupCustomMonthView(Context context) {
        super(context);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        // Size is given in dp and converted to pixels, so the number scales with screen density.
        textPaint.setTextSize(SizeUtils.dp2px(16.0F));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(getResources().getColor(R.color.blue_FF4787FF));

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(getResources().getColor(R.color.blue_FF4787FF));
    }

    @Override
    protected void onPreviewHook() {
        // Three eighths of the shorter cell side, with integer division done before the multiply:
        // for a 100 by 120 cell, 100 / 8 is 12, and 12 * 3 gives 36 rather than 37.
        circleRadius = Math.min(mItemWidth, mItemHeight) / 8 * 3;
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // The selected day is drawn as a filled circle centred in its cell, and returning false
        // leaves the scheme drawing to onDrawScheme, which draws nothing.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, circleRadius, circlePaint);
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {

    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // Month and day are not zero padded, so any month or day below 10 appears as a single
        // digit in this string.
        String           beginTime       = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        //比较的时间戳
        long             nowTimeStamp    = ReminderUtils.parseDateToEpochSeconds(beginTime);
        //当前的时间戳
        long             today           = TimeUtils.currentTimeSeconds();
        //是否晚于当前时间
        boolean          futureTimeStamp = nowTimeStamp > today;
        int             cx              = x + mItemWidth / 2;
        // mTextBaseLine is the base class's vertical text offset within a cell, added to the
        // cell's top y.
        float cy = y + mTextBaseLine;
        // The shared base-class paints are recoloured and unbolded on every call, so any colour or
        // weight the base class set is overridden for each cell.
        mOtherMonthTextPaint.setColor(getResources().getColor(R.color.gray_ffcccccc));
        mOtherMonthTextPaint.setFakeBoldText(false);

        // Selected days get white text over the blue circle; otherwise later-than-now days are
        // dark and all other days are grey.
        mCurMonthTextPaint.setColor(isSelected ? getResources().getColor(R.color.white) : futureTimeStamp ? getResources().getColor(R.color.black_FF333333) : getResources().getColor(R.color.gray_ffcccccc));

        mCurMonthTextPaint.setFakeBoldText(false);

        //isSelected 日期选中 true
        Paint textPaint = mOtherMonthTextPaint;
        if (calendar.isCurrentMonth()) {
            // A selected today falls into this branch and is drawn white on its circle; only an
            // unselected today uses the blue paint.
            if (!calendar.isCurrentDay() || isSelected) {
                textPaint = mCurMonthTextPaint;
            } else {
                textPaint = this.textPaint;
            }
        }
        canvas.drawText(String.valueOf(calendar.getDay()), cx, cy, textPaint);

    }
}
