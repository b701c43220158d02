// Stand-in for CalendarView (not served by Maven Central): a month (or week) calendar with range, selection and change listeners; day cells are drawn by MonthView/WeekView subclasses named in the layout (month_view, week_view, week_bar_view).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    int itemHeight;
    final WeekBar weekBar;
    final BaseView monthView;
    final BaseView weekView;
    private final Calendar today;
    private Calendar selected;
    private Calendar minRange;
    private Calendar maxRange;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthListener;
    private OnYearChangeListener yearListener;
    private OnWeekChangeListener weekListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = CalendarUtil.dipToPx(context, 56);
        String height = attr(attrs, "calendar_height");
        // Only the leading number of the attribute's text is used, and it is always taken as dp
        // whatever unit follows. The library reads calendar_height as a dimension with its unit.
        if (height != null && height.matches("[0-9.]+.*")) {
            itemHeight = CalendarUtil.dipToPx(context, Float.parseFloat(height.replaceAll("[^0-9.].*", "")));
        }
        GregorianCalendar now = new GregorianCalendar();
        today = make(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH));
        minRange = make(1971, 1, 1);
        maxRange = make(2055, 12, 31);
        selected = today;

        WeekBar bar = create(attr(attrs, "week_bar_view"));
        if (bar == null) {
            bar = new WeekBar(context);
            String[] names = new DateFormatSymbols().getShortWeekdays();
            for (int i = 1; i <= 7; i++) {
                TextView label = new TextView(context);
                label.setText(names[i]);
                label.setGravity(Gravity.CENTER);
                bar.addView(label, new LinearLayout.LayoutParams(0, CalendarUtil.dipToPx(context, 32), 1));
            }
        }
        weekBar = bar;
        BaseView month = create(attr(attrs, "month_view"));
        monthView = month != null ? month : new DefaultMonthView(context);
        BaseView week = create(attr(attrs, "week_view"));
        weekView = week != null ? week : new DefaultWeekView(context);
        monthView.mDelegate = this;
        weekView.mDelegate = this;

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(weekBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        column.addView(monthView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        column.addView(weekView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        String mode = attr(attrs, "calendar_show_mode");
        showWeekMode("only_week_view".equals(mode) || "1".equals(mode));
        fill(selected);
    }

    private static String attr(AttributeSet attrs, String name) {
        if (attrs == null) {
            return null;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeValue(i);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T create(String className) {
        if (className == null || className.isEmpty()) {
            return null;
        }
        try {
            return (T) getContext().getClassLoader().loadClass(className).getConstructor(Context.class).newInstance(getContext());
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create calendar view " + className, e);
        }
    }

    Calendar make(int year, int month, int day) {
        GregorianCalendar g = new GregorianCalendar(year, month - 1, day);
        Calendar c = new Calendar();
        c.year = g.get(java.util.Calendar.YEAR);
        c.month = g.get(java.util.Calendar.MONTH) + 1;
        c.day = g.get(java.util.Calendar.DAY_OF_MONTH);
        c.week = g.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        c.currentDay = today != null && c.equals(today);
        return c;
    }

    private Calendar plusDays(Calendar c, int days) {
        return make(c.year, c.month, c.day + days);
    }

    private List<Calendar> week(Calendar focus) {
        List<Calendar> days = new ArrayList<>();
        Calendar start = plusDays(focus, -focus.week);
        for (int i = 0; i < 7; i++) {
            Calendar c = plusDays(start, i);
            c.currentMonth = c.month == focus.month;
            days.add(c);
        }
        return days;
    }

    private void fill(Calendar focus) {
        List<Calendar> days = new ArrayList<>();
        Calendar first = make(focus.year, focus.month, 1);
        for (int i = 0; i < 42; i++) {
            // Weeks always start on Sunday here. The library's week_start attribute, which can
            // start them on Monday or Saturday, is not read.
            Calendar c = plusDays(first, i - first.week);
            c.currentMonth = c.month == focus.month;
            days.add(c);
        }
        monthView.setItems(days);
        weekView.setItems(week(focus));
    }

    void showWeekMode(boolean weekMode) {
        monthView.setVisibility(weekMode ? GONE : VISIBLE);
        weekView.setVisibility(weekMode ? VISIBLE : GONE);
    }

    boolean isWeekMode() {
        return weekView.getVisibility() == VISIBLE;
    }

    private boolean inRange(Calendar c) {
        return c.compareTo(minRange) >= 0 && c.compareTo(maxRange) <= 0;
    }

    private void select(Calendar c, boolean isClick) {
        Calendar old = selected;
        selected = c;
        fill(c);
        // 0 is passed as the week start. The library passes its week start setting, where Sunday
        // is 1, so a custom WeekBar that reads this value gets one the library does not send.
        weekBar.onDateSelected(c, 0, isClick);
        if (yearListener != null && old.year != c.year) {
            yearListener.onYearChange(c.year);
        }
        if (monthListener != null && (old.year != c.year || old.month != c.month)) {
            monthListener.onMonthChange(c.year, c.month);
        }
        if (weekListener != null && !plusDays(old, -old.week).equals(plusDays(c, -c.week))) {
            weekListener.onWeekChange(week(c));
        }
        if (selectListener != null) {
            selectListener.onCalendarSelect(c, isClick);
        }
        monthView.invalidate();
        weekView.invalidate();
    }

    void onItemClick(Calendar c) {
        if (!inRange(c)) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(c);
            }
            return;
        }
        select(make(c.year, c.month, c.day), true);
    }

    /** A horizontal fling moves one month (month view) or one week (week view) forward or back. */
    void onSwipe(BaseView view, int direction) {
        Calendar target;
        if (view == weekView) {
            target = plusDays(selected, 7 * direction);
        } else {
            target = make(selected.year, selected.month + direction, 1);
            if (target.year == today.year && target.month == today.month) {
                target = today;
            }
        }
        if (inRange(target)) {
            select(target, false);
        }
    }

    public int getCurYear() {
        return today.year;
    }

    public int getCurMonth() {
        return today.month;
    }

    public int getCurDay() {
        return today.day;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public Calendar getMinRangeCalendar() {
        return minRange;
    }

    public Calendar getMaxRangeCalendar() {
        return maxRange;
    }

    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        minRange = make(minYear, minYearMonth, minYearDay);
        maxRange = make(maxYear, maxYearMonth, maxYearDay);
        if (!inRange(selected)) {
            select(selected.compareTo(minRange) < 0 ? minRange : maxRange, false);
        }
    }

    public void scrollToCalendar(int year, int month, int day) {
        Calendar c = make(year, month, day);
        if (inRange(c)) {
            select(c, false);
        }
    }

    public void scrollToCurrent() {
        scrollToCalendar(today.year, today.month, today.day);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        weekListener = listener;
    }

    private static void drawDay(BaseView v, Canvas canvas, Calendar calendar, int x, int y, boolean isSelected) {
        android.graphics.Paint paint = calendar.isCurrentMonth() ? v.mCurMonthTextPaint : v.mOtherMonthTextPaint;
        paint.setFakeBoldText(isSelected || calendar.isCurrentDay());
        canvas.drawText(String.valueOf(calendar.getDay()), x + v.mItemWidth / 2f, y + v.mTextBaseLine, paint);
    }

    static class DefaultMonthView extends MonthView {
        DefaultMonthView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            // The default month view draws no selection background, only bold text. The library's
            // default month view paints a background behind the selected day.
            return false;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            drawDay(this, canvas, calendar, x, y, isSelected);
        }
    }

    static class DefaultWeekView extends WeekView {
        DefaultWeekView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
            return false;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
            drawDay(this, canvas, calendar, x, 0, isSelected);
        }
    }
}
