/*
 * Collects the homework options on the create screen in one compound view. It inflates its layout
 * and finds its child views once. Checkbox listeners keep online and offline exclusive, show the
 * each-other row only for online when it has not been suppressed, and show the send-time row while
 * timing is on. Deadline and send time are chosen through dialogs: pickTime rejects past times,
 * and setDeadline updates the label and notifies the create activity. The create screen reads the
 * results through the getters, and bindHomeworkDetail fills the view from an existing homework.
 */
package com.lorlara.module_teacher_homework.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.lorlara.library_base.bean.homework.TeacherHomeworkDetailResult;
import com.lorlara.library_base.ui.widget.dialog.TimeDialog;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_teacher_homework.ui.activity.HomeworkCreateActivity;
import com.lorlara.module_teacher_homework.ui.widget.dialog.HomeworkRemindTimeTypeDialog;

/**
 * 布置作业的选项：截止时间、提交方式（线上提交/线下/只需阅读）、学生互看答案、定时发布
 * <p>
 * The deadline is -1 until chosen, 0 for "no deadline", otherwise seconds.
 */
public class HomeworkCreateOptionView extends FrameLayout {

    private TextView deadlineView;
    private TextView timingTimeView;
    private CompoundButton onlineView;
    private CompoundButton offlineView;
    private CompoundButton seeView;
    private CompoundButton timingView;
    /**
     * Returned raw by getDeadlineTime, so callers tell "not chosen" (-1) apart from "no deadline"
     * (0) themselves.
     */
    private long deadlineTime = -1;
    /**
     * Stays 0 until a time is picked. It is kept when the timing switch is turned off, so
     * isTimingChecked decides whether it applies.
     */
    private long timingTime = 0;
    private int classCount;
    /**
     * Created on first use and reused by every later deadline tap.
     */
    private HomeworkRemindTimeTypeDialog deadlineDialog;

    public HomeworkCreateOptionView(Context context) {
        this(context, null);
    }

