// Stand-in for CalendarView (not served by Maven Central): the weekday header above the days.
package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

public class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        super(context);
    }

    /** Told of every selection; week is the week start (0 = Sunday). */
    protected void onDateSelected(Calendar calendar, int week, boolean isClick) {
    }
}
