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
 * Same drawing as CustomMonthView, but for a single row with no y origin.
 */
public class CustomWeekView extends WeekView {
    private Paint selectedPaint = new Paint();

    public CustomWeekView(Context context) {
        super(context);
        selectedPaint.setAntiAlias(true);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setColor(getResources().getColor(R.color.blue_FF4787FF));
    }

    @Override
    protected boolean v(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {

        int cx = x + q / 2;
        // With no y term, everything is placed from the top of the view. With p_2=90, cy=45 and
        // the rect spans 15 to 90.
        int cy = p_2 / 2;

        canvas.drawRoundRect(new RectF((cx - (q / 2)) + 10, cy - p_2 / 3, (cx + (q / 2)) - 7, cy + p_2 / 2), 20, 20, selectedPaint);

        return false;
    }

    @Override
    protected void w(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // The baseline sits 6 above r. The weekday line is drawn d0.a(15) below it.
        float baselineY = r - 6;
        int cx = x + q / 2;
        // The shared paints are fully restyled for each line, because b_3 and c_3 keep whatever
        // the last drawText left.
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


        // A value of 0 from calendar.r() becomes 7, so weekdayName gets a value of at least 1.
        canvas.drawText(String.valueOf(TimeUtils.weekdayName(calendar.r()==0?7:calendar.r())), cx, baselineY + d0.a(15), calendar.w() ? b_3 : c_3);
    }

    @Override
    protected void u(Canvas canvas, Calendar calendar, int x) {

    }

    @Override
    protected void p() {

    }
}
