/*
 * Bottom-anchored date picker built on a CalendarView that limits the choice to the span from
 * today to the same day two months ahead. showAtDate scrolls the calendar to a given time and
 * shows the popup. A click on an allowed day turns the selected date into epoch seconds, hands it
 * to the OnDateSelectListener and dismisses. The selected year, month and day live in fields
 * shared by the selection, month-change and year-change callbacks, which refresh the month header.
 * The arrow buttons step one month from the current selection, and updateArrowTints grays the
 * arrow at either end of the range.
 */
package com.lorlara.module_teacher_homework.ui.widget.popup;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.haibin.calendarview.CalendarView;
import com.lorlara.library_base.ui.widget.popup.BasePopup;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.ReminderUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_teacher_homework.R;

/**
 * 作业日期选择PopWindow
 */
public class HomeworkDateSelectPopup extends BasePopup {

    private ImageView ivClose;
    private TextView tvMonth;
    private CalendarView calendarView;
    private ImageView ivNextMonth, ivPreviousMonth;

    /**
     * Filled by onCalendarSelect and 0 until the first selection. The arrow buttons reuse
     * selectedDay as the target day.
     */
    private int selectedYear, selectedMonth, selectedDay;

    private OnDateSelectListener dateSelectListener;


    public HomeworkDateSelectPopup(Context context) {
        super(context, R.layout.teacher_homework_popup_homework_date_select, ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(455));
    }

