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
 * The paint is transparent, so v draws no visible highlight; the rect is also not inset.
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
    protected void u(Canvas canvas, b calendar, int x) {

    }

    @Override
    protected boolean v(Canvas canvas, b calendar, int x, boolean hasScheme) {
        int cx = x + q / 2;
        int cy = p_2 / 2;

        canvas.drawRoundRect(new RectF(cx - q / 2,
                cy - p_2 / 3,
                cx + q / 2,
                cy + p_2 / 2), 20, 20, paint);
        return false;
    }

    @Override
    protected void w(Canvas canvas, b calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + q / 2;//中心线X轴坐标
        int top = r;
        c_3.setFakeBoldText(true);
        b_3.setFakeBoldText(true);
        // The day number is always dark, whatever isSelected is.
        c_3.setColor(getResources().getColor(R.color.black_ff1e1e24));
        b_3.setColor(getResources().getColor(R.color.black_ff1e1e24));
        c_3.setTextSize(com.blankj.utilcode.util.b.j(18));
        b_3.setTextSize(com.blankj.utilcode.util.b.j(18));
        // Without the -6 used in CustomWeekView, both text lines sit 6 lower than there.
        canvas.drawText(String.valueOf(calendar.f()), cx, top+0, calendar.w() ? b_3 : c_3);

        c_3.setFakeBoldText(false);
        b_3.setFakeBoldText(false);
        // Only the weekday name shows selection: dark when selected, grey otherwise.
        c_3.setColor(isSelected ? getResources().getColor(R.color.black_ff1e1e24) : getResources().getColor(R.color.black_ff656379));
        b_3.setColor(isSelected ? getResources().getColor(R.color.black_ff1e1e24) : getResources().getColor(R.color.black_ff656379));
        c_3.setTextSize(com.blankj.utilcode.util.b.j(10));
        b_3.setTextSize(com.blankj.utilcode.util.b.j(10));

        String week = calendar.r()+"---";
        // A day value of 0 is passed to weekdayName as 7.
        canvas.drawText(String.valueOf(TimeUtils.weekdayName(calendar.r() == 0 ? 7 : calendar.r())), cx, top +d0.a(15f)+0, calendar.w() ? b_3 : c_3);
    }

    @Override
    protected void p() {

    }
}