    public HomeworkCreateOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.teacher_homework_view_homework_create_option, this, true);
        deadlineView = findViewById(R.id.tv_deadline);
        timingTimeView = findViewById(R.id.tv_timing_time);
        onlineView = findViewById(R.id.cb_online);
        offlineView = findViewById(R.id.cb_offline);
        seeView = findViewById(R.id.cb_each_other);
        timingView = findViewById(R.id.switch_timing);
        // 线上提交和线下作业只能选一个，两个都不选是只需阅读的作业
        onlineView.setOnCheckedChangeListener((v, checked) -> {
            if (checked) offlineView.setChecked(false);
            // A null tag means the row is allowed. For example, after setEachOtherVisible(false)
            // sets the tag to FALSE, checking online keeps the row GONE. Unchecking online always
            // hides it.
            findViewById(R.id.ln_each_other).setVisibility(checked && seeView.getTag() == null ? VISIBLE : GONE);
        });
        offlineView.setOnCheckedChangeListener((v, checked) -> {
            // Unchecking online here fires the online listener, which also hides the each-other
            // row.
            if (checked) onlineView.setChecked(false);
        });
        timingView.setOnCheckedChangeListener((v, checked) -> findViewById(R.id.ln_timing_time).setVisibility(checked ? VISIBLE : GONE));
        findViewById(R.id.ln_deadline).setOnClickListener(v -> showDeadlineDialog());
        // Send-time picks start from the current timingTime (now when it is 0) and pass the same
        // future-time check as the custom deadline.
        findViewById(R.id.ln_timing_time).setOnClickListener(v -> pickTime(timingTime, time -> {
            timingTime = time;
            timingTimeView.setText(TimeUtils.formatDateWeekTimeIso(time));
        }));
    }

    private void showDeadlineDialog() {
        if (deadlineDialog == null) {
            deadlineDialog = new HomeworkRemindTimeTypeDialog(getContext());
            deadlineDialog.setOnItemSelectedListener(position -> {
                deadlineDialog.dismiss();
                // Position 0 sets the end of today. Position 1 sets endOfDayOfWeek for the current
                // seconds narrowed to int. Position 2 opens a custom picker starting at the
                // current deadline, or now when no deadline is set. Any other position means no
                // deadline (0).
                if (position == 0) {
                    setDeadline(TimeUtils.endOfToday());
                } else if (position == 1) {
                    setDeadline(TimeUtils.endOfDayOfWeek((int) TimeUtils.currentTimeSeconds()));
                } else if (position == 2) {
                    pickTime(deadlineTime > 0 ? deadlineTime : TimeUtils.currentTimeSeconds(), this::setDeadline);
                } else {
                    setDeadline(0);
                }
            });
        }
        // The dialog opens at position 0 each time rather than at the last choice.
        deadlineDialog.showWithPosition(0);
    }

    private void pickTime(long current, TimePicked picked) {
        TimeDialog dialog = new TimeDialog(getContext());
        dialog.setOnTimeSelectListener(new TimeDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelected(long time) {
                // A time at or before now shows a toast and returns. The callback never runs in
                // that case, so the previous value and its label stay as they were.
                if (time <= TimeUtils.currentTimeSeconds()) {
                    ToastUtils.showShort(getContext().getString(R.string.homework_timing_early_time_toast));
                    return;
                }
                picked.onPicked(time);
            }

            @Override
            public void onCancel() {
            }
        });
        // The picker opens at current only when it is positive, so -1 and 0 both open at now.
        dialog.showWithTime(current > 0 ? current : TimeUtils.currentTimeSeconds());
    }

    private void setDeadline(long time) {
        deadlineTime = time;
        deadlineView.setText(time == 0 ? getContext().getString(R.string.homework_unneed_time) : TimeUtils.formatDateWeekTimeIso(time));
        // The create activity re-checks whether the form is complete only when it is the host
        // context. Other hosts just get the updated label.
        if (getContext() instanceof HomeworkCreateActivity) {
            ((HomeworkCreateActivity) getContext()).checkHasFillTheParam();
        }
    }

    /**
     * Shows the options of a homework being edited, a draft or a course homework.
     */
    public void bindHomeworkDetail(TeacherHomeworkDetailResult detail) {
        // A new homework with deadline 0 and a null id keeps -1, meaning not chosen. An edited
        // homework with deadline 0 becomes "no deadline".
        if (detail.getDeadline() != 0 || detail.getId() != null) {
            setDeadline(detail.getDeadline());
        }
        // Online is set first, then offline, so with isOffline 1 offline ends checked and online
        // unchecked. If homeworkType is not 2 and isOffline is 0, both end up unchecked, which
        // means read-only.
        onlineView.setChecked(detail.getHomeworkType() == 2 && detail.getIsOffline() == 0);
        offlineView.setChecked(detail.getIsOffline() == 1);
        seeView.setChecked(detail.getIsVisible() == 1);
        // A positive sendTime turns timing on. A zero sendTime leaves the switch and timingTime as
        // they were.
        if (detail.getSendTime() > 0) {
            timingView.setChecked(true);
            timingTime = detail.getSendTime();
            timingTimeView.setText(TimeUtils.formatDateWeekTimeIso(timingTime));
        }
    }

    public long getDeadlineTime() {
        return deadlineTime;
    }

    public long getTimingTime() {
        return timingTime;
    }

    public boolean isOnlineChecked() {
        return onlineView.isChecked();
    }

    public boolean isOfflineChecked() {
        return offlineView.isChecked();
    }

    public boolean isSeeChecked() {
        // Reported true only while online is checked, even if the each-other box stayed checked
        // after switching to offline.
        return onlineView.isChecked() && seeView.isChecked();
    }

    public boolean isTimingChecked() {
        return timingView.isChecked();
    }

    public void setSwitchTimingCheck(boolean checked) {
        timingView.setChecked(checked);
    }

    public void setDeadlineVisible(boolean visible) {
        findViewById(R.id.ln_deadline).setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnlineVisible(boolean visible) {
        findViewById(R.id.ln_online).setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOfflineVisible(boolean visible) {
        findViewById(R.id.ln_offline).setVisibility(visible ? VISIBLE : GONE);
    }

    public void setEachOtherVisible(boolean visible) {
        // Remembered so that switching to online later does not show the row again.
        seeView.setTag(visible ? null : Boolean.FALSE);
        // The row appears only when it is allowed and online is currently checked.
        findViewById(R.id.ln_each_other).setVisibility(visible && onlineView.isChecked() ? VISIBLE : GONE);
    }

    public void setOnlineMaskVisible(boolean visible) {
        findViewById(R.id.mask_online).setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOfflineMaskVisible(boolean visible) {
        findViewById(R.id.mask_offline).setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTimingMaskVisible(boolean visible) {
        findViewById(R.id.mask_timing).setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * A batch sets one send time per homework, so the timing row is not offered.
     */
    public void setBatchCreateHomework(boolean batch) {
        findViewById(R.id.ln_timing).setVisibility(batch ? GONE : VISIBLE);
    }

    public void setClassCount(int count) {
        classCount = count;
    }

    /**
     * Callback for a picked time, called only after the time has passed the future check in
     * pickTime.
     */
    private interface TimePicked {
        void onPicked(long time);
    }
}
