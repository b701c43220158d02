package com.lorlara.module_classschedule.ui.widget.calendar;

import android.content.Context;
import android.view.LayoutInflater;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;
import com.lorlara.module_classschedule.R;

/**
 * Inflates classschedule_calendar_weekbar into this view. The empty onDateSelected override leaves that layout
 * unchanged for every day and position.
 */
public class CustomWeekBar extends WeekBar {
    public CustomWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.classschedule_calendar_weekbar, this, true);
    }

    @Override
    protected void onDateSelected(Calendar calendar, int pos, boolean isWeekStart) {
    }
}
