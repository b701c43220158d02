/*
 * Bottom sheet with two wheel pickers, one for an hour from 0 to 23 and one for a minute from 0 to
 * 59. initViews binds the views, wires the close and confirm buttons, and fills both wheels with
 * zero-padded labels. showAtTime moves the wheels to a given time and shows the popup. On confirm,
 * the chosen hour and minute are joined with today's date and parsed by TimeUtils into a timestamp
 * for the OnTimeSelectListener, and then the popup dismisses.
 */
package com.lorlara.module_teacher_homework.ui.widget.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.lorlara.library_base.ui.widget.popup.BasePopup;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_teacher_homework.R;

import java.util.ArrayList;
import java.util.List;

import org.jaaksi.pickerview.adapter.WheelAdapter;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;
import org.jaaksi.pickerview.widget.PickerView;

public class HomeworkHMSelectPopup extends BasePopup {

    private PickerView hourPicker, minutePicker;
    private TextView sureText;
    private ImageView ivClose;

    private List<String> hourItems;
    private List<String> minuteItems;

    private OnTimeSelectListener listener;

    public HomeworkHMSelectPopup(Context context) {
        super(context, R.layout.teacher_homework_popup_homework_hm_select, ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(455));

    }

    private void bindViews() {
        ivClose = (ImageView) findViewById(R.id.iv_close);
        hourPicker = (PickerView) findViewById(R.id.pv_hour);
        minutePicker = (PickerView) findViewById(R.id.pv_minute);
        sureText = (TextView) findViewById(R.id.tv_sure);
    }

    private void setClickListeners() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Wheel positions equal the values because the labels are built in order from
                    // 0, so position 9 means hour 9.
                    int hour = hourPicker.getSelectedPosition();
                    int minute = minutePicker.getSelectedPosition();

                    // Strips the unit suffixes from the labels to leave only digits. For example,
                    // hour 9 and minute 5 give today's ISO date followed by 09:05. In English mode
                    // the hour labels carry no suffix, and the replace leaves them unchanged.
                    String selectTime = TimeUtils.formatIsoDate(TimeUtils.currentTimeSeconds()) + " " + hourItems.get(hour).replace(context.getString(R.string.hour_text), "") + ":" + minuteItems.get(minute).replace(context.getString(R.string.minute_text), "");
                    String selectInfo = selectTime + "---" + hour + "---" + minute;
                    long timestamp = TimeUtils.parseTimestamp(selectTime);

                    listener.onTimeSelected(timestamp);
                }
                dismiss();
            }
        });
    }

    private void setupPicker(PickerView picker, List<String> items) {
        // The adapter reads the given list on each call, so the wheel shows the list's contents at
        // the time it draws.
        picker.setAdapter(new WheelAdapter() {
            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        picker.setCenterDecoration(new DefaultCenterDecoration(context).setLineColor(context.getResources().getColor(com.lorlara.library_base.R.color.common_divider)).setLineWidth(0.8f));
    }

    private void initData() {
        hourItems = new ArrayList<>();
        // Hours below 10 get a leading zero. Outside English mode each label also carries the
        // hour_text string.
        for (int i = 0; i < 24; i++) {
            if (LanguageUtils.isEnglishMode()) {
                if (i < 10) {
                    hourItems.add("0" + i);
                } else {
                    hourItems.add(i + "");
                }
            } else {
                if (i < 10) {
                    hourItems.add("0" + i + context.getString(com.lorlara.library_base.R.string.hour_text));
                } else {
                    hourItems.add(i + context.getString(com.lorlara.library_base.R.string.hour_text));
                }
            }

        }
        minuteItems = new ArrayList<>();
        // Minute labels carry the minute_text suffix in both language modes.
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minuteItems.add("0" + i + context.getString(R.string.minute_text));
            } else {
                minuteItems.add(i + context.getString(R.string.minute_text));
            }
        }
        setupPicker(hourPicker, hourItems);
        setupPicker(minutePicker, minuteItems);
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
        initData();
    }

    public void showAtTime(View anchor, long unixTimestamp) {
        // Needs the pickers bound by initViews. Adds the argument to TimeUtils.timestampOfTime(0,
        // 0) and reads hour and minute from the sum. Those values are used directly as wheel
        // positions.
        long millis = TimeUtils.timestampOfTime(0, 0) + unixTimestamp;
        int hour = Integer.parseInt(TimeUtils.formatHour(millis));
        int minute = Integer.parseInt(TimeUtils.formatMinute(millis));
        hourPicker.setSelectedPosition(hour);
        minutePicker.setSelectedPosition(minute);

        this.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public interface OnTimeSelectListener {
        /**
         * Receives the value returned by TimeUtils.parseTimestamp for today's date at the chosen
         * time.
         */
        void onTimeSelected(long timestamp);
    }
}
