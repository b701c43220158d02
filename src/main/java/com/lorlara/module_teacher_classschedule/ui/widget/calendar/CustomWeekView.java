package com.lorlara.module_teacher_classschedule.ui.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.blankj.utilcode.util.d0;
import com.haibin.calendarview.WeekView;
import com.haibin.calendarview.b;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_teacher_classschedule.R;

/**
 * Single-row version of CustomMonthView: same rect and text, but with no y offset.
 */
public class CustomWeekView extends WeekView {

    private Paint paint = new Paint();

    public CustomWeekView(Context context) {
        super(context);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.blue_FF4787FF));
    }

    @Override
    protected void u(Canvas canvas, b calendar, int x) {

    }

    @Override
    protected boolean v(Canvas canvas, b calendar, int x, boolean hasScheme) {
        int cx = x + q / 2;
        // No y term, so the rect is placed from the row top. With q=100 and p_2=120, the rect
        // spans 10 to 93 wide and 20 to 120 high.
        int cy = p_2 / 2;

        canvas.drawRoundRect(new RectF(cx - q / 2+10,
                cy - p_2 / 3,
                cx + q / 2 - 7,
                cy + p_2 / 2), 20, 20, paint);
        return false;
    }

    @Override
    protected void w(Canvas canvas, b calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + q / 2;//中心线X轴坐标
        // The number's baseline is r, 6 above after the -6 below, and the weekday name sits
        // d0.a(15f) lower.
        int top = r;
        c_3.setFakeBoldText(true);
        b_3.setFakeBoldText(true);
        // Both paints get the same colour and size so that either choice in drawText looks alike.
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

        // A day value of 0 is shown through weekdayName(7).
        canvas.drawText(String.valueOf(TimeUtils.weekdayName(calendar.r() == 0 ? 7 : calendar.r())), cx, top +d0.a(15f)-6, calendar.w() ? b_3 : c_3);
    }

    @Override
    protected void p() {

    }
}