    /**
     * Needs calendarView bound, so initViews must have run first. The timestamp is formatted by
     * TimeUtils into year, month and day strings, which are parsed back to ints before scrolling.
     */
    public void showAtDate(View view, long timestamp) {
        int year = Integer.parseInt(TimeUtils.formatYear(timestamp));
        int month = Integer.parseInt(TimeUtils.formatMonth(timestamp));
        int day = Integer.parseInt(TimeUtils.formatDayOfMonth(timestamp));
        calendarView.scrollToCalendar(year, month, day);
        updateArrowTints();

        this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void setOnDateSelectListener(OnDateSelectListener dateSelectListener) {
        this.dateSelectListener = dateSelectListener;
    }

    @Override
    protected void initAnimation() {
        this.outsideTouchable = false;
        this.getPopupWindow().setAnimationStyle(R.style.dialog_default_slide_right_with_alpha);

    }

    @Override
    protected void initViews() {
        bindViews();
        setClickListeners();
        initCalendar();
    }

    private void bindViews() {
        ivClose = (ImageView) findViewById(R.id.iv_close);
        tvMonth = (TextView) findViewById(R.id.tv_month);
        calendarView = (CalendarView) findViewById(R.id.calendarView);
        ivPreviousMonth = (ImageView) findViewById(R.id.iv_previous_month);
        ivNextMonth = (ImageView) findViewById(R.id.iv_next_month);

    }

    private void initCalendar() {
        // selectable range: from today until two months later
        int endMonth = calendarView.getCurMonth() + 1 + 1;
        // Rolls the month over into the next year. With current month 11, endMonth is 13, so
        // endYear is one more and endMonth becomes (13 - 1) % 12 + 1 = 1. With month 5, endMonth
        // is 7 in the same year.
        int endYear = calendarView.getCurYear() + (endMonth - 1) / 12;
        endMonth = (endMonth - 1) % 12 + 1;
        // Both ends use today's day-of-month, so the range ends on that day two months on.
        calendarView.setRange(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay(), endYear, endMonth, calendarView.getCurDay());
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                // Reads the calendar's selected date rather than the callback argument, and stores
                // it in the fields shared with the month and year listeners.
                selectedYear = calendarView.getSelectedCalendar().getYear();
                selectedMonth = calendarView.getSelectedCalendar().getMonth();
                selectedDay = calendarView.getSelectedCalendar().getDay();

                updateMonthText(selectedYear, selectedMonth, selectedDay);
                updateArrowTints();

                // Builds an unpadded year-month-day string, such as 2025-3-7, for ReminderUtils to
                // turn into epoch seconds. That value is then compared with
                // TimeUtils.currentTimeSeconds().
                long selectedTimestamp = ReminderUtils.parseDateToEpochSeconds(selectedYear + "-" + selectedMonth + "-" + selectedDay);
                // Fires only on a user click. Either the clicked day passes calendar.isCurrentDay() or a
                // listener exists and the day is not before now; if v() is true while no listener
                // is set, the call below dereferences null.
                if (isClick && (calendar.isCurrentDay() || (dateSelectListener != null && selectedTimestamp >= TimeUtils.currentTimeSeconds()))) {
                    dateSelectListener.onDateSelected(selectedTimestamp);
                    dismiss();
                }
            }

            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

            }
        });
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // Paging changes the shown month without selecting a day, so the header uses the
                // paged year and month.
                updateMonthText(year, month, selectedDay);
            }
        });
        calendarView.setOnYearChangeListener(new CalendarView.OnYearChangeListener() {
            @Override
            public void onYearChange(int year) {
                // Only the new year is known here, so the header pairs it with the last selected
                // month.
                updateMonthText(year, selectedMonth, selectedDay);
            }
        });
    }

    private void setClickListeners() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ivPreviousMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps from the selected date's month, keeping selectedDay and rolling the
                // year over at a year boundary.
                int year = calendarView.getSelectedCalendar().getYear();
                // Example: with January 2025 selected, month becomes 0, so the target is December
                // 2024.
                int month = calendarView.getSelectedCalendar().getMonth() - 1;
                if (month < 1) {
                    month = 12;
                    year--;
                }
                calendarView.scrollToCalendar(year, month, selectedDay);
                updateArrowTints();
            }
        });
        ivNextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int year = calendarView.getSelectedCalendar().getYear();
                // Example: with December 2024 selected, month becomes 13, so the target is January
                // 2025.
                int month = calendarView.getSelectedCalendar().getMonth() + 1;
                if (month > 12) {
                    month = 1;
                    year++;
                }
                calendarView.scrollToCalendar(year, month, selectedDay);
                updateArrowTints();
            }
        });
    }

    /**
     * In English mode this shows month/year, such as 3/2025. Otherwise it shows the year followed
     * by 年 and the month followed by 月. The day argument does not change the text.
     */
    private void updateMonthText(int year, int month, int day) {
        if (LanguageUtils.isEnglishMode()) {
            tvMonth.setText(month + "/" + year);
        } else {
            tvMonth.setText(year + "年" + month + "月");
        }
    }

    private void updateArrowTints() {
        // Compares month numbers only, without the year. The range covers three distinct months,
        // such as November, December and January, so the number alone tells the two ends apart.
        int currentMonth = calendarView.getSelectedCalendar().getMonth();
        int blueColor = context.getResources().getColor(R.color.blue_FF4787FF);
        int grayColor = context.getResources().getColor(R.color.gray_ffcccccc);

        // At the range start the previous arrow turns gray and next stays blue. At the end it is
        // the reverse, and in between both are blue.
        if (currentMonth == calendarView.getMinRangeCalendar().getMonth()) {
            ivPreviousMonth.setBackgroundTintList(ColorStateList.valueOf(grayColor));
            ivNextMonth.setBackgroundTintList(ColorStateList.valueOf(blueColor));
        } else if (currentMonth == calendarView.getMaxRangeCalendar().getMonth()) {
            ivPreviousMonth.setBackgroundTintList(ColorStateList.valueOf(blueColor));
            ivNextMonth.setBackgroundTintList(ColorStateList.valueOf(grayColor));
        } else {
            ivPreviousMonth.setBackgroundTintList(ColorStateList.valueOf(blueColor));
            ivNextMonth.setBackgroundTintList(ColorStateList.valueOf(blueColor));
        }
    }

    /**
     * Receives the chosen date as the epoch seconds produced by
     * ReminderUtils.parseDateToEpochSeconds.
     */
    public interface OnDateSelectListener {
        void onDateSelected(long timestamp);
    }
}
