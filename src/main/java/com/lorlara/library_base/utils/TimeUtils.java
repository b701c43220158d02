/*
 * Turns second-based epoch timestamps and second or minute durations into display strings, and
 * works out day, week and month boundaries, in two text styles chosen by
 * LanguageUtils.isVSchool(). Most formatters call TimeZone.setDefault with GMT+8 before building a
 * SimpleDateFormat or Calendar, so the process-wide default zone is shared state that later calls
 * depend on. Methods that build a Calendar or parser without setting it, such as parseTimestamp,
 * getCurrentWeekday and timestampOfTime, use whatever default is current at that moment. Boundary
 * helpers format a timestamp to a yyyy-MM-dd string in GMT+8, append a clock time and pass the
 * text to parseTimestamp. Weekday names come from getWeekdayName, which maps Calendar's
 * Sunday-first numbering onto the Monday-first 1–7 that weekdayName and weekdayShort expect.
 */
package com.lorlara.library_base.utils;

import android.content.Context;

import com.lorlara.library_base.R;
import com.lorlara.library_base.bean.TimeSelectorBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间/日期工具类
 */
public class TimeUtils {


    /**
     * Joins the GMT+8 short date and the weekday name with a space, giving strings shaped like
     * "03月05日 周二" or "5/3 Tue".
     */
    public static String formatDateWeek(long time) {
        return formatShortDate(time) + (" " + getWeekdayName(time));
    }

    /**
     * 判断时间戳是否在同一天
     *
     * @param time1 时间戳1
     * @param time2 时间戳2
     * @return
     */
    public static boolean isSameDay(long time1, long time2) {
        //当前的年月日
        String curDay = formatDate(time1);

        //目标年月日
        String sixDay = formatDate(time2);

        // Compares formatDate strings, so two timestamps match whenever they fall on the same
        // GMT+8 calendar date, whatever their clock times; in both language styles that string
        // carries day, month and year.
        if (curDay.equals(sixDay)) {
            return true;
        }
        return false;
    }

    //"2小时10分1秒"
    public static String formatDurationCn(int duration_s) {
        String time_str = "";
        DecimalFormat df = new DecimalFormat("00");
        // time holds the seconds past the last whole hour; it is read only when duration_s is more
        // than one hour.
        int time = duration_s % 3600;
        int hour = 0;
        int min = 0;
        int second = 0;
        // Worked example: 7501 s is over an hour, so hour = 2, time = 301, min = 5 and second = 1,
        // giving "2小时5分1秒" or "2:5:1".
        if (duration_s > 3600) {
            hour = duration_s / 3600;
            if (time != 0) {
                if (time >= 60) {
                    min = time / 60;
                    second = time % 60;
                    if (second != 0) {
                    } else {
                        second = 0;
                    }
                } else {
                    second = time;
                }

            } else {
                min = 0;
                second = 0;
            }
        } else {
            // Up to one hour, minutes and seconds come straight from duration_s; for example 125
            // gives min 2 and second 5.
            min = duration_s / 60;
            second = duration_s % 60;
            if (second != 0) {

            } else {
                second = 0;
            }
        }

        // The text form depends on LanguageUtils.isVSchool(); both forms show hours only when
        // there are some, so with no hours it reads like "2:5" or "2分5秒".
        if (LanguageUtils.isVSchool()) {
            time_str = (hour == 0 ? "" : hour + ":") + min + ":" + second;
        } else {
            if (hour == 0) {
                time_str = min + "分" + second + "秒";
            } else {
                time_str = hour + "小时" + min + "分" + second + "秒";
            }
        }

        return time_str;
    }


    public static boolean isTodayDate(long time1) {
        // Both sides go through formatDateCn, which reads year, month and day in GMT+8, so this is
        // true for any moment on the current GMT+8 date.
        String curDay = formatDateCn(time1);
        String todayDay = formatDateCn(currentTimeSeconds());
        if (curDay.equals(todayDay)) {
            return true;
        } else {
            return false;
        }
    }

    //00:00:00
    public static String formatHms(int duration_s) {
        String time_str = "";
        DecimalFormat df = new DecimalFormat("00");
        int time = duration_s % 3600;
        int hour = 0;
        int min = 0;
        int second = 0;
        if (duration_s > 3600) {
            hour = duration_s / 3600;
            if (time != 0) {
                if (time >= 60) {
                    min = time / 60;
                    second = time % 60;
                    if (second != 0) {
                    } else {
                        second = 0;
                    }
                } else {
                    second = time;
                }

            } else {
                min = 0;
                second = 0;
            }
        } else {
            min = duration_s / 60;
            second = duration_s % 60;
            if (second != 0) {

            } else {
                second = 0;
            }
        }

        // Every field is padded to two digits by the "00" pattern and hours are always shown: 3725
        // s gives 1, 2 and 5, so "01:02:05", and 125 s gives "00:02:05". Hours of 100 or more
        // print all their digits.
        time_str = df.format(hour) + ":" + df.format(min) + ":" + df.format(second);
        return time_str;
    }

    public static String formatDuration(int duration_s) {
        String time_str = "";
        DecimalFormat df = new DecimalFormat("00");
        int time = duration_s % 3600;
        int hour = 0;
        int min = 0;
        int second = 0;
        if (duration_s > 3600) {
            hour = duration_s / 3600;
            if (time != 0) {
                if (time >= 60) {
                    min = time / 60;
                    second = time % 60;
                    if (second != 0) {
                    } else {
                        second = 0;
                    }
                } else {
                    second = time;
                }

            } else {
                min = 0;
                second = 0;
            }
        } else {
            min = duration_s / 60;
            second = duration_s % 60;
            if (second != 0) {

            } else {
                second = 0;
            }
        }

        // Hours are dropped when zero, so 125 s gives "02:05" while 3725 s gives "01:02:05".
        if (hour == 0) {
            time_str = df.format(min) + ":" + df.format(second);
        } else {
            time_str = df.format(hour) + ":" + df.format(min) + ":" + df.format(second);
        }

        return time_str;
    }


    public static String formatMonth(long time) {
        // A SimpleDateFormat takes the default zone when it is constructed, so the zone is set
        // first; the input is in seconds, hence the ×1000. The result is a two-digit month such as
        // "03".
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        SimpleDateFormat format = new SimpleDateFormat("MM");
        Date out = new Date(time * 1000);
        return format.format(out);
    }


    public static String formatPrice(long price) {
        // The price is in hundredths: it is divided by 100.0 and the double's text is passed to
        // BigDecimal, so 123456 becomes 1234.56 and is formatted as "1,234.56".
        BigDecimal coin = new BigDecimal(price / 100.0 + "");
        // The optional ## fraction digits drop trailing zeros, so 100000 gives "1,000" and 1050
        // gives "10.5"; any further decimals are rounded by DecimalFormat's default half-even
        // mode.
        DecimalFormat df = new DecimalFormat(",###,###.##");
        return df.format(coin);
    }


