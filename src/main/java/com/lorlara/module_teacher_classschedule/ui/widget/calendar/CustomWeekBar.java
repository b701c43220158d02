package com.lorlara.module_teacher_classschedule.ui.widget.calendar;

import android.content.Context;
import android.view.LayoutInflater;

import com.haibin.calendarview.WeekBar;
import com.haibin.calendarview.Calendar;
import com.lorlara.module_teacher_classschedule.R;

/**
 * The header comes only from the inflated layout; onDateSelected is empty, so it never reacts to the day or
 * week start.
 */
public class CustomWeekBar extends WeekBar {

    public CustomWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.teacher_classschedule_calendar_weekbar, this, true);

    }

    @Override
    protected void onDateSelected(Calendar cal, int curWeek, boolean observeWeekEnd) {

    }
}
