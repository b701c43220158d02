/*
 * Converts Unix times in seconds to GMT+8 year, month, day and date strings, and parses GMT+8
 * date-time text back into seconds. It also shows a bottom dialog with three wheels for year,
 * month and day. showTimePicker uses the formatters to preselect each wheel from the given time.
 * On confirm it builds a date string from the selected labels, parses it with parseTimestamp and
 * passes the seconds to the listener. The formatters and the parser share one fixed GMT+8 zone, so
 * the round trip does not depend on the device's zone.
 */
package com.lorlara.module_user.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.lorlara.module_user.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.jaaksi.pickerview.adapter.WheelAdapter;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;
import org.jaaksi.pickerview.widget.PickerView;

public class TimePickerUtils {


    /**
     * Reads the year in the device's default zone, not GMT+8, so near New Year it can differ from
     * formatYear.
     */
    public static int getCurrentYear() {
        Calendar c = Calendar.getInstance();// 获得系统日历类
        return c.get(Calendar.YEAR);
    }

    /**
     * 天
     */
    public static String formatDay(long time) {
        // The input is seconds; multiplying by 1000L as a long gives Date the milliseconds it
        // needs. For example, 0 is 1970-01-01 08:00 in GMT+8, which gives "01".
        SimpleDateFormat format = new SimpleDateFormat("dd");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));//设置时区为东8区
        return format.format(new Date(time * 1000L));
    }

    public static String formatMonth(long time) {
        SimpleDateFormat format = new SimpleDateFormat("MM");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));//设置时区为东8区
        return format.format(new Date(time * 1000L));
    }


    /**
     * 转换为时间戳
     */
    public static long parseTimestamp(String time) {
        // Expects text without seconds, such as "2020-05-03 10:30", and appends ":00" before
        // parsing. It returns milliseconds divided by 1000.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        time = time + ":00";
        Date date = null;
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime() / 1000;
    }

    public static String formatYear(long time) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));//设置时区为东8区
        return format.format(new Date(time * 1000L));
    }


    /**
     * 格式化为 yyyy-MM-dd
     */
    public static String formatDate(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));//设置时区为东8区
        return format.format(new Date(time * 1000L));
    }


    private static void setupPickerView(Context context, PickerView wv_time, List<String> list) {
        // The adapter reads the list passed in on every call rather than a copy, so each wheel
        // shows exactly its own list.
        wv_time.setAdapter(new WheelAdapter() {
            @Override
            public Object getItem(int index) {
                return list.get(index);
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        });
        wv_time.setCenterDecoration(new DefaultCenterDecoration(context)
                .setLineColor(context.getResources().getColor(R.color.common_divider))
                .setLineWidth(1));
    }

    public static void showTimePicker(Context context, long time, OnTimeSelectedListener listener) {
        List<String> data1 = new ArrayList<>();//年份
        List<String> data2 = new ArrayList<>();
        List<String> data3 = new ArrayList<>();

        int cureentYear = getCurrentYear();
        // Years run from 1980 through the current year inclusive. A time whose year falls outside
        // this range finds no label below.
        for (int i = 1980; i <= cureentYear; i++) {
            data1.add(i + context.getString(R.string.year_text));
        }
        for (int i = 1; i <= 12; i++) {
            data2.add(i + context.getString(R.string.month_text));
        }
        // Always offers 31 days, whatever month is selected.
        for (int i = 1; i <= 31; i++) {
            data3.add(i + context.getString(R.string.day_text));
        }
        final View contentView1 = View.inflate(context, R.layout.user_dialog_wheel_time_picker, null);
        final Dialog dialog = new Dialog(context);
        Window window = dialog.getWindow();
        //弹窗位于屏幕底部
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //设置窗口背景
        //设置弹窗的宽高，宽度是屏幕宽度，高度自定义
        WindowManager.LayoutParams wlp = window.getAttributes();
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        // The width is the full screen width.
        wlp.width = (int) (screenWidth * 1.0f);
        // Height is 60% of ScreenUtils.getScreenHeight(), e.g. 2000 gives 1200.
        wlp.height = (int) (screenHeight * 0.6f);
        window.setAttributes(wlp);
        window.setWindowAnimations(R.style.timedialog_style);

        // Given the setup calls below, pv_name shows years, pv_age shows months and pv_date shows
        // days.
        PickerView pv_name = contentView1.findViewById(R.id.pv_date);
        PickerView pv_age = contentView1.findViewById(R.id.pv_hour);
        PickerView pv_date = contentView1.findViewById(R.id.pv_minute);


        setupPickerView(context, pv_name, data1);
        setupPickerView(context, pv_age, data2);
        setupPickerView(context, pv_date, data3);

        // parseInt drops leading zeros so "05" matches the list entry "5"+month_text. The format
        // calls and the later parse all use GMT+8.
        int po1 = data1.indexOf(Integer.parseInt(formatYear(time)) + context.getString(R.string.year_text));
        int po2 = data2.indexOf(Integer.parseInt(formatMonth(time)) + context.getString(R.string.month_text));
        int po3 = data3.indexOf(Integer.parseInt(formatDay(time)) + context.getString(R.string.day_text));
        // When indexOf returned -1, the wheel falls back to its first entry.
        pv_name.setSelectedPosition(po1 == -1 ? 0 : po1);
        pv_age.setSelectedPosition(po2 == -1 ? 0 : po2);
        pv_date.setSelectedPosition(po3 == -1 ? 0 : po3);
        contentView1.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        contentView1.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            // Dismissing first does not affect the reads below; the wheels keep their selected
            // positions.
            dialog.dismiss();
            int year = pv_name.getSelectedPosition();
            int month = pv_age.getSelectedPosition();
            int day = pv_date.getSelectedPosition();
            // Stripping each suffix leaves bare numbers. For example, indexes 0, 4 and 2 give
            // "1980-5-3 00:00:00".
            String value = data1.get(year).replace(context.getString(R.string.year_text), "") + "-" + data2.get(month).replace(context.getString(R.string.month_text), "") + "-" + data3.get(day).replace(context.getString(R.string.day_text), "") + " 00:00:00";
            int timestamp = (int) TimePickerUtils.parseTimestamp(value);
            listener.onTimeSelected(timestamp);
        });
        dialog.setContentView(contentView1);
        dialog.show();
    }

    /**
     * Receives the chosen date as GMT+8 midnight in seconds since the epoch.
     */
    public interface OnTimeSelectedListener {
        void onTimeSelected(int timestamp);
    }

}
