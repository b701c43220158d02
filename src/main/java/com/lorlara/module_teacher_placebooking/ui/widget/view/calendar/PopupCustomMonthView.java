package com.lorlara.module_teacher_placebooking.ui.widget.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.blankj.utilcode.util.d0;
import com.haibin.calendarview.MonthView;
import com.haibin.calendarview.b;
import com.lorlara.library_base.utils.ReminderUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_teacher_placebooking.R;

/**
 * 弹窗日历Month自定义View
 */
public class PopupCustomMonthView extends MonthView {

    /**
     * Month view for the popup calendar. It draws no scheme dots, since u is empty.
     */
    private Paint fillPaint = new Paint();
    private Paint textPaint = new Paint();
    private int circleRadius;
    private int dotRadius = d0.a(3);
    private int dotOffset = d0.a(3);

    public PopupCustomMonthView(Context context) {
        super(context);

        textPaint.setAntiAlias(true);
        textPaint.setTextSize(d0.a(16));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(getResources().getColor(R.color.purple_FF96065E));

        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getResources().getColor(R.color.purple_FFAB387E));
    }

    @Override
    protected void q() {
        // A larger radius than the main calendar uses. For example, a min of 100 gives 100 / 8 =
        // 12, then 12 * 3 = 36.
        circleRadius = Math.min(q, p_2) / 8 * 3;
    }

    @Override
    protected boolean v(Canvas canvas, b calendar, int x, int y, boolean hasScheme) {
        // Selected
        canvas.drawCircle(
                x + q / 2,
                y + p_2 / 2,
                circleRadius,
                fillPaint);
        return false;
    }

    @Override
    protected void u(Canvas canvas, b calendar, int x, int y) {
    }

    @Override
    protected void w(Canvas canvas, b calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // Date is built as "s-k-f" with no zero padding. It is a strict comparison, so a value
        // equal to now is not a future date.
        boolean isFutureDate = ReminderUtils.parseDateToEpochSeconds(
                calendar.s() + "-" + calendar.k() + "-" + calendar.f()) > TimeUtils.currentTimeSeconds();

        // Date
        c_3.setColor(getResources().getColor(R.color.gray_66333333));
        c_3.setFakeBoldText(false);
        // Selected cells are white. Unselected future dates are gray, and past dates are dark.
        b_3.setColor(getResources().getColor(isSelected ?
                R.color.white :
                (isFutureDate ? R.color.gray_66333333 : R.color.black_FF333333)));
        b_3.setFakeBoldText(false);
        // If calendar.w() is false, c_3 is used. Otherwise textPaint is used when v() is true and
        // the cell is unselected, and b_3 in all other cases.
        canvas.drawText(
                String.valueOf(calendar.f()),
                x + q / 2,
                r + y,
                calendar.w() ?
                        (calendar.v() && !isSelected ? textPaint : b_3) :
                        c_3);
    }
}
