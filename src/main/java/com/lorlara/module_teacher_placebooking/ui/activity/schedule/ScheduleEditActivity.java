/*
 * Lets the user edit an existing schedule entry's title, start and end times and reminder, then
 * posts the change to the server. initView2 loads the values from the launch intent's extras and
 * shows them. The clickable rows open a shared TimeDialog, which updates the time fields and
 * labels, or RemindTimeActivity, whose reply updates only the reminder label. On finish,
 * saveSchedule validates the input, derives the reminder time from the reminder label's text and
 * sends the request. On success it posts two EventBus events, sets RESULT_OK and closes;
 * startTime, endTime and remindTime are shared by the dialog callback, the click handler and the
 * save path.
 */
package com.lorlara.module_teacher_placebooking.ui.activity.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.ui.widget.dialog.TimeDialog;
import com.lorlara.library_base.utils.ReminderUtils;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.R2;
import com.lorlara.module_teacher_placebooking.api.request.ScheduleEditRequest;
import com.lorlara.module_teacher_placebooking.bean.event.RefreshScheduleListEvent;
import com.lorlara.module_teacher_placebooking.bean.event.UpdateScheduleDetailEvent;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.PostRequest;

import org.greenrobot.eventbus.EventBus;

public class ScheduleEditActivity extends BaseActivity {

