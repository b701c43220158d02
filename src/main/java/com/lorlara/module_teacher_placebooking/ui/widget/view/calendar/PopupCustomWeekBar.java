/*
 * Week header for the popup calendar, built by inflating its own layout into itself; it ignores
 * date selection.
 */
package com.lorlara.module_teacher_placebooking.ui.widget.view.calendar;

import android.content.Context;
import android.view.LayoutInflater;

import com.haibin.calendarview.WeekBar;
import com.haibin.calendarview.Calendar;
import com.lorlara.module_teacher_placebooking.R;

/**
 * 弹窗日历WeekBar自定义View
 */
public class PopupCustomWeekBar extends WeekBar {
    public PopupCustomWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.teacher_placebooking_calendar_weekbar_popup, this, true);
    }

    /**
     * Empty, so selecting a date leaves the header unchanged.
     */
    @Override
    protected void onDateSelected(Calendar calendar, int displayHeight, boolean isSelectedHighlight) {
    }
}
