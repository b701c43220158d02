package com.lorlara.module_classschedule.ui.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.blankj.utilcode.util.d0;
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
    protected void q() {
        int h = Math.min(q, p_2) / 10;
    }

    public CustomMonthView(Context context) {
        super(context);
        // results are not used
        new Paint();
        d0.a(3f);
        d0.a(3f);
        selectedPaint.setAntiAlias(true);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setColor(getResources().getColor(R.color.blue_FF4787FF));
    }

    @Override
    protected boolean v(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {

        // (cx, cy) is the centre from origin (x, y) with extents q and p_2. For example, x=0 and
        // q=100 give cx=50.
        int cx = x + q / 2;
        int cy = y + p_2 / 2;
        // The rect is inset 10 on the left and 7 on the right. Vertically it runs from p_2/3 above
        // cy to p_2/2 below it. With y=0 and p_2=90, cy=45, so the rect runs from 15 to 90.
        canvas.drawRoundRect(new RectF((cx - (q / 2)) + 10, cy - p_2 / 3, (cx + (q / 2)) - 7, cy + p_2 / 2),20,20,selectedPaint);

        return false;
    }

    @Override
    protected void w(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float baselineY = r + y - 6;
        int cx = x + q / 2;
        // b_3 and c_3 are shared and changed in place. Bold, colour and size must be set before
        // each drawText, and the second block overrides the first.
        b_3.setFakeBoldText(true);
        c_3.setFakeBoldText(true);

        c_3.setColor(getResources().getColor(isSelected ? R.color.white : R.color.black_ff1e1e24));
        b_3.setColor(getResources().getColor(isSelected ? R.color.white : R.color.black_ff1e1e24));

        c_3.setTextSize(com.blankj.utilcode.util.b.j(18f));
        b_3.setTextSize(com.blankj.utilcode.util.b.j(18f));

        canvas.drawText(String.valueOf(calendar.f()), cx, baselineY,
                calendar.w() ? b_3 : c_3);

        b_3.setFakeBoldText(false);
        c_3.setFakeBoldText(false);
        b_3.setColor(getResources().getColor(isSelected ? R.color.white : R.color.black_ff656379));
        c_3.setColor(getResources().getColor(isSelected ? R.color.white : R.color.black_ff656379));

        b_3.setTextSize(com.blankj.utilcode.util.b.j(10f));
        c_3.setTextSize(com.blankj.utilcode.util.b.j(10f));


        // A calendar.r() value of 0 is passed as 7, so weekdayName never receives 0. Other values
        // pass through unchanged.
        canvas.drawText(String.valueOf(TimeUtils.weekdayName(calendar.r()==0?7:calendar.r())), cx, baselineY + d0.a(15), calendar.w() ? b_3 : c_3);
    }

    @Override
    protected void u(Canvas canvas, Calendar calendar, int x, int y) {

    }
}
