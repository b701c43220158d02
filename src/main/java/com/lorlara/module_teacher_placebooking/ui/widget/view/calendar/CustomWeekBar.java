/*
 * Week header for the main calendar that inflates its layout directly into itself.
 */
package com.lorlara.module_teacher_placebooking.ui.widget.view.calendar;

import android.content.Context;
import android.view.LayoutInflater;

import com.haibin.calendarview.WeekBar;
import com.haibin.calendarview.Calendar;
import com.lorlara.module_teacher_placebooking.R;

/**
 * 日历WeekBar自定义View
 */
public class CustomWeekBar extends WeekBar {
    public CustomWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.teacher_placebooking_calendar_weekbar, this, true);
    }

    /**
     * Left empty, so the header does not react to date selection.
     */
    @Override
    protected void onDateSelected(Calendar calendar, int displayHeight, boolean isSelectedHighlight) {
    }
}