    /**
     * 获取某个月份有多少天 年份 月份
     *
     * @param year
     * @param month
     * @return
     */
    public static int daysInMonth(int year, int month) {
        int daysInMonth;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysInMonth = 31;
                break;
            case 2:  // leap year
                // Gregorian leap rule. Because && binds tighter than ||, the test reads (divisible
                // by 4 and not by 100) or divisible by 400. So 2000 gives 29, 1900 gives 28 and
                // 2024 gives 29.
                daysInMonth = (((year % 4) == 0) && ((year % 100) != 0) || ((year % 400) == 0)) ? 29 : 28;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                daysInMonth = 30;
                break;
            default:
                // Any month outside 1–12, including 0, yields 0 rather than an exception.
                daysInMonth = 0;
                break;
        }
        return daysInMonth;
    }

    /**
     * 短类型日期显示：MM月dd日
     *
     * @param seconds UTC秒
     * @return
     */
    public static String formatShortDate(long seconds) {
        // The VSchool style is day/month without padding, so the fifth of March prints as "5/3";
        // the other style pads both fields, as in "03月05日".
        if (LanguageUtils.isVSchool()) {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
            SimpleDateFormat format = new SimpleDateFormat("d/M");

            Date out = new Date(seconds * 1000);
            return format.format(out);
        } else {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
            SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
            Date out = new Date(seconds * 1000);
            return format.format(out);
        }
    }

    /**
     * Zero-padded month and day in GMT+8, for example "03-05"; the output is the same as
     * formatMonthDayShort.
     */
    public static String formatMonthDay(long time) {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");

        Date out = new Date(time * 1000);
        return format.format(out);
    }

    /**
     * Unpadded Chinese month and day, for example "3月5日".
     */
    public static String formatMonthDayCn(long time) {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        SimpleDateFormat format = new SimpleDateFormat("M月d日");
        Date out = new Date(time * 1000);
        return format.format(out);
    }

    /**
     * 短类型日期显示：MM-dd
     *
     * @param seconds UTC秒
     * @return
     */
    public static String formatMonthDayShort(long seconds) {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        Date out = new Date(seconds * 1000);
        return format.format(out);
    }

    /**
     * 短时间格式：MM-dd HH:mm
     *
     * @param time
     * @return
     */
    public static String formatShortDateTime(long time) {
        // The zone is set before either pattern is built, so both read GMT+8: the VSchool style
        // gives "5/3 14:07" and the other style "03-05 14:07".
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        SimpleDateFormat format;
        if (LanguageUtils.isVSchool()) {
            format = new SimpleDateFormat("d/M HH:mm");
        } else {
            format = new SimpleDateFormat("MM-dd HH:mm");
        }

        Date out = new Date(time * 1000);
        return format.format(out);
    }

    /**
     * 时间格式：MM月dd日 HH:mm
     */
    public static String formatDateTimeCn(long time) {
        // Same VSchool pattern as formatShortDateTime; only the non-VSchool form differs, using
        // Chinese month and day markers.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        SimpleDateFormat format;
        if (LanguageUtils.isVSchool()) {
            format = new SimpleDateFormat("d/M HH:mm");
        } else {
            format = new SimpleDateFormat("MM月dd日 HH:mm");
        }
        Date out = new Date(time * 1000);
        return format.format(out);
    }


    public static String formatShortDayMonth(long time) {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        SimpleDateFormat format;
        // Carries no year; the relative and range formatters use it only for dates already known
        // to be in the current year.
        if (LanguageUtils.isVSchool()) {
            format = new SimpleDateFormat("d/M");
        } else {
            format = new SimpleDateFormat("MM-dd");
        }
        Date out = new Date(time * 1000);
        return format.format(out);
    }

    /**
     * 动态时间显示：
     * 相同日则显示时间
     * 相同年则显示月日
     * 否则显示年月日
     *
     * @return
     */
    public static String formatRelativeDate(long date_s) {

        // Year, month and day-of-month are compared as GMT+8 strings: same year and same date gives
        // only HH:mm; same year otherwise gives a short day/month; a different year gives the full
        // date.
        long currData_s = System.currentTimeMillis() / 1000;
        String currYear = formatYear(currData_s);
        String dataYear = formatYear(date_s);
        if (currYear.equals(dataYear)) {

            // The years already match, so the full-date comparison in isSameDay comes down to
            // month and day, and decides between a bare time and a day/month.
            if (isSameDay(currData_s, date_s)) {
                return formatTime(date_s);
            } else {
                return formatShortDayMonth(date_s);
            }
        } else {
            return formatDate(date_s);
        }
    }

    //17``
    //22`44``
    public static String formatMinutesTilde(int input_minutes) {
        // Splits whole minutes into hours and a remainder: 137 gives hour 2 and minutes 17, so
        // "2`17``", and 17 gives "17``". Minutes are not padded, so 61 gives "1`1``".
        int hour = input_minutes / 60;
        int minutes = input_minutes % 60;
        String result = "";
        if (hour == 0) {
            result = minutes + "``";
        } else {
            result = hour + "`" + minutes + "``";
        }
        return result;
    }

    //00:33
    public static String formatMinuteSecond(int input_second) {

        // Minutes are not capped at 59, so 6000 s gives "100:00"; 65 s gives "01:05".
        int minute = input_second / 60;
        int second = input_second % 60;
        String ret_minute = "";
        String ret_second = "";
        // Padding is decided by digit count: a one-digit value gets a leading zero and wider
        // values are left unchanged.
        if (String.valueOf(minute).length() == 1) {
            ret_minute = "0" + minute;
        } else {
            ret_minute = minute + "";
        }

        if (String.valueOf(second).length() == 1) {
            ret_second = "0" + second;
        } else {
            ret_second = second + "";
        }

        return ret_minute + ":" + ret_second;
    }


    /**
     * 格式化时间区间
     * 如3月12周二18:00~24:00
     * 若起始年不同，则显示年
     *
     * @param start
     * @param end
     * @return
     */
    public static String formatRangeRelative(long start, long end) {
        String ret = "";
        long currData_s = System.currentTimeMillis() / 1000;
        String startYear = formatYear(start);
        String endYear = formatYear(end);
        // When the years differ, both ends get full dates joined by "-". Within one year, the
        // start shows a year only when that year is not the current one. When the end falls on the
        // same month and day as the start, its date is dropped and the string ends with just
        // "~HH:mm".
        if (startYear.equals(endYear)) {
            String currYear = formatYear(currData_s);
            if (currYear.equals(startYear)) {
                // Month and day strings are compared separately; because the years already match,
                // this amounts to the same GMT+8 date.
                if (formatMonth(start).equals(formatMonth(end)) && formatDayOfMonth(start).equals(formatDayOfMonth(end))) {
                    ret = formatShortDayMonth(start) + " " + getWeekdayName(start) + " " + formatTime(start) + "~" + formatTime(end);
                } else {
                    ret = formatShortDayMonth(start) + " " + getWeekdayName(start) + " " + formatTime(start) + "~" + formatShortDayMonth(end) + " " + getWeekdayName(end) + " " + formatTime(end);
                }
            } else {
                if (formatMonth(start).equals(formatMonth(end)) && formatDayOfMonth(start).equals(formatDayOfMonth(end))) {
                    ret = formatDate(start) + " " + getWeekdayName(start) + " " + formatTime(start) + "~" + formatTime(end);
                } else {
                    ret = formatDate(start) + " " + getWeekdayName(start) + " " + formatTime(start) + "~" + formatShortDayMonth(end) + " " + getWeekdayName(end) + " " + formatTime(end);
                }

            }
        } else {
            ret = formatDate(start) + " " + getWeekdayName(start) + " " + formatTime(start) + "-" + formatDate(end) + " " + getWeekdayName(end) + " " + formatTime(end);
        }
        return ret;
    }


    /**
     * 相对日期时间显示：
     * 相同年：
     * 相同日则显示时间，否则，显示日期时间
     * 不同年则显示年月日 时分
     *
     * @return
     */
    public static String formatRelativeDateTime(long date_s) {

        // Decided in GMT+8 by comparing strings. The same date gives "HH:mm", another date in the
        // same year gives formatShortDateTime, and a different year gives formatDateTimeShort,
        // which includes the year.
        long currData_s = System.currentTimeMillis() / 1000;
        String currYear = formatYear(currData_s);
        String dataYear = formatYear(date_s);
        if (currYear.equals(dataYear)) {

            if (isSameDay(currData_s, date_s)) {
                return formatTime(date_s);
            } else {
                return formatShortDateTime(date_s);
            }
        } else {
            return formatDateTimeShort(date_s);
        }
    }


    /**
     * 获取某天是周几，如一
     *
     * @return
     */
    public static String weekdayShort(int week) {

        String weekday = "";
        // Expects Monday-first numbering, 1 = Monday to 7 = Sunday, as produced by getWeekdayName,
        // not Calendar.DAY_OF_WEEK, where 1 is Sunday. Any other value falls to default and
        // returns the empty string.
        switch (week) {

            case 1:
                if (LanguageUtils.isVSchool()) {
                    weekday = "Mon";
                } else {
                    weekday = "一";
                }

                break;
            case 2:
                if (LanguageUtils.isVSchool()) {
                    weekday = "Tue";
                } else {
                    weekday = "二";
                }
                break;
            case 3:
                if (LanguageUtils.isVSchool()) {
                    weekday = "Wed";
                } else {
                    weekday = "三";
                }
                break;
            case 4:
                if (LanguageUtils.isVSchool()) {
                    weekday = "Thu";
                } else {
                    weekday = "四";
                }
                break;
            case 5:
                if (LanguageUtils.isVSchool()) {
                    weekday = "Fri";
                } else {
                    weekday = "五";
                }

                break;
            case 6:
                if (LanguageUtils.isVSchool()) {
                    weekday = "Sat";
                } else {
                    weekday = "六";
                }
                break;
            case 7:
                if (LanguageUtils.isVSchool()) {
                    weekday = "Sun";
                } else {
                    weekday = "日";
                }
                break;
            default:
                break;
        }

        return weekday;
    }


    /**
     * 获取某天是周几，如周一
     *
     * @return
     */
    public static String weekdayName(int week) {

        String weekday = "";
        // Uses the same numbering as weekdayShort, and the VSchool names are identical in both;
        // only the Chinese names differ, by the 周 prefix. Input outside 1–7 returns "".
        switch (week) {

            case 1:
                if (LanguageUtils.isVSchool()) {
                    weekday = "Mon";
                } else {
                    weekday = "周一";
                }

                break;
            case 2:
                if (LanguageUtils.isVSchool()) {
                    weekday = "Tue";
                } else {
                    weekday = "周二";
                }
                break;
            case 3:
                if (LanguageUtils.isVSchool()) {
                    weekday = "Wed";
                } else {
                    weekday = "周三";
                }
                break;
            case 4:
                if (LanguageUtils.isVSchool()) {
                    weekday = "Thu";
                } else {
                    weekday = "周四";
                }
                break;
            case 5:
                if (LanguageUtils.isVSchool()) {
                    weekday = "Fri";
                } else {
                    weekday = "周五";
                }

                break;
            case 6:
                if (LanguageUtils.isVSchool()) {
                    weekday = "Sat";
                } else {
                    weekday = "周六";
                }
                break;
            case 7:
                if (LanguageUtils.isVSchool()) {
                    weekday = "Sun";
                } else {
                    weekday = "周日";
                }
                break;
            default:
                break;
        }

        return weekday;
    }

    /**
     * 短类型时间显示：如10月23日 周二 12:00
     *
     * @param seconds UTC秒
     * @return
     */
    public static String formatShortDateWeekTime(long seconds) {
        return formatShortDate(seconds) + " " + getWeekdayName(seconds) + " " + formatTime(seconds);
    }

    /**
     * 格式化时间区间:
     * 若在同一天
     * 则显示如11月10日周三 12:00-13:00
     * 否则显示如11月10周三 12:00 - 11月14周五 13:00
     */
    public static String formatDateRange(long start, long end) {
        String ret = "";

        if (isSameDay(start, end)) {
            ret = formatShortDate(start) + " " + getWeekdayName(start) + " " + formatTime(start) + "-" + formatTime(end);
        } else {
            ret = formatShortDate(start) + " " + getWeekdayName(start) + " " + formatTime(start) + "-" + formatShortDate(end) + " " + getWeekdayName(end) + " " + formatTime(end);
        }
        return ret;
    }

    /**
     * 解析时间为UTC秒
     *
     * @param input_time
     * @return
     */
    public static long parseTimestamp(String input_time) {
        // The text is parsed in the process default zone. Callers that build the text with
        // formatIsoDate set GMT+8 as a side effect before this parser is constructed, because
        // arguments are evaluated before the method body runs.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        // Callers pass "yyyy-MM-dd HH:mm", so appending ":00" supplies the seconds: "2019-12-11
        // 21:00" becomes 21:00:00. When a caller already includes seconds, the extra ":00" is left
        // after the last field, and DateFormat.parse ignores trailing text.
        input_time = input_time + ":00";
        try {
            date = format.parse(input_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If parsing fails, the stack trace is printed and date stays null, so this line throws
        // NullPointerException.
        long timestamp = date.getTime() / 1000;
        return timestamp;
    }

    /**
     * 获取当天给定时分对应的时间戳
     * @param hour
     * @param minute
     * @return
     */
    public static long timestampOfTime(int hour, int minute) {
        // Takes today's date in the default zone and replaces the clock with hour:minute:00.000.
        // Calendar is lenient by default, so hour 24 rolls over to midnight of the next day.
        Calendar calCurDaySpecHourMin = Calendar.getInstance();// 当日时间
        calCurDaySpecHourMin.set(Calendar.HOUR_OF_DAY, hour);
        calCurDaySpecHourMin.set(Calendar.MINUTE, minute);
        calCurDaySpecHourMin.set(Calendar.SECOND, 0);
        calCurDaySpecHourMin.set(Calendar.MILLISECOND, 0);

        int timestamp = (int) (calCurDaySpecHourMin.getTimeInMillis() / 1000);

        return timestamp;

    }


    //00:00
    public static String formatDurationPadded(int duration_s) {

        DecimalFormat df = new DecimalFormat("00");
        String time_str = "";
        int time = duration_s % 3600;
        int hour = 0;
        int min = 0;
        int second = 0;
        // Over an hour, every field is padded and hours are shown, so 3725 gives "01:02:05";
        // otherwise only minutes and seconds appear, so 125 gives "02:05".
        if (duration_s > 3600) {
            hour = duration_s / 3600;
            if (time != 0) {
                if (time >= 60) {
                    min = time / 60;
                    second = time % 60;
                    if (second != 0) {
                    } else {
                        second = 0;
                    }
                } else {
                    second = time;
                }
            } else {
                second = 0;
            }

            time_str = df.format(hour) + ":" + df.format(min) + ":" + df.format(second);
        } else {
            min = duration_s / 60;
            second = duration_s % 60;
            if (second != 0) {
            } else {
                second = 0;
            }
            time_str = df.format(min) + ":" + df.format(second);
        }

        return time_str;
    }


    public static String formatHourMinute(int durationSeconds) {
        // Leftover seconds are dropped, not rounded: 5430 and 5459 both give 1 hour and 30
        // minutes, "01:30". %02d pads to at least two digits, so 360000 s gives "100:00".
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        return String.format("%02d:%02d", hours, minutes);
    }


    /**
     * 获取某天是周几，如周一
     *
     * @return
     */
    public static String getWeekdayName(long seconds) {
        // If the parse below throws, date stays 1 and the Monday name is returned.
        int date = 1;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Calendar cal = Calendar.getInstance();
            // Reduces the timestamp to its GMT+8 date text and parses it back to midnight. The
            // parser and the Calendar were both created under the same default zone, so the
            // weekday is read from that same date.
            cal.setTime(formatter.parse(TimeUtils.formatIsoDate(seconds)));

            // Converts Calendar's Sunday-first numbering to Monday-first: Sunday (1) becomes 7 and
            // the other days shift down by one, so Wednesday (4) becomes 3, giving "周三" or "Wed".
            date = cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : cal.get(Calendar.DAY_OF_WEEK) - 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return weekdayName(date);
    }


    public static String formatMonthDayWeek(long seconds) {
        String ret;
        // Unpadded month and day with Chinese markers in both language styles, for example "8月17日
        // 周一"; the two formatters use the default zone current when they are built.
        Date dateTime = new Date(1000 * (seconds));

        //如日期：8月17日 周1
        SimpleDateFormat df = new SimpleDateFormat("M", Locale.getDefault());
        SimpleDateFormat df2 = new SimpleDateFormat("d", Locale.getDefault());
        ret = df.format(dateTime) + "月" + df2.format(dateTime) + "日" + " " + getWeekdayName(seconds);
        return ret;
    }


    /**
     * 获取所在周周一零点的时间戳
     */
    public static long weekStartTimestamp(long date_s) {

        // getDayOfWeek uses Calendar numbering (1 = Sunday), so each case steps back to Monday:
        // Saturday (7) goes back 5 days, Sunday (1) goes back 6, and Monday (2) stays.
        int weekday = getDayOfWeek(date_s);
        switch (weekday) {
            case 7:
                date_s = date_s - 86400 * 5;
                break;
            case 6:
                date_s = date_s - 86400 * 4;
                break;
            case 5:
                date_s = date_s - 86400 * 3;
                break;
            case 4:
                date_s = date_s - 86400 * 2;
                break;
            case 3:
                date_s = date_s - 86400;
                break;
            case 1:
                date_s = date_s - 86400 * 6;
                break;
            default:
                break;
        }

        // Moves that Monday to 00:00:00 in GMT+8 by formatting its date and parsing it with a zero
        // clock, so a Thursday at 15:30 becomes Monday 00:00 of the same week.
        date_s = parseTimestamp(TimeUtils.formatIsoDate(date_s) + " 00:00");

        return date_s;
    }


    private static String formatWithPattern(Date date, String pattern) {
        // Uses the default zone current at construction; formatDateIso sets GMT+8 before calling
        // it.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }


    /**
     * 获取日期是当年的第几周
     * @param date
     * @return
     */
    public static int getWeekOfYear(long date) {
        // Copies the GMT+8 year, month and day into a Calendar in the default zone. WEEK_OF_YEAR
        // then follows that Calendar's locale rules for the first day of the week and the minimum
        // number of days in the first week.
        Calendar calendar = Calendar.getInstance();
        // Calendar 的月份从0开始
        calendar.set(Integer.parseInt(TimeUtils.formatYear(date)) , Integer.parseInt(TimeUtils.formatMonth(date)) - 1, Integer.parseInt(TimeUtils.formatDayOfMonth(date)));
        int weekNumber = calendar.get(Calendar.WEEK_OF_YEAR);
        return weekNumber;
    }


    /**
     * 获取某天的开始时间戳
     *
     * @param date
     * @return
     */
    public static long startOfDay(long date) {

        // Formats the GMT+8 date and parses it with 00:00:00. The ":00" that parseTimestamp
        // appends is left unread, so the result is midnight.
        date = parseTimestamp(TimeUtils.formatIsoDate(date) + " 00:00:00");

        return date;
    }


    /**
     * 获取某天是周几（Calendar.DAY_OF_WEEK）
     *
     * @return
     */
    public static int getDayOfWeek(long time) {
        // Unlike getWeekdayName, the result stays in Calendar numbering, 1 = Sunday to 7 =
        // Saturday. If parsing throws, cal keeps the current time and today's weekday is returned.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            cal.setTime(formatter.parse(TimeUtils.formatIsoDate(time)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return cal.get(Calendar.DAY_OF_WEEK);
    }


    /**
     * 获取所在周周日23:59:59的时间戳
     *
     * @return
     */
    public static long endOfDayOfWeek(int time) {
        // Moves forward to the Sunday that ends a Monday-first week, so Tuesday adds 5 days and
        // Sunday stays where it is.
        switch (getDayOfWeek(time)) {

            case Calendar.MONDAY:

                time = time + 86400 * 6;
                break;
            case Calendar.TUESDAY:
                time = time + 86400 * 5;
                break;
            case Calendar.WEDNESDAY:
                time = time + 86400 * 4;
                break;
            case Calendar.THURSDAY:
                time = time + 86400 * 3;
                break;
            case Calendar.FRIDAY:
                time = time + 86400 * 2;
                break;
            case Calendar.SATURDAY:
                time = time + 86400;
                break;
            case Calendar.SUNDAY:
                break;
            default:
                break;
        }
        // Then fixes the clock at 23:59:59 of that GMT+8 date; the extra ":00" from parseTimestamp
        // is ignored.
        return parseTimestamp(TimeUtils.formatIsoDate(time) + " 23:59:59");
    }


    /**
     * 生成日期列表，从今天起始
     */
    public static List<TimeSelectorBean> buildDaysList180() {

        List<TimeSelectorBean> list = new ArrayList<>();
        // The Calendar starts at the current moment, so every entry keeps today's clock time and
        // only the date advances.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat format;
        // The VSchool style gives an English abbreviated month and day, for example "Mar 5"; the
        // other style gives "3月5日". Both put the Calendar in GMT+8, so each DATE step falls on a
        // GMT+8 day.
        if (LanguageUtils.isVSchool()) {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
            c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
            format = new SimpleDateFormat("MMM d", Locale.ENGLISH);
        } else {
            TimeZone tz = TimeZone.getTimeZone("GMT+8:00");
            c.setTimeZone(tz);
            format = new SimpleDateFormat("M月d日");
        }

        TimeSelectorBean firstTimeSelectorBean = new TimeSelectorBean();
        firstTimeSelectorBean.setDate(format.format(c.getTime()));
        firstTimeSelectorBean.setTimeStamp(c.getTimeInMillis() / 1000);
        firstTimeSelectorBean.setWeek(getWeekdayName(c.getTimeInMillis() / 1000));

        list.add(firstTimeSelectorBean);


        // Today's entry plus the 180 days after it, 181 entries in all. Adding one DATE step keeps
        // the clock time across month and year ends.
        for (int i = 0; i < 180; i++) {
            TimeSelectorBean timeSelectorBean = new TimeSelectorBean();
            c.add(Calendar.DATE, 1);
            timeSelectorBean.setDate(format.format(c.getTime()));
            timeSelectorBean.setTimeStamp(c.getTimeInMillis() / 1000);
            timeSelectorBean.setWeek(getWeekdayName(c.getTimeInMillis() / 1000));
            list.add(timeSelectorBean);
        }

        return list;
    }


    /**
     * 生成日期列表，从今天起始
     */
    public static List<TimeSelectorBean> buildDaysList365() {

        List<TimeSelectorBean> list = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat format;
        if (LanguageUtils.isVSchool()) {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
            c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
            format = new SimpleDateFormat("MMM d", Locale.ENGLISH);
        } else {
            TimeZone tz = TimeZone.getTimeZone("GMT+8:00");
            c.setTimeZone(tz);
            format = new SimpleDateFormat("M月d日");
        }

        TimeSelectorBean firstTimeSelectorBean = new TimeSelectorBean();
        firstTimeSelectorBean.setDate(format.format(c.getTime()));
        firstTimeSelectorBean.setTimeStamp(c.getTimeInMillis() / 1000);
        firstTimeSelectorBean.setWeek(getWeekdayName(c.getTimeInMillis() / 1000));

        list.add(firstTimeSelectorBean);


        // Today plus 365 following days, 366 entries, built the same way as buildDaysList180.
        for (int i = 0; i < 365; i++) {
            TimeSelectorBean timeSelectorBean = new TimeSelectorBean();
            c.add(Calendar.DATE, 1);
            timeSelectorBean.setDate(format.format(c.getTime()));
            timeSelectorBean.setTimeStamp(c.getTimeInMillis() / 1000);
            timeSelectorBean.setWeek(getWeekdayName(c.getTimeInMillis() / 1000));
            list.add(timeSelectorBean);
        }

        return list;
    }



    /**
     * 获取日期时间戳所在月的第几周
     */
    public static String formatWeekOfMonth(long timestamp) {
        int week =1;

        Calendar calendar = Calendar.getInstance();
        // Calendar 的月份从0开始
        calendar.set(Integer.parseInt(TimeUtils.formatYear(timestamp)) , Integer.parseInt(TimeUtils.formatMonth(timestamp)) - 1, Integer.parseInt(TimeUtils.formatDayOfMonth(timestamp)));

        // The Calendar was just set to the GMT+8 day, so i equals the value of formatDayOfMonth
        // for the timestamp.
        int i = calendar.get(Calendar.DAY_OF_MONTH);
        // Fixed day ranges, not calendar weeks: days 1–7 give 1, 8–15 give 2, 16–22 give 3, 23–29
        // give 4 and 30–31 give 5. So the 15th reads "第2周".
        if (i<=7){
            week =1;
        }else if(i<=15){
            week =2;
        }else if(i<=22){
            week =3;
        }else if (i<=29){
            week =4;
        }else {
            week =5;
        }

        return "第"+week+"周";
    }





    /**
     * 生成日期列表，从今天起始，之后再加59天
     */
    public static List<TimeSelectorBean> buildDaysList59() {

        List<TimeSelectorBean> list = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat format;
        if (LanguageUtils.isVSchool()) {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
            c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
            format = new SimpleDateFormat("MMM d", Locale.ENGLISH);
        } else {
            TimeZone tz = TimeZone.getTimeZone("GMT+8:00");
            c.setTimeZone(tz);
            format = new SimpleDateFormat("M月d日");
        }

        TimeSelectorBean firstTimeSelectorBean = new TimeSelectorBean();
        firstTimeSelectorBean.setDate(format.format(c.getTime()));
        firstTimeSelectorBean.setTimeStamp(c.getTimeInMillis() / 1000);
        firstTimeSelectorBean.setWeek(getWeekdayName(c.getTimeInMillis() / 1000));

        list.add(firstTimeSelectorBean);


        // Today plus 59 following days, 60 entries, built the same way as buildDaysList180.
        for (int i = 0; i < 59; i++) {
            TimeSelectorBean timeSelectorBean = new TimeSelectorBean();
            c.add(Calendar.DATE, 1);
            timeSelectorBean.setDate(format.format(c.getTime()));
            timeSelectorBean.setTimeStamp(c.getTimeInMillis() / 1000);
            timeSelectorBean.setWeek(getWeekdayName(c.getTimeInMillis() / 1000));
            list.add(timeSelectorBean);
        }

        return list;
    }


    /**
     * 日周信息实体类
     */
    public static class WeekdayInfo {
        private int weekday; // 星期几，从1开始
        private int dayOfMonth; // 几号，例如：1表示当月的1号
        private boolean today; // 是否是今天

        /**
         * The three fields are set only here and exposed only through getters, so an instance does
         * not change after construction.
         */
        public WeekdayInfo(int weekday, int dayOfMonth, boolean today) {
            this.weekday = weekday;
            this.dayOfMonth = dayOfMonth;
            this.today = today;
        }

        public int getDayOfMonth() {
            return dayOfMonth;
        }

        public int getWeekday() {
            return weekday;
        }

        public boolean isToday() {
            return today;
        }

        @Override
        public String toString() {
            return "Weekday: " + weekday + ", Day of Month: " + dayOfMonth + ", Is Today: " + today;
        }
    }


    /**
     * 获取从给定时间戳起连续7天所对应的天数
     */
    public static List<WeekdayInfo> getWeekInfoList(long timestamp) {

        // GMT+8 is set before the two formatters are built, so dayOfMonth and the today check both
        // use GMT+8 dates.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));

        List<WeekdayInfo> weekdayInfoList = new ArrayList<>();

        // 使用时间戳生成连续7天对应的日期，即几号
        SimpleDateFormat dayOfMonthFormat = new SimpleDateFormat("dd");
        SimpleDateFormat yMdFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date todayDate = new Date();
        for (int i = 0; i < 7; i++) {
            Calendar calendar = Calendar.getInstance();
            // Steps forward in whole 86400-second days from the given timestamp, with no
            // adjustment for the start of the day.
            Date date = new Date((timestamp + i * 86400) * 1000); // 每天86400秒
            calendar.setTime(date);

            // weekday is the position in the seven-day run, 1 to 7, not the calendar weekday; it
            // matches Monday = 1 only when timestamp falls on a Monday.
            int weekday = i + 1;
            int dayOfMonth = Integer.parseInt(dayOfMonthFormat.format(date)); // 获取该天对应的日期，即几号
            // Compares yyyy-MM-dd strings, so any moment on the current GMT+8 date counts as
            // today.
            boolean isToday = yMdFormat.format(date).equals(yMdFormat.format(todayDate)); // 判断是否是今天
            weekdayInfoList.add(new WeekdayInfo(weekday, dayOfMonth, isToday));
        }

        return weekdayInfoList;
    }



    /**
     * 完整日期显示：
     * 如 2015年07月16日
     *
     * @return
     */
    public static String formatFullDateCn(long date_s) {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");

        Date out = new Date(date_s * 1000);
        return format.format(out);
    }


    /**
     * 年显示：如2019
     *
     * @param date_s
     * @return
     */
    public static String formatYear(long date_s) {
        // Returns the four-digit GMT+8 year as text; the relative formatters compare these strings
        // to test for the same year, and other methods pass it to Integer.parseInt.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy");

        Date out = new Date(date_s * 1000);
        return format.format(out);
    }


    /**
     * 完整日期显示，不补0：
     * 如 2015年7月16日
     *
     * @return
     */
    public static String formatFullDateCnNoPad(long date_s) {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy年M月d日");

        Date out = new Date(date_s * 1000);
        return format.format(out);
    }


    /**
     * 年月显示：如2019年07月
     *
     * @return
     */
    public static String formatYearMonthCn(long time_s) {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        String ret = "";

        // The Calendar takes the GMT+8 default set just above.
        Calendar calendar = Calendar.getInstance();//获取当前日期
        Date out = new Date(time_s * 1000);
        calendar.setTime(out);
        int year = calendar.get(Calendar.YEAR);
        int month = (calendar.get(Calendar.MONTH) + 1);

        // Pads the month by hand, so 7 becomes "07" and the result reads "2019年07月".
        String month_str = (month < 10 ? "0" : "") + month;

        ret = year + "年" + month_str + "月";
        return ret;
    }


    /**
     * 完整日期时间显示：
     * 如 2015年07月16日 22:00
     *
     * @return
     */
    public static String formatFullDateTime(long time) {

        SimpleDateFormat format;
        // VSchool prints unpadded day/month/year with the time, for example "5/3/2019 21:00"; the
        // other style prints "2015年07月16日 22:00".
        if (LanguageUtils.isVSchool()) {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
            format = new SimpleDateFormat("d/M/yyyy HH:mm");
            Date out = new Date(time * 1000);
            return format.format(out);
        } else {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
            format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            Date out = new Date(time * 1000);
            return format.format(out);
        }
    }


    /**
     * 完整日期显示：
     * 如2015年7月14日
     *
     * @param time
     * @return
     */
    public static String formatDateCn(long time) {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(time * 1000);
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Fields are not padded, for example "2015年7月14日"; isTodayDate compares these strings.
        String res = year + "年" + month + "月" + day + "日";
        return res;
    }


    /**
     * 日期显示，不补0：如2015-7-14
     *
     * @param time
     * @return
     */
    public static String formatDateDashNoPad(long time) {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(time * 1000);
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
    }


    /**
     * 动态时间显示：刚刚、n分钟前、n小时前，其他显示日期时间
     *
     * @return
     */
    public static String formatCommentTime(Context context, long time_s) {

        long currData_s = System.currentTimeMillis() / 1000;

        long diff = currData_s - time_s;

        // Timestamps in the future skip the relative wording and show the full date and time.
        if (time_s > currData_s) {
            return formatFullDateTime(time_s);
        } else if (diff < 60) {
            return context.getString(R.string.comment_text1);
        } else if (diff < 3600) {

            // Whole minutes, rounded down: a diff of 150 gives 2 followed by the comment_text2
            // string.
            return (diff / 60) + context.getString(R.string.comment_text2);
        } else if (3600 <= diff && diff <= 86400) {
            return diff / 3600 + context.getString(R.string.comment_text3);
        } else {

            // Older than a day: the same GMT+8 year shows month, day and time, and any other year
            // adds the year.
            int currYearInt = Integer.parseInt(TimeUtils.formatYear(currData_s));
            int othersYearInt = Integer.parseInt(TimeUtils.formatYear(time_s));
            if (currYearInt == (othersYearInt)) {
                return formatShortDateTime(time_s);
            } else {
                return formatDateTimeShort(time_s);
            }
        }
    }


    /**
     * 完整日期时间显示：
     * 如 2015-07-16 22:00
     *
     * @return
     */
    public static String formatDateTimeShort(long time) {
        SimpleDateFormat format;
        // VSchool prints unpadded day/month/year, for example "5/3/2019 21:00"; the other style
        // prints "2019-03-05 21:00".
        if (LanguageUtils.isVSchool()) {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
            format = new SimpleDateFormat("d/M/yyyy HH:mm");
            Date out = new Date(time * 1000);
            return format.format(out);
        } else {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date out = new Date(time * 1000);
            return format.format(out);
        }
    }


    /**
     * 日期显示，如 2015-07-16 或 16/7/2015
     */
    public static String formatDate(long time) {
        // isSameDay depends on this output, which carries the full date in both styles.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        SimpleDateFormat format;
        if (LanguageUtils.isVSchool()) {
            format = new SimpleDateFormat("d/M/yyyy");
        } else {
            format = new SimpleDateFormat("yyyy-MM-dd");
        }

        Date out = new Date(time * 1000);
        return format.format(out);
    }

    /**
     * Puts the process back on the GMT+8 zone all formatting here assumes.
     */
    public static void refresh() {
        // Affects every Calendar and SimpleDateFormat created afterwards anywhere in the process,
        // not only in this class.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
    }

    /**
     * 当前时间，单位为UTC的秒
     */
    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }


    /**
     * 日期显示：如2019-12-11周三 21:00
     *
     * @param date_s
     * @return
     */
    public static String formatFullDateWeekTime(long date_s) {
        return TimeUtils.formatDate(date_s) + " " + getWeekdayName(date_s) + " " + TimeUtils.formatTime(date_s);
    }

    /**
     * 日期显示：如2019-12-11
     *
     * @param date_s
     * @return
     */
    public static String formatIsoDate(long date_s) {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        SimpleDateFormat sdfm = new SimpleDateFormat("yyyy-MM-dd");

        Date out = new Date(date_s * 1000);
        return sdfm.format(out);
    }


    public static String formatDateIso(long date_s) {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));

        // Produces the same text as formatIsoDate; the Calendar round trip returns the same
        // instant.
        Date input = new Date(date_s * 1000);
        Calendar now = Calendar.getInstance();
        now.setTime(input);

        return formatWithPattern(now.getTime(), "yyyy-MM-dd");
    }


    /**
     * 日期显示：如2019.09
     *
     * @param date_s
     * @return
     */
    public static String formatYearMonthDot(long date_s) {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        SimpleDateFormat sdfm = new SimpleDateFormat("yyyy.MM");

        Date out = new Date(date_s * 1000);
        return sdfm.format(out);
    }

    /**
     * 返回今天23:59:59的时间戳
     *
     * @return
     */
    public static long endOfToday() {
        // The ":00" appended by parseTimestamp is left unread, so this is 23:59:59 of the current
        // GMT+8 date.
        return parseTimestamp(TimeUtils.formatIsoDate(TimeUtils.currentTimeSeconds()) + " 23:59:59");
    }


    /**
     * 获取当前是周几（Calendar.DAY_OF_WEEK）
     *
     * @return
     */
    public static int getCurrentWeekday() {
        Calendar cal = Calendar.getInstance();
        // Calendar numbering, 1 = Sunday, in whatever default zone is current; this method does
        // not set it.
        return cal.get(Calendar.DAY_OF_WEEK);
    }


    /**
     * 根据当前日期计算本周周一零点的时间戳
     */
    public static long weekStartFromToday() { // 所在周的第一天的时间戳
        long weekStartTimestamp = 0;
        // Steps back the same way as weekStartTimestamp but uses getCurrentWeekday, so on a
        // Wednesday (4) it goes back 2 days.
        switch (TimeUtils.getCurrentWeekday()) {
            case 1:
                weekStartTimestamp = TimeUtils.currentTimeSeconds() - 86400 * 6;
                break;
            case 2: // 今天是周一
                weekStartTimestamp = TimeUtils.currentTimeSeconds();
                break;
            case 3:
                weekStartTimestamp = TimeUtils.currentTimeSeconds() - 86400;
                break;
            case 4:
                weekStartTimestamp = TimeUtils.currentTimeSeconds() - 86400 * 2;
                break;
            case 5:
                weekStartTimestamp = TimeUtils.currentTimeSeconds() - 86400 * 3;
                break;
            case 6:
                weekStartTimestamp = TimeUtils.currentTimeSeconds() - 86400 * 4;
                break;
            case 7:
                weekStartTimestamp = TimeUtils.currentTimeSeconds() - 86400 * 5;
                break;
        }

        // Moves that day to 00:00:00 in GMT+8.
        return parseTimestamp(TimeUtils.formatIsoDate(weekStartTimestamp) + " 00:00");

    }


    /**
     * 计算本周结束时间，例如，在周五计算时结束时间为周日
     *
     * @return
     */
    public static long endOfWeekFromNow() {
        long endTime;
        long todayTimestamp = currentTimeSeconds();
        // Steps forward to Sunday using Calendar numbering, so a Friday adds 2 days.
        switch (getDayOfWeek(todayTimestamp)) {
            case Calendar.MONDAY: //周一
                endTime = todayTimestamp + 86400 * 6;
                break;
            case Calendar.TUESDAY:
                endTime = todayTimestamp + 86400 * 5;
                break;
            case Calendar.WEDNESDAY:
                endTime = todayTimestamp + 86400 * 4;
                break;
            case Calendar.THURSDAY:
                endTime = todayTimestamp + 86400 * 3;
                break;
            case Calendar.FRIDAY:
                endTime = todayTimestamp + 86400 * 2;
                break;
            case Calendar.SATURDAY:
                endTime = todayTimestamp + 86400;
                break;
            case Calendar.SUNDAY:
                endTime = todayTimestamp;
                break;
            default:
                endTime = todayTimestamp;
                break;
        }


        // Only " 23:59" is appended, so parseTimestamp returns 23:59:00 of that Sunday, one minute
        // earlier than endOfDayOfWeek's 23:59:59.
        return parseTimestamp(TimeUtils.formatIsoDate(endTime) + " 23:59");
    }


    /**
     * 日期显示：如2019.07.10
     *
     * @param date_s
     * @return
     */
    public static String formatDateDot(long date_s) {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        SimpleDateFormat sdfm = new SimpleDateFormat("yyyy.MM.dd");

        Date out = new Date(date_s * 1000);
        return sdfm.format(out);
    }


    /**
     * 获取当前年份
     *
     * @return
     */
    public static int getCurrentYear() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.YEAR);
    }


    /**
     * 获取当前是1月-12月几月
     *
     * @return
     */
    public static int getCurrentMonth() {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH starts at 0, so adding 1 gives 1–12; the value is read in the current
        // default zone.
        return cal.get(Calendar.MONTH) + 1;
    }
    /**
     * 获取当前日期是几号
     *
     * @return
     */
    public static int getCurrentDay() {
        Calendar cal = Calendar.getInstance();
        // Read in whatever default zone is current when called.
        return cal.get(Calendar.DAY_OF_MONTH);
    }


    /**
     * 完整的日期+时分，显示如： 2019-12-11 21:00
     *
     * @param date_s
     * @return
     */
    public static String formatDateTimeMinute(long date_s) {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        // Produces the same output as formatYmdHm.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date out = new Date(date_s * 1000);
        return format.format(out);
    }

    /**
     * 完整的日期+时分，显示如： 2019-12-11 21:00
     *
     * @param date_s
     * @return
     */
    public static String formatYmdHm(long date_s) {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date out = new Date(date_s * 1000);
        return format.format(out);
    }

    /**
     * 获取当前小时
     *
     */
    public static int getCurrentHour() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.HOUR_OF_DAY);
    }
    /**
     * 获取当前分钟
     *
     */
    public static int getCurrentMinute() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.MINUTE);
    }

    /**
     * 短日期显示，当年只显示月日，跨年显示年月日，后附星期
     *
     * @param date_s UTC秒
     * @return
     */
    public static String formatDateAdaptive(long date_s) {
        //是否当年
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        // Whether the date is in the current year is decided before the pattern is chosen: the
        // same GMT+8 year drops the year. Unlike the other VSchool patterns, these are
        // zero-padded, for example "05/03".
        boolean isCurrentYear = formatYear(date_s).equals(formatYear(currentTimeSeconds()));
        SimpleDateFormat format;

        if (isCurrentYear) {
            if (LanguageUtils.isVSchool()) {
                format = new SimpleDateFormat("dd/MM");
            } else {
                format = new SimpleDateFormat("MM-dd");
            }
        } else {
            if (LanguageUtils.isVSchool()) {
                format = new SimpleDateFormat("dd/MM/yyyy");
            } else {
                format = new SimpleDateFormat("yyyy-MM-dd");
            }
        }
        Date out = new Date(date_s * 1000);
        // The weekday name is added in both cases, for example "12-11 周三".
        return format.format(out) + " " + getWeekdayName(date_s);
    }


    /**
     * 时间显示：
     * 如果是同一年，则显示月日 时分
     * 否则，显示年月日 时分
     *
     * @return
     */
    public static String formatSmartDateTime(long time_s) {

        //当前是否是今年
        if (isSameYearAsNow(time_s)) {
            // Makes the same year-based choice as the last branch of formatCommentTime.
            return formatShortDateTime(time_s);
        } else {
            return formatDateTimeShort(time_s);
        }

    }


    public static String formatDayOfMonth(long time_s) {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        SimpleDateFormat format;

        // Two-digit day such as "05"; callers compare it as text or pass it to Integer.parseInt.
        format = new SimpleDateFormat("dd");
        Date out = new Date(time_s * 1000);
        return format.format(out);
    }


    /**
     * 显示年月日 星期几 如2019-08-11 周一
     *
     * @return
     */
    public static String formatDateWithWeekday(long time) {

        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        SimpleDateFormat format;
        // The date part follows formatDate in both styles, with getWeekdayName's result after a
        // space.
        if (LanguageUtils.isVSchool()) {
            format = new SimpleDateFormat("d/M/yyyy");
        } else {
            format = new SimpleDateFormat("yyyy-MM-dd");
        }

        Date out = new Date(time * 1000);
        return format.format(out) + " " + getWeekdayName(time);
    }


    /**
     * 相对日期时间显示：
     * 相同年：
     * 相同日则显示时间，否则，显示日期时间
     * 不同年则显示年月日 时分
     *
     * @return
     */
    public static String formatRelativeTime(long date_s) {

        // Same rules as formatRelativeDateTime: only the year, month and day-of-month are compared,
        // and both in GMT+8.
        long currData_s = System.currentTimeMillis() / 1000;
        String currYear = formatYear(currData_s);
        String dataYear = formatYear(date_s);
        if (currYear.equals(dataYear)) {

            // Reaches this check only when the GMT+8 years match, so the comparison comes down to
            // month and day.
            if (isSameDay(currData_s, date_s)) {
                return formatTime(date_s);
            } else {
                return formatShortDateTime(date_s);
            }
        } else {
            return formatDateTimeShort(date_s);
        }
    }


    /**
     * 小时显示： 2019-07-10 21:00 -->21
     *
     * @return
     */
    public static String formatHour(long date_s) {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        // Two-digit hour on the 24-hour clock in GMT+8.
        SimpleDateFormat format = new SimpleDateFormat("HH");
        Date out = new Date(date_s * 1000);
        return format.format(out);
    }


    /**
     * 分钟显示： 2019-07-10 21:00 -->00
     *
     * @return
     */
    public static String formatMinute(long date_s) {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        SimpleDateFormat format = new SimpleDateFormat("mm");
        Date out = new Date(date_s * 1000);
        return format.format(out);
    }


    /**
     * 一天的时间显示：
     * 如22:30
     *
     * @return
     */
    public static String formatTime(long time_s) {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        // Zero-padded 24-hour clock in GMT+8; the relative and range formatters use it for the
        // time part.
        SimpleDateFormat sdfm = new SimpleDateFormat("HH:mm");
        Date out = new Date(time_s * 1000);
        return sdfm.format(out);
    }

    /**
     * 秒显示： 2019-07-10 21:00:12 -->12
     *
     * @return
     */
    public static String formatSecond(long date_s) {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        SimpleDateFormat format = new SimpleDateFormat("ss");
        Date out = new Date(date_s * 1000);
        return format.format(out);
    }


    /**
     * 日期显示，如2019-12-11周三 21:00
     *
     * @param date_s
     * @return
     */
    public static String formatDateWeekTimeIso(long date_s) {
        // Produces the same output as formatFullDateWeekTime.
        return TimeUtils.formatDate(date_s) + " " + getWeekdayName(date_s) + " " + TimeUtils.formatTime(date_s);
    }


    /**
     * 当前是否是今年
     *
     * @param date_s
     * @return
     */
    public static boolean isSameYearAsNow(long date_s) {

        long currData_s = System.currentTimeMillis() / 1000;
        String currYear = formatYear(currData_s);
        String dataYear = formatYear(date_s);
        // True for any moment in the current GMT+8 calendar year, because only the year strings
        // are compared.
        if (currYear.equals(dataYear)) {
            return true;
        } else {
            return false;
        }
    }


}
