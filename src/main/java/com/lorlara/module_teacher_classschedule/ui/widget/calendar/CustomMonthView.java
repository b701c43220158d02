package com.lorlara.module_teacher_classschedule.ui.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.blankj.utilcode.util.d0;
import com.haibin.calendarview.MonthView;
import com.haibin.calendarview.b;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_teacher_classschedule.R;

/**
 * Month cell: v fills a rounded rectangle in blue, and w draws the day number with the weekday
 * name under it.
 */
public class CustomMonthView extends MonthView {
    private Paint paint = new Paint();

    public CustomMonthView(Context context) {
        super(context);
        paint = new Paint();
        int dayT = d0.a(3f);
        int dayY = d0.a(3f);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(com.lorlara.module_teacher_classschedule.R.color.blue_FF4787FF));
    }

    @Override
    protected void q() {
        int dayR = Math.min(q, p_2);
        dayR = dayR / 10;
    }

    @Override
    protected void u(Canvas canvas, b calendar, int x, int y) {

    }

    @Override
    protected boolean v(Canvas canvas, b calendar, int x, int y, boolean hasScheme) {
        // Integer division. With x=0, y=0, q=100 and p_2=120, cx=50 and cy=60, giving a rect of
        // left 10, top 20, right 93, bottom 120. It is inset 10 on the left and 7 on the right,
        // and it runs from a third above the centre down to the cell's bottom.
        int cx = x + q / 2;
        int cy = y + p_2 / 2;
        canvas.drawRoundRect(new RectF(cx - q / 2+10,
                cy - p_2 / 3,
                cx + q / 2 - 7,
                cy + p_2 / 2), 20, 20, paint);
        return false;
    }

    @Override
    protected void w(Canvas canvas, b calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + q / 2;
        int top = y + r;
        // b_3 and c_3 are shared and left changed, so both are reset before each line.
        c_3.setFakeBoldText(true);
        b_3.setFakeBoldText(true);
        // White text when isSelected, dark otherwise.
        c_3.setColor(isSelected ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black_ff1e1e24));
        b_3.setColor(isSelected ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black_ff1e1e24));
        c_3.setTextSize(com.blankj.utilcode.util.b.j(18));
        b_3.setTextSize(com.blankj.utilcode.util.b.j(18));
        canvas.drawText(String.valueOf(calendar.f()), cx, top-6, calendar.w() ? b_3 : c_3);

        c_3.setFakeBoldText(false);
        b_3.setFakeBoldText(false);
        c_3.setColor(isSelected ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black_ff656379));
        b_3.setColor(isSelected ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black_ff656379));
        c_3.setTextSize(com.blankj.utilcode.util.b.j(10));
        b_3.setTextSize(com.blankj.utilcode.util.b.j(10));

        // A day value of 0 is passed to weekdayName as 7; others pass unchanged. This baseline
        // sits d0.a(15f) below the number's baseline.
        canvas.drawText(String.valueOf(TimeUtils.weekdayName(calendar.r() == 0 ? 7 : calendar.r())), cx, top +d0.a(15f)-6, calendar.w() ? b_3 : c_3);
    }
}
