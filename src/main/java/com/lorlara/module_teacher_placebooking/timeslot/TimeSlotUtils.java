/*
 * Static helpers for booking times expressed in epoch seconds. One group builds a 30-day window
 * from the current moment. buildWeekDates lists its days, and getEndDayTimestamp and
 * isBeyondBookingWindow mark its far edge. Another group turns a timestamp or a pair into display
 * text. It chooses a shorter or longer TimeUtils format depending on whether the values share the
 * current year, month and day. formatOverlapRange clips a range to a meeting before formatting it,
 * and the two rounding helpers snap a time to a half-hour mark.
 */
package com.lorlara.module_teacher_placebooking.timeslot;

import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_teacher_placebooking.bean.WeekDateBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class TimeSlotUtils {





    /*计算30天的星期列*/

    public static List<WeekDateBean> buildWeekDates(){
        // The calendar is never reset to midnight, so every entry keeps the current time of day.
        // The list has 31 entries: today first and marked selected, then the next 30 days.
        // Calendar.add rolls across month and year ends, for example Jan 31 becomes Feb 1.
        List<WeekDateBean> weekDates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

        weekDates.add(new WeekDateBean(calendar.getTimeInMillis()/1000l,TimeUtils.formatShortDayMonth(calendar.getTimeInMillis()/1000l)

                ,TimeUtils.getWeekdayName(calendar.getTimeInMillis()/1000l),true));
        for (int i=0;i<30;i++){
            calendar.add(Calendar.DATE,1);
            weekDates.add(new WeekDateBean(calendar.getTimeInMillis()/1000l,TimeUtils.formatShortDayMonth(calendar.getTimeInMillis()/1000l),TimeUtils.getWeekdayName(calendar.getTimeInMillis()/1000l),false));

        }
        return weekDates;


    }




    /**
     * Today yields only the time. Another day of this year uses formatDateTimeCn, and any other
     * year uses formatDateTimeShort, which compares against the year text of the present moment.
     */
    public static String formatRelativeTime(long timeStamp) {
        long nowTime = System.currentTimeMillis() / 1000l;
        String nowYear = TimeUtils.formatYear(nowTime);
        String timeStampYear = TimeUtils.formatYear(timeStamp);
        if (nowYear.equals(timeStampYear)) {
            if (TimeUtils.isSameDay(nowTime, timeStamp))//同一天内
                return TimeUtils.formatTime(timeStamp);
            else//同一年的不同天
                return TimeUtils.formatDateTimeCn(timeStamp);
        } else//不同年
            return TimeUtils.formatDateTimeShort(timeStamp);
    }



    /**
     * Clips the range from startTimeStamp to endTimeStamp to the meeting span and formats the
     * overlap through formatTimeRange. Example with a 9:00–10:00 meeting: 8:30–9:30 gives 9:00 to
     * 9:30, 9:15–10:30 gives 9:15 to 10:00, and a start at or after 10:00 gives an empty string.
     */
    public static String formatOverlapRange(long meetingStartTimeStamp,long meetingEndTimeStamp,long startTimeStamp,long endTimeStamp){
        if(startTimeStamp < meetingStartTimeStamp){

            if(endTimeStamp <= meetingEndTimeStamp){
                return formatTimeRange(meetingStartTimeStamp, endTimeStamp);
            }else{
                return formatTimeRange(meetingStartTimeStamp, meetingEndTimeStamp);
            }
        }else if(startTimeStamp <meetingEndTimeStamp){
            if(endTimeStamp <= meetingEndTimeStamp){
                return formatTimeRange(startTimeStamp, endTimeStamp);
            }else {
                // If the clipped start and the meeting end render to the same formatTime text, the
                // overlap is empty text rather than a range whose two ends look identical.
                if(!TimeUtils.formatTime(startTimeStamp).equals(TimeUtils.formatTime(meetingEndTimeStamp)))
                    return formatTimeRange(startTimeStamp, meetingEndTimeStamp);
                else//遇到该scheduleStartTime time 等于meetingEndTime time情况
                    return "";
            }
        }else{
            return "";
        }
    }

    /*计算30天的结束时间戳*/
    public static long getEndDayTimestamp(){

        // Uses the same UTC+8 calendar as buildWeekDates and adds one day thirty times, returning
        // on the thirtieth. The result is the current moment plus 30 days in seconds, which
        // matches the last entry of buildWeekDates when both run at the same moment.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

        for (int i=0;i<30;i++){
            calendar.add(Calendar.DATE,1);
            if(i==29)
                return calendar.getTimeInMillis()/1000l;
        }
        return 0;

    }


    /**
     * 获取日、周、月时间格式字符串
     *
     * @param startTime 需要转换的时间戳
     * @param endTime   需要转换的时间戳
     */
    public static String formatDateRange(long startTime, long endTime) {
        // Chooses a format by comparing year, month and day texts. If both ends fall on the same
        // day, the end shows only its time, as in "date weekday 09:00~10:00". A shared year other
        // than the current one uses formatDate for the start. Ends in different years use
        // formatDate on both sides, joined by "-" instead of "~".
        long nowTime = System.currentTimeMillis() / 1000l;
        if (TimeUtils.formatYear(startTime).equals(TimeUtils.formatYear(endTime))) {
            if (TimeUtils.formatYear(nowTime).equals(TimeUtils.formatYear(startTime))) {
                if (TimeUtils.formatMonth(startTime).equals(TimeUtils.formatMonth(endTime)) && TimeUtils.formatDayOfMonth(startTime).equals(TimeUtils.formatDayOfMonth(endTime))) {
                    return TimeUtils.formatShortDayMonth(startTime)+" "+TimeUtils.getWeekdayName(startTime) + " " + TimeUtils.formatTime(startTime) + "~" + TimeUtils.formatTime(endTime);
                } else {
                    return TimeUtils.formatShortDayMonth(startTime)+" "+TimeUtils.getWeekdayName(startTime) + " " + TimeUtils.formatTime(startTime) + "~" + TimeUtils.formatShortDayMonth(endTime)+" "+TimeUtils.getWeekdayName(endTime) + " " + TimeUtils.formatTime(endTime);
                }

            } else {


                if(TimeUtils.formatMonth(startTime).equals(TimeUtils.formatMonth(endTime)) && TimeUtils.formatDayOfMonth(startTime).equals(TimeUtils.formatDayOfMonth(endTime))){
                    return TimeUtils.formatDate(startTime)+" "+TimeUtils.getWeekdayName(startTime) + " " + TimeUtils.formatTime(startTime) + "~" + TimeUtils.formatTime(endTime);
                }else{
                    return TimeUtils.formatDate(startTime)+" "+TimeUtils.getWeekdayName(startTime) + " " + TimeUtils.formatTime(startTime) + "~" + TimeUtils.formatShortDayMonth(endTime)+" "+TimeUtils.getWeekdayName(endTime) + " " + TimeUtils.formatTime(endTime);
                }

            }


        } else {
            return TimeUtils.formatDate(startTime)+" "+TimeUtils.getWeekdayName(startTime) + " " + TimeUtils.formatTime(startTime) + "-" + TimeUtils.formatDate(endTime)+" "+TimeUtils.getWeekdayName(endTime) + " " + TimeUtils.formatTime(endTime);
        }
    }


    /**
     * 获取日、周、月时间格式字符串
     *
     * @param startTime 需要转换的时间戳
     * @param endTime   需要转换的时间戳
     */
    public static String formatTimeRange(long startTime, long endTime) {
        // Both ends on today's date show times only. Both in the current year but not both today
        // use formatShortDateTime; the two inner else branches give identical output. If either
        // end lies outside the current year, formatDateTimeShort is used for both.
        long nowTime = System.currentTimeMillis() / 1000l;
        if (TimeUtils.formatYear(startTime).equals(TimeUtils.formatYear(nowTime)) && TimeUtils.formatYear(endTime).equals(TimeUtils.formatYear(nowTime))) {

            if (TimeUtils.formatMonth(startTime).equals(TimeUtils.formatMonth(nowTime)) && TimeUtils.formatMonth(endTime).equals(TimeUtils.formatMonth(nowTime))) {
                if (TimeUtils.formatDayOfMonth(startTime).equals(TimeUtils.formatDayOfMonth(nowTime)) && TimeUtils.formatDayOfMonth(endTime).equals(TimeUtils.formatDayOfMonth(nowTime))) {
                    return TimeUtils.formatTime(startTime) + "~" + TimeUtils.formatTime(endTime);
                } else {
                    return TimeUtils.formatShortDateTime(startTime) + "~" + TimeUtils.formatShortDateTime(endTime);
                }
            } else {
                return TimeUtils.formatShortDateTime(startTime) + "~" + TimeUtils.formatShortDateTime(endTime);
            }
        } else {

            return TimeUtils.formatDateTimeShort(startTime) + "~" + TimeUtils.formatDateTimeShort(endTime);
        }
    }


    /**
     * Rounds up to the next :00 or :30 by adding whole minutes, so the seconds within the minute
     * stay unchanged. For example, 10:17:40 becomes 10:30:40 and 10:45 becomes 11:00. Times
     * already on :00 or :30 are returned as they are.
     */
    public static long roundUpToHalfHour(long timeStamp){
        int minute  = Integer.parseInt(TimeUtils.formatMinute(timeStamp));

        if(minute== 0 || minute == 30){
            return timeStamp;

        }else if(minute < 30){
            int needMinute = 30 - minute;
            return timeStamp + needMinute*60;

        }else if(minute > 30){
            int needMinute = 60 - minute;
            return timeStamp + needMinute*60;

        }

        return timeStamp;
    }

    /**
     * Subtracts whole minutes back to the previous :00 or :30, leaving the seconds as they are.
     * For example, 10:47 becomes 10:30 and 10:12 becomes 10:00.
     */
    public static long roundDownToHalfHour(long timeStamp){
        int minute  = Integer.parseInt(TimeUtils.formatMinute(timeStamp));

        if(minute== 0 || minute == 30){
            return timeStamp;

        }else if(minute >= 30){
            int needMinute = minute - 30;
            return timeStamp - needMinute*60;

        }else if(minute < 30){
            int needMinute = minute;
            return timeStamp - needMinute*60;

        }

        return timeStamp;
    }


    /**
     * Expects seconds and compares against a fresh now-plus-30-days value on each call. A
     * timestamp exactly at that edge counts as beyond the window.
     */
    public static boolean isBeyondBookingWindow(long timestamp) {
        return timestamp >= getEndDayTimestamp();
    }
}
