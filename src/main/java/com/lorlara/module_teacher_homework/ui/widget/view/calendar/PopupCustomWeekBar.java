/*
 * Supplies the weekday header row of the popup calendar by inflating a fixed layout into itself.
 */
package com.lorlara.module_teacher_homework.ui.widget.view.calendar;

import android.content.Context;
import android.view.LayoutInflater;

import com.haibin.calendarview.WeekBar;
import com.haibin.calendarview.Calendar;
import com.lorlara.module_teacher_homework.R;

public class PopupCustomWeekBar extends WeekBar {

    public PopupCustomWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context)
                .inflate(R.layout.teacher_homework_calendar_weekbar_popup,
                        this, // 根布局
                        true); // true：attachToRoot = true
    }

    /**
     * Left empty, so selecting a date never changes or highlights any weekday label.
     */
    @Override
    protected void onDateSelected(Calendar calendar, int index, boolean isSelect) {

    }
}
