package com.lorlara.module_classschedule.ui.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.blankj.utilcode.util.d0;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_classschedule.R;

/**
 * Selection looks almost unchanged here: the fill is transparent and the day number colour ignores
 * isSelected. Only the weekday line darkens when a day is selected.
 */
public class CustomWithoutClickWeekView extends WeekView {

    private Paint selectedPaint = new Paint();

    public CustomWithoutClickWeekView(Context context) {
        super(context);
        selectedPaint.setAntiAlias(true);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setColor(getResources().getColor(R.color.transparent));
    }

    @Override
    protected boolean v(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {

        int cx = x + q / 2;
        int cy = p_2 / 2;

        // There is no 10/7 inset, unlike the other views. The transparent paint leaves this rect
        // invisible.
        canvas.drawRoundRect(new RectF((cx - (q / 2)), cy - p_2 / 3, (cx + (q / 2)), cy + p_2 / 2), 20, 20, selectedPaint);

        return false;
    }

    @Override
    protected void w(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // The baseline is r with no -6 shift, so the text sits 6 lower than in CustomWeekView.
        float baselineY = r + 0;
        int cx = x + q / 2;
        b_3.setFakeBoldText(true);
        c_3.setFakeBoldText(true);

        c_3.setColor(getResources().getColor(R.color.black_ff1e1e24));
        b_3.setColor(getResources().getColor(R.color.black_ff1e1e24));

        c_3.setTextSize(com.blankj.utilcode.util.b.j(18f));
        b_3.setTextSize(com.blankj.utilcode.util.b.j(18f));

        canvas.drawText(String.valueOf(calendar.f()), cx, baselineY,
                calendar.w() ? b_3 : c_3);

        b_3.setFakeBoldText(false);
        c_3.setFakeBoldText(false);
        // A selected day uses black_ff1e1e24 for the weekday line, the same colour as the day
        // number.
        b_3.setColor(getResources().getColor(isSelected ? R.color.black_ff1e1e24 : R.color.black_ff656379));
        c_3.setColor(getResources().getColor(isSelected ? R.color.black_ff1e1e24 : R.color.black_ff656379));

        b_3.setTextSize(com.blankj.utilcode.util.b.j(10f));
        c_3.setTextSize(com.blankj.utilcode.util.b.j(10f));


        // 0 from calendar.r() maps to 7 before naming. Other values are unchanged.
        canvas.drawText(String.valueOf(TimeUtils.weekdayName(calendar.r()==0?7:calendar.r())), cx, baselineY + d0.a(15), calendar.w() ? b_3 : c_3);
    }

    @Override
    protected void u(Canvas canvas, Calendar calendar, int x) {

    }

    @Override
    protected void p() {

    }
}
