/*
 * Converts between reminder choices and times in seconds. applyReminderOffset maps one of seven
 * localized reminder titles to a remind time before createTime. getReminderText,
 * getReminderTextWithContext and getAfterReminderText turn a createTime and remindTime pair back
 * into a localized label. The remaining methods format a time range and convert a yyyy-MM-dd date
 * to epoch seconds.
 */
package com.lorlara.library_base.utils;

import android.content.Context;

import com.lorlara.library_base.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ReminderUtils {
    static {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
    }


    /**
     * The titles are read from resources on each call, and mRemindText must equal one of them
     * exactly. Titles 0 to 6 subtract 0 s, 5 min, 15 min, 30 min, 1 h, 1 day and 1 week; for
     * example, createTime 10000 with title 2 gives 9100. Any other text returns 0 rather than
     * createTime, and a null text throws.
     */
    public static long applyReminderOffset(long createTime, String mRemindText) {
        String title0 = com.blankj.utilcode.util.Utils.getApp().getString(R.string.remind_title0);
        String title1 = com.blankj.utilcode.util.Utils.getApp().getString(R.string.remind_title1);
        String title2 = com.blankj.utilcode.util.Utils.getApp().getString(R.string.remind_title2);
        String title3 = com.blankj.utilcode.util.Utils.getApp().getString(R.string.remind_title3);
        String title4 = com.blankj.utilcode.util.Utils.getApp().getString(R.string.remind_title4);
        String title5 = com.blankj.utilcode.util.Utils.getApp().getString(R.string.remind_title5);
        String title6 = com.blankj.utilcode.util.Utils.getApp().getString(R.string.remind_title6);
        String[] titles = {title0, title1, title2, title3, title4, title5, title6};
        if (mRemindText.equals(titles[0])) {
            return createTime;
        } else if (mRemindText.equals(titles[1])) {
            return createTime - 300; //  5 * 60
        } else if (mRemindText.equals(titles[2])) {
            return createTime - 900; //  15 * 60
        } else if (mRemindText.equals(titles[3])) {
            return createTime - 1800; //  30 * 60
        } else if (mRemindText.equals(titles[4])) {
            return createTime - 3600; //  60 * 60
        } else if (mRemindText.equals(titles[5])) {
            return createTime - 86400;  // 24 * 3600
        } else if (mRemindText.equals(titles[6])) {
            return createTime - 604800;  //7 * 86400
        }
        return 0;
    }

    public static String getReminderText(long createTime, long remindTime) {
        String title0 = com.blankj.utilcode.util.Utils.getApp().getString(R.string.remind_title0);

        String beforeSuf = com.blankj.utilcode.util.Utils.getApp().getString(R.string.minute_before_text);
        String noneText = com.blankj.utilcode.util.Utils.getApp().getString(R.string.none_text);
        // Whole minutes between the two times: a gap of 900 s gives 15, shown as "15" followed by
        // the minute suffix.
        long min = (createTime - remindTime) / 60;
        // Equal times return the first reminder title before any minute label is built.
        if (createTime == remindTime) {
            return title0;
        }
        // Only exactly 60, 1440 and 10080 minutes map to the hour, day and week labels; any other
        // value of 60 or more, such as 120, falls through to the none text.
        if (min < 60) {
            return min + beforeSuf;
        } else if (min == 60) {
            return com.blankj.utilcode.util.Utils.getApp().getString(R.string.hour_before_text);
        } else if (min == 24 * 60) {
            return com.blankj.utilcode.util.Utils.getApp().getString(R.string.day_before_text);
        } else if (min == 7 * 24 * 60) {
            return com.blankj.utilcode.util.Utils.getApp().getString(R.string.week_before_text);
        }
        return noneText;
    }

    /**
     * Same mapping as getReminderText, but every string comes from the given Context instead of
     * the global application.
     */
    public static String getReminderTextWithContext(Context ctx, long createTime, long remindTime) {
        String title0 = ctx.getString(R.string.remind_title0);

        String beforeSuf = ctx.getString(R.string.minute_before_text);

        String noneText = ctx.getString(R.string.none_text);
        long min = (createTime - remindTime) / 60;
        if (createTime == remindTime) {
            return title0;
        }
        if (min < 60) {
            return min + beforeSuf;
        } else if (min == 60) {
            return ctx.getString(R.string.hour_before_text);
        } else if (min == 24 * 60) {
            return ctx.getString(R.string.day_before_text);
        } else if (min == 7 * 24 * 60) {
            return ctx.getString(R.string.week_before_text);
        }
        return noneText;
    }

    /**
     * Same thresholds as getReminderText but with "after" labels. minute_after_text is used as a
     * format string with the minute count passed as a string, and unmatched values of 60 or more
     * return an empty string instead of the none text.
     */
    public static String getAfterReminderText(long createTime, long remindTime) {
        long min = (createTime - remindTime) / 60;
        String str = "";
        if (createTime == remindTime) {
            return com.blankj.utilcode.util.Utils.getApp().getString(R.string.remind_title0);
        } else if (min < 60) {
            str = com.blankj.utilcode.util.Utils.getApp().getString(R.string.minute_after_text);
            str = String.format(str, min + "");
        } else if (min == 60) {
            str = com.blankj.utilcode.util.Utils.getApp().getString(R.string.hour_after_text);
        } else if (min == 24 * 60) {
            str = com.blankj.utilcode.util.Utils.getApp().getString(R.string.day_after_text);
        } else if (min == 7 * 24 * 60) {
            str = com.blankj.utilcode.util.Utils.getApp().getString(R.string.week_after_text);
        }
        return str;
    }

    public static String formatTimeRange(int createTime, int remindTime) {
        return TimeUtils.formatDateTimeCn(createTime) + "~" + TimeUtils.formatTime(remindTime);
    }

    /**
     * 将年月日转成秒
     *
     * @param dateWithRange 日期（如 2000-12-12）
     */
    public static long parseDateToEpochSeconds(String dateWithRange) {

        // " 00:00" is appended to fit this pattern, so "2000-12-12" is parsed as "2000-12-12
        // 00:00" in the default time zone and the milliseconds are divided by 1000; an unparsable
        // date is logged and 0 is returned.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm");
        long timestamp = 0;
        String dayTime = dateWithRange + " 00:00";
        try {
            Date date = sdf.parse(dayTime);
            timestamp = date.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }
}
