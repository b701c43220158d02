/*
 * Turns Unix timestamps given in seconds into dash- and Chinese-formatted date and time strings,
 * splits dash-separated date strings into numbers, and formats durations. Each method that formats
 * a single timestamp multiplies it by 1000 to get milliseconds. It also first sets the JVM-wide
 * default time zone to GMT+8. SimpleDateFormat and Calendar objects created later in the process
 * therefore read GMT+8, including those in getCurrentYear, getCurrentMonth and getCurrentDay.
 * parseDateTime feeds getWeekdayName, and formatWithPattern backs formatIsoDate.
 */
package com.lorlara.camp.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {
    /**
     * 格式化输出时间
     */
    public static String formatDate(final long ts) {
        final TimeZone tz = TimeZone.getTimeZone("GMT+8");
        // The SimpleDateFormat created next picks up this default zone, so the text is in GMT+8
        // whatever the device zone is. The default stays changed after the method returns.
        TimeZone.setDefault(tz);
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // ts is in seconds; for example, 86400 becomes 86,400,000 ms.
        return format.format(new Date(ts * 1000));
    }


    public static String formatDateTime(long ts) {
        final TimeZone tz = TimeZone.getTimeZone("GMT+8");
        TimeZone.setDefault(tz);
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(ts * 1000));
    }

    /**
     * 时间戳转时间
     *
     * @param ts
     * @return
     */
    public static String formatTime(long ts) {
        final TimeZone tz = TimeZone.getTimeZone("GMT+8");
        TimeZone.setDefault(tz);
        final SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date(ts * 1000));
    }

    /**
     * 时间戳转时间，月、日
     *
     * @param ts
     * @return
     */
    public static String formatMonthDay(long ts) {
        final TimeZone tz = TimeZone.getTimeZone("GMT+8");
        TimeZone.setDefault(tz);
        final Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(ts * 1000));
        // Calendar.MONTH is zero-based, hence the +1. Month and day are zero-padded to two digits,
        // so month 3, day 7 gives 03月07日.
        int month = cal.get(Calendar.MONTH) + 1;
        String months = "";
        if (month < 10) {
            months = "0" + month;
        } else {
            months += month;
        }
        int day = cal.get(Calendar.DAY_OF_MONTH);
        String days = "";
        if (day < 10) {
            days = "0" + day;
        } else {
            days += day;
        }
        return months + "月" + days + "日";
    }

    /**
     * 时间戳转年、月、日
     *
     * @param ts
     * @return
     */
    public static String formatYearMonthDay(long ts) {
        final TimeZone tz = TimeZone.getTimeZone("GMT+8");
        TimeZone.setDefault(tz);
        final Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(ts * 1000));
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Unlike formatMonthDay, nothing is padded here, so month 3, day 7 gives 3月7日.
        return year + "年" + month + "月" + day + "日";
    }


    public static String formatHoursMinutes(long sec) {
        // For sec 3725, hours is 1 and minutes is 2, and the leftover 5 seconds are dropped,
        // giving 1时2分. No time zone is involved.
        long hours = sec / 3600;
        long minutes = sec % 3600 / 60;
        return hours + "时" + minutes + "分";
    }


    /**
     * 格式化输出时间
     */
    public static String formatDateDash(final long ts) {
        final TimeZone tz = TimeZone.getTimeZone("GMT+8");
        TimeZone.setDefault(tz);
        final Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(ts * 1000));
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Month and day are not padded, unlike formatDate, whose yyyy-MM-dd pattern pads them.
        return year + "-" + month + "-" + day;
    }

    private static String formatWithPattern(Date dateTime, String pattern) {
        SimpleDateFormat format4Date = new SimpleDateFormat(pattern);
        return format4Date.format(dateTime);
    }

    /**
     * 格式化输出时间
     */
    public static String formatIsoDate(final long ts) {
        final TimeZone tz = TimeZone.getTimeZone("GMT+8");
        TimeZone.setDefault(tz);
        final Date date = new Date(ts * 1000);
        final Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // The Calendar round trip keeps the same instant, so the result matches formatDate for the
        // same ts.
        return formatWithPattern(cal.getTime(), "yyyy-MM-dd");
    }

    public static int getCurrentYear() {
        Calendar cal = Calendar.getInstance();
        // Reads the year in the current default zone, which is GMT+8 once any timestamp formatter
        // has run.
        return cal.get(Calendar.YEAR);
    }

    public static int getYearOf(String date) {
        // Parses the text before the first dash. A null or empty string falls back to 2007, and
        // non-numeric text throws NumberFormatException.
        if (!TextUtils.isEmpty(date) && date.split("-").length > 0) {
            return Integer.parseInt(date.split("-")[0]);
        }
        return 2007;
    }

    public static int getCurrentMonth() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.MONTH) + 1;
    }

    public static int getMonthOf(String date) {
        if (!TextUtils.isEmpty(date) && date.split("-").length > 1) {
            return Integer.parseInt(date.split("-")[1]);
        }
        return 5;
    }

    public static int getDayOf(String date) {
        // The third dash piece must be digits only. A piece followed by a time part, such as "dd
        // HH:mm:ss", makes parseInt throw.
        if (!TextUtils.isEmpty(date) && date.split("-").length > 2) {
            return Integer.parseInt(date.split("-")[2]);
        }
        return 18;
    }

    public static int getCurrentDay() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    public static String getWeekdayName(String datetimestr) {
        String weekdayname = null;
        Date date = parseDateTime(datetimestr);
        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). The method returns null when
            // parseDateTime could not parse the input.
            switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                case 1:
                    weekdayname = "周日";
                    break;
                case 2:
                    weekdayname = "周一";
                    break;
                case 3:
                    weekdayname = "周二";
                    break;
                case 4:
                    weekdayname = "周三";
                    break;
                case 5:
                    weekdayname = "周四";
                    break;
                case 6:
                    weekdayname = "周五";
                    break;
                case 7:
                    weekdayname = "周六";
                    break;
            }
        }
        return weekdayname;

    }

    /**
     * 将两个时间搓相减获取 时、分钟
     *
     * @param end
     * @param start
     * @return
     */
    public static String formatElapsedTime(long end, long start) {
        long diff;
        String the_days = "";
    /*
     * 获得两个时间差的毫秒数
     */
        diff = (end - start) * 1000;

        long min = 60 * 1000;
        long hour = 60 * min;
        long day = 24 * hour;

        // Whole days are folded back into hours. 90000 s gives days 1, hours 1, mins 0, so the
        // result is 25小时. 5400 s gives 1小时30分.
        long days = diff / day;
        long hours = diff / hour - days * 24;
        long mins = diff / min - days * 24 * 60 - hours * 60;
        // Differences under one minute, and negative ones, yield only the hour part.
        if (mins < 1){
            the_days += days * 24 + hours + "小时";
            return the_days;
        }

        the_days = days*24+hours+"小时"+mins+"分";

        return the_days;
    }

    public static Date parseDateTime(String dateTime) {
        if (dateTime != null) {
            StringBuffer dateTimeBuffer = new StringBuffer().append(dateTime);
            String dateTimeString = null;
            try {
                // Keeps the first 19 characters, the length of a yyyy-MM-ddTHH:mm:ss value.
                // Shorter input throws, is caught, and returns null. Anything after character 19
                // is dropped.
                dateTimeString = dateTimeBuffer.substring(0, 19).toString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // Replaces every T with a space and every dash with a slash, so the text fits the
            // yyyy/MM/dd HH:mm:ss pattern.
            dateTimeString = dateTimeString.replace("T", " ").replaceAll("-", "/");
            Date date = null;
            try {
                date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).parse(dateTimeString);
            } catch (ParseException e) {
                // A parse failure leaves date null, and null is returned.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return date;
        }
        return null;
    }
}
