// Stand-in for CalendarView (not served by Maven Central): one day cell of the calendar.
package com.haibin.calendarview;

import java.io.Serializable;

/**
 * This class carries no scheme or lunar data, unlike the library's Calendar, which carries both.
 */
public class Calendar implements Serializable, Comparable<Calendar> {
    int year;
    int month;
    int day;
    int week;
    boolean currentMonth;
    boolean currentDay;

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** 0 = Sunday ... 6 = Saturday. */
    public int getWeek() {
        return week;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    long key() {
        return year * 10000L + month * 100L + day;
    }

    @Override
    public int compareTo(Calendar o) {
        return Long.compare(key(), o.key());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && ((Calendar) o).key() == key();
    }

    @Override
    public int hashCode() {
        return (int) key();
    }

    @Override
    public String toString() {
        return year + "" + (month < 10 ? "0" + month : month) + (day < 10 ? "0" + day : day);
    }
}