    @BindView(R2.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R2.id.tv_finish)
    TextView mTvFinish;
    @BindView(R2.id.et_input)
    EditText mEtInput;
    @BindView(R2.id.tv_start_date)
    TextView mTvStartDate;
    @BindView(R2.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R2.id.ln_start_time)
    LinearLayout mLnStartTime;
    @BindView(R2.id.tv_end_date)
    TextView mTvEndDate;
    @BindView(R2.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R2.id.ln_end_time)
    LinearLayout mLnEndTime;
    @BindView(R2.id.tv_notice_time)
    TextView mTvNoticeTime;
    @BindView(R2.id.rl_notice_time)
    RelativeLayout mRlNoticeTime;
    /**
     * Handler bound to the thread that creates the activity; onDestroy clears its queue.
     */
    private Handler handler = new Handler();
    /**
     * Created on first use and then reused, so both time rows share one dialog instance.
     */
    private TimeDialog timeDialog;
    private String scheduleId;
    private String content;
    /**
     * Times are in seconds: one hour is added to a new start as 60 * 60.
     */
    private long startTime;
    private long endTime;
    /**
     * remindTime is rewritten both when the reminder row is tapped and in saveSchedule, each time
     * from the reminder label's text.
     */
    private long remindTime;

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_placebooking_activity_schedule_edit;
    }

    @Override
    protected void initView2() {
        // Extras must be read before the views are filled, since the fields start at null or 0.
        readIntentExtras();
        mEtInput.setText(content);
        mTvStartDate.setText(TimeUtils.formatDate(startTime));
        mTvStartTime.setText(TimeUtils.formatTime(startTime));
        mTvEndDate.setText(TimeUtils.formatDate(endTime));
        mTvEndTime.setText(TimeUtils.formatTime(endTime));
        // The reminder label is built from startTime and remindTime; later code reads the reminder
        // back from this text rather than from the field.
        mTvNoticeTime.setText(ReminderUtils.getReminderText(startTime, remindTime));

        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Toasts only when the text is exactly 50 characters long: typing the 50th
                // character shows it, while 49 or 51 do not. The listener itself does not block
                // further input.
                if (!TextUtils.isEmpty(s)) {
                    if (s.length() == 50) {
                        ToastUtils.showShort(getString(R.string.over_input_tip));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 18, the code passed to startActivityForResult
        // in onViewClicked, updates the reminder label. remindTime is not changed here and is
        // recomputed from this text at save time.
        if (resultCode == RESULT_OK
                && requestCode == 18) {
            mTvNoticeTime.setText(data.getStringExtra("remind_time_tip"));
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, so nothing queued runs after
        // destroy.
        handler.removeCallbacksAndMessages(null);
    }

    private void saveSchedule() {
        // The keyboard is hidden before any early return, so it closes even when validation fails.
        KeyboardUtils.hideSoftInput(mEtInput);
        content = mEtInput.getText().toString();
        // An empty title stops the save; TextUtils.isEmpty is true only for length zero, so
        // whitespace-only text passes.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort(getResources().getString(R.string.input_empty_tip));
            return;
        }
        // Only a start after the end is rejected; equal start and end times are accepted, e.g.
        // both 1000 passes.
        if (startTime > endTime) {
            ToastUtils.showShort(getResources().getString(R.string.add_unnormal_time_select_tip));
            return;
        }
        // The reminder is re-derived from startTime and the label text at save time, so it follows
        // any start time picked after the reminder was chosen.
        remindTime = ReminderUtils.applyReminderOffset(startTime, mTvNoticeTime.getText().toString());

        final ScheduleEditRequest request = new ScheduleEditRequest();
        request.setId(scheduleId);
        request.setTitle(content);
        request.setStartTime((int) startTime);
        request.setEndTime((int) endTime);
        request.setRemindTime((int) remindTime);

        // The path is resolved against AppConfig.vschoolBaseUrl, and the whole request object
        // travels as one JSON string in the data parameter.
        PostRequest editRequest = EasyHttp.post("app/teacher/v1/schedule/edit");
        editRequest.baseUrl(AppConfig.vschoolBaseUrl);
        editRequest.params("data", GsonUtils.toJson(request));
        addDisposable(
                editRequest.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(this)) {
                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {
                        // onError only defers to the superclass, so on failure the screen stays
                        // open with the entered values intact.
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        // Both events are posted before finish, and setResult is called before
                        // finish so the caller receives RESULT_OK.
                        EventBus.getDefault().post(new UpdateScheduleDetailEvent());
                        EventBus.getDefault().post(new RefreshScheduleListEvent());
                        setResult(RESULT_OK, new Intent());
                        finish();
                    }
                })
        );

    }

    @OnClick({R2.id.tv_cancel, R2.id.tv_finish, R2.id.ln_end_time, R2.id.rl_notice_time, R2.id.ln_start_time})
    public void onViewClicked(View view) {
        // Taps flagged by ClickUtils.isFastClick are dropped here, on top of the debouncing
        // listener the binding installs.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            finish();
        } else if (id == R.id.tv_finish) {
            saveSchedule();
        } else if (id == R.id.ln_start_time) {
            // Each time row opens the dialog preset to its current value and titled with a
            // matching string.
            showTimeDialog(true, getResources().getString(R.string.start_time_text), startTime);
        } else if (id == R.id.ln_end_time) {
            showTimeDialog(false, getResources().getString(R.string.end_time_text), endTime);
        } else if (id == R.id.rl_notice_time) {
            // The current reminder offset is stored in remindTime and passed to RemindTimeActivity
            // along with startTime; its reply comes back in onActivityResult under code 18.
            long offsetTime = ReminderUtils.applyReminderOffset(startTime, mTvNoticeTime.getText().toString());
            remindTime = offsetTime;
            startActivityForResult(RemindTimeActivity.getIntent(ScheduleEditActivity.this, startTime, offsetTime, false, true, "0"), 18);
        }
    }

    private void showTimeDialog(final boolean isStartTime, String tip, long defaultTime) {
        if (timeDialog == null) {
            timeDialog = new TimeDialog(this);
        }
        // The listener is replaced on every call, so the captured isStartTime always matches the
        // row that opened the dialog.
        timeDialog.setOnTimeSelectListener(new TimeDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelected(long time) {
                if (isStartTime) {
                    // Picking a start also overwrites any chosen end, e.g. a start of 1000 yields
                    // an end of 4600, so the pair stays ordered after a start change.
                    startTime = time;
                    // a new start moves the end to one hour later
                    endTime = startTime + 60 * 60;
                    mTvStartDate.setText(TimeUtils.formatDate(startTime));
                    mTvStartTime.setText(TimeUtils.formatTime(startTime));
                    mTvEndDate.setText(TimeUtils.formatDate(endTime));
                    mTvEndTime.setText(TimeUtils.formatTime(endTime));
                } else {
                    // An end pick is not checked against startTime here; saveSchedule rejects an
                    // end earlier than the start.
                    endTime = time;
                    mTvEndDate.setText(TimeUtils.formatDate(endTime));
                    mTvEndTime.setText(TimeUtils.formatTime(endTime));
                }
            }

            @Override
            public void onCancel() {
            }
        });
        timeDialog.showTime(defaultTime, tip);
    }

    private void readIntentExtras() {
        // With no intent the fields keep their defaults: null strings and 0 times.
        if (getIntent() == null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        scheduleId = bundle.getString("id");
        content = bundle.getString("content");
        // Bundle.getLong returns 0 for a missing key, so an absent time shows as that zero value.
        startTime = bundle.getLong("start_time");
        endTime = bundle.getLong("end_time");
        remindTime = bundle.getLong("remind_time");
    }
}
