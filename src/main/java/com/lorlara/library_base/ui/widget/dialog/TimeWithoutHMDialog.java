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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.jaaksi.pickerview.adapter.WheelAdapter;
import org.jaaksi.pickerview.widget.BasePickerView;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;
import org.jaaksi.pickerview.widget.PickerView;

/**
 * Bottom dialog with year, month and day wheels (no hour and minute). Times are in seconds, the
 * chosen day at 00:00. Years run from 2000 to next year.
 */
public class TimeWithoutHMDialog extends AppCompatDialog {

    /**
     * Every callback has an empty default; confirm reports the chosen day to onTimeConfirm,
     * onStartSelected and onEndSelected alike, and the caller decides what the day is for.
     */
    public interface OnTimeSelectListener {
        default void onTimeConfirm(long time) {
        }

        default void onStartSelected(long time) {
        }

        default void onEndSelected(long time) {
        }

        default void onTimeChanged(long time) {
        }

        default void onCancel() {
        }
    }

    private static final int FIRST_YEAR = 2000;

    private final Context context;
    private final List<String> years = new ArrayList<>();
    private final List<String> months = new ArrayList<>();
    private final List<String> dayLabels = new ArrayList<>();
    private PickerView yearPicker, monthPicker, dayPicker;
    private TextView titleView;
    private String titleText;
    private OnTimeSelectListener listener;

    public TimeWithoutHMDialog(Context context) {
        super(context);
        this.context = context;
        int lastYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        for (int i = FIRST_YEAR; i <= lastYear; i++) {
            years.add(String.valueOf(i));
        }
        for (int i = 1; i <= 12; i++) {
            months.add(i < 10 ? "0" + i : String.valueOf(i));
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time_picker_year_month_day);
        titleView = findViewById(R.id.tv_title);
        yearPicker = findViewById(R.id.pv_year);
        monthPicker = findViewById(R.id.pv_month);
        dayPicker = findViewById(R.id.pv_day);
        setupWheel(yearPicker, years);
        setupWheel(monthPicker, months);
        setupWheel(dayPicker, dayLabels);
        BasePickerView.OnSelectedListener changed = (pickerView, selected) -> {
            if (pickerView != dayPicker) {
                refreshDays(dayPicker.getSelectedPosition());
            }
            if (listener != null) listener.onTimeChanged(selectedTime());
        };
        yearPicker.setOnSelectedListener(changed);
        monthPicker.setOnSelectedListener(changed);
        dayPicker.setOnSelectedListener(changed);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (listener != null) listener.onCancel();
            dismiss();
        });
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            long time = selectedTime();
            if (listener != null) {
                listener.onTimeConfirm(time);
                listener.onStartSelected(time);
                listener.onEndSelected(time);
            }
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

    /** Fills the day wheel for the chosen month, keeping dayIndex where the month has that day. */
    private void refreshDays(int dayIndex) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(FIRST_YEAR + Math.max(0, yearPicker.getSelectedPosition()), Math.max(0, monthPicker.getSelectedPosition()), 1);
        int count = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayLabels.clear();
        for (int i = 1; i <= count; i++) {
            dayLabels.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        setupWheel(dayPicker, dayLabels);
        dayPicker.setSelectedPosition(Math.max(0, Math.min(dayIndex, count - 1)));
    }

    private long selectedTime() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(FIRST_YEAR + Math.max(0, yearPicker.getSelectedPosition()), Math.max(0, monthPicker.getSelectedPosition()),
                Math.max(0, dayPicker.getSelectedPosition()) + 1);
        return c.getTimeInMillis() / 1000L;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    /** Opens on the day of time (seconds). */
    public void showWithTime(long time) {
        show();
        titleView.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
        titleView.setText(titleText);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time * 1000L);
        yearPicker.setSelectedPosition(Math.max(0, Math.min(years.size() - 1, c.get(Calendar.YEAR) - FIRST_YEAR)));
        monthPicker.setSelectedPosition(c.get(Calendar.MONTH));
        refreshDays(c.get(Calendar.DAY_OF_MONTH) - 1);
    }
}
