/*
 * Picks a moment to the minute from three wheels and returns it as Unix seconds. The constructors
 * build all label lists up front: day labels from each bean's date and week unless given, minute
 * labels 00–59 unless given, and hour labels always 00–23. showWithTime, showTime and show(time,
 * title) all open the dialog through show(), then set the title and turn the wheels to the given
 * time. Confirm turns the three positions back into seconds through selectedTime, and cancel calls
 * onCancel. Neither callback runs when no listener is set.
 */
package com.lorlara.library_base.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.ScreenUtils;
import com.lorlara.library_base.R;
import com.lorlara.library_base.bean.TimeSelectorBean;
import com.lorlara.library_base.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.jaaksi.pickerview.adapter.WheelAdapter;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;
import org.jaaksi.pickerview.widget.PickerView;

/**
 * Bottom dialog with three wheels, day, hour and minute; the choice is reported in seconds.
 * By default the days are today and the 59 after it and the minutes run 00 to 59; the second
 * constructor hides the title row, the third takes its own days and minute labels.
 */
public class TimeDialog extends AppCompatDialog {

    public interface OnTimeSelectListener {
        void onTimeSelected(long time);

        void onCancel();
    }

    private final Context context;
    private final boolean showTitle;
    /**
     * Timestamps are in seconds. The day wheel's position indexes this list directly, so custom
     * dayLabels must line up with it entry for entry.
     */
    private final List<TimeSelectorBean> days;
    private final List<String> dayLabels;
    /**
     * Each label must parse as an integer minute, because selectedTime and show both read the
     * minute from the label text, not from the position. A custom list such as 00, 15, 30, 45
     * works this way.
     */
    private final List<String> minuteLabels;
    private final List<String> hourLabels = new ArrayList<>();
    private PickerView dayPicker, hourPicker, minutePicker;
    private TextView titleView;
    private OnTimeSelectListener listener;

    public TimeDialog(Context context) {
        this(context, true);
    }

    public TimeDialog(Context context, boolean showTitle) {
        this(context, showTitle, TimeUtils.buildDaysList59(), null, null);
    }

    public TimeDialog(Context context, List<TimeSelectorBean> days, List<String> dayLabels, List<String> minuteLabels) {
        this(context, true, days, dayLabels, minuteLabels);
    }

    private TimeDialog(Context context, boolean showTitle, List<TimeSelectorBean> days, List<String> dayLabels, List<String> minuteLabels) {
        super(context);
        this.context = context;
        this.showTitle = showTitle;
        this.days = days;
        if (dayLabels == null) {
            dayLabels = new ArrayList<>();
            for (TimeSelectorBean day : days) {
                dayLabels.add(day.getDate() + " " + day.getWeek());
            }
        }
        this.dayLabels = dayLabels;
        if (minuteLabels == null) {
            minuteLabels = new ArrayList<>();
            for (int i = 0; i < 60; i++) {
                minuteLabels.add(twoDigits(i));
            }
        }
        this.minuteLabels = minuteLabels;
        for (int i = 0; i < 24; i++) {
            hourLabels.add(twoDigits(i));
        }
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.7f;
        lp.width = ScreenUtils.getScreenWidth();
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog_default_slide_bottom_with_alpha);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Pads 0 to 9 with a zero, so 7 becomes "07" and 42 stays "42".
     */
    private static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time_picker);
        titleView = findViewById(R.id.tv_title);
        dayPicker = findViewById(R.id.pv_day);
        hourPicker = findViewById(R.id.pv_hour);
        minutePicker = findViewById(R.id.pv_minute);
        setupWheel(dayPicker, dayLabels);
        setupWheel(hourPicker, hourLabels);
        setupWheel(minutePicker, minuteLabels);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (listener != null) listener.onCancel();
            dismiss();
        });
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            if (listener != null) listener.onTimeSelected(selectedTime());
            dismiss();
        });
    }

    private void setupWheel(PickerView pickerView, List<String> items) {
        pickerView.setAdapter(new WheelAdapter() {
            @Override
            public int getItemCount() {
                return items.size();
            }

            @Override
            public Object getItem(int index) {
                return items.get(index);
            }
        });
        pickerView.setCenterDecoration(new DefaultCenterDecoration(context)
                .setLineColor(context.getResources().getColor(R.color.common_divider))
                .setLineWidth(0.8f));
    }

    /** The chosen day at the chosen hour and minute, in seconds. */
    private long selectedTime() {
        Calendar c = Calendar.getInstance();
        // Math.max falls back to the first entry when a wheel reports -1. The day's seconds become
        // milliseconds, then hour and minute replace that day's own time in the default time zone.
        // For example, a midnight day with hour position 9 and minute label "30" gives 09:30:00 on
        // that day.
        c.setTimeInMillis(days.get(Math.max(0, dayPicker.getSelectedPosition())).getTimeStamp() * 1000L);
        c.set(Calendar.HOUR_OF_DAY, Math.max(0, hourPicker.getSelectedPosition()));
        // With labels 00, 15, 30, 45, position 2 gives minute 30, not 2.
        c.set(Calendar.MINUTE, Integer.parseInt(minuteLabels.get(Math.max(0, minutePicker.getSelectedPosition()))));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Seconds and milliseconds are zeroed so the result is a whole minute before it is divided
        // back to seconds.
        return c.getTimeInMillis() / 1000L;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void showWithTime(long time) {
        show(time, null);
    }

    public void showTime(long time, String title) {
        show(time, title);
    }

    /**
     * Opens on time (seconds): its day if listed, else the first day, its hour, and its minute or
     * the last minute label before it.
     */
    public void show(long time, String title) {
        // show() must come first: on the first call it runs onCreate, which assigns titleView and
        // the pickers used below.
        show();
        titleView.setVisibility(showTitle && !TextUtils.isEmpty(title) ? View.VISIBLE : View.GONE);
        titleView.setText(title);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time * 1000L);
        int dayIndex = 0;
        Calendar day = Calendar.getInstance();
        // Days match by year and day of year in the default time zone, so any moment within that
        // day matches. A time outside the list stays on index 0.
        for (int i = 0; i < days.size(); i++) {
            day.setTimeInMillis(days.get(i).getTimeStamp() * 1000L);
            if (day.get(Calendar.YEAR) == c.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR)) {
                dayIndex = i;
                break;
            }
        }
        int minuteIndex = 0;
        // Keeps the last label not above the minute, which with ascending labels is the nearest at
        // or below it. Labels 00, 15, 30, 45 and minute 40 give index 2, and a minute below every
        // label leaves index 0.
        for (int i = 0; i < minuteLabels.size(); i++) {
            if (Integer.parseInt(minuteLabels.get(i)) <= c.get(Calendar.MINUTE)) {
                minuteIndex = i;
            }
        }
        dayPicker.setSelectedPosition(dayIndex);
        // Hour labels run 00 to 23, so the hour of day is its own position.
        hourPicker.setSelectedPosition(c.get(Calendar.HOUR_OF_DAY));
        minutePicker.setSelectedPosition(minuteIndex);
    }
}
