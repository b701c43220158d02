/*
 * Edits an existing meeting passed in as a serialized MeetingDetailResult. Start and end times are
 * kept as fields, and the other values are kept in the form's views until submit reads them back.
 * The time dialog keeps the two times ordered, a room choice event can replace both times and the
 * address, and attendees come back from ContactAttendeeActivity through an EventBus event. On
 * save, one edit request is sent. If it succeeds, UpdateMeetingDetailEvent and
 * RefreshScheduleListEvent are posted and the screen closes.
 */
package com.lorlara.module_teacher_placebooking.ui.activity.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.widget.dialog.TimeDialog;
import com.lorlara.library_base.utils.ReminderUtils;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.api.request.MeetingEditRequest;
import com.lorlara.module_teacher_placebooking.api.result.ContactResult;
import com.lorlara.module_teacher_placebooking.api.result.MeetingDetailResult;
import com.lorlara.module_teacher_placebooking.bean.event.MeetingRoomSelectEvent;
import com.lorlara.module_teacher_placebooking.bean.event.RefreshScheduleListEvent;
import com.lorlara.module_teacher_placebooking.bean.event.UpdateAttendeeEventBus;
import com.lorlara.module_teacher_placebooking.bean.event.UpdateMeetingDetailEvent;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑会议: the inviter changes a meeting's theme, time, address, attendees, reminder and intro.
 */
public class MeetingEditActivity extends BaseActivity {
    /**
     * Intent key under which MeetingDetailActivity passes the full meeting.
     */
    public static final String EXTRA_MEETING = "EXTRA_MEETING";

    private MeetingDetailResult meeting;
    /**
     * Working copies of the meeting times. They change through the dialog or a room choice and are
     * sent on submit.
     */
    private long startTime;
    private long endTime;
    /**
     * A fresh copy of the meeting's attendees. It is replaced wholesale when a new selection
     * arrives.
     */
    private final List<ContactResult> attendees = new ArrayList<>();
    /**
     * Created on first use and then reused. Its listener is reset on each open.
     */
    private TimeDialog timeDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_placebooking_activity_meeting_edit;
    }

    @Override
    protected void initView2() {
        EventBus.getDefault().register(this);
        // The meeting must be present in the intent, because every field below reads from it.
        meeting = (MeetingDetailResult) getIntent().getSerializableExtra(EXTRA_MEETING);
        startTime = meeting.getStartTime();
        endTime = meeting.getEndTime();
        // The current user's id is compared with each attendee's to build the copies.
        String myId = UserManager.getUserInfo().getUserId();
        if (meeting.getAttendeeList() != null) {
            for (ContactResult attendee : meeting.getAttendeeList()) {
                // the inviter stays in the meeting
                attendees.add(new ContactResult(attendee.getUserId(), attendee.getUserName(), attendee.getUserAttribute(),
                        attendee.getUserType(), true, !attendee.getUserId().equals(myId)));
            }
        }
        ((EditText) findViewById(R.id.et_theme)).setText(meeting.getTheme());
        ((EditText) findViewById(R.id.et_intro)).setText(meeting.getIntro());
        ((TextView) findViewById(R.id.tv_meeting_address)).setText(meeting.getAddress());
        ((TextView) findViewById(R.id.tv_meeting_people)).setText(attendees.size() + getString(R.string.people));
        ((TextView) findViewById(R.id.tv_notice_time)).setText(ReminderUtils.getReminderText(startTime, meeting.getRemindTime()));
        // The time labels are drawn from the fields rather than the meeting, so later changes only
        // need showTimes.
        showTimes();
        for (int id : new int[]{R.id.tv_cancel, R.id.tv_finish, R.id.ln_start_time, R.id.ln_end_time, R.id.rl_meeting_address,
                R.id.rl_meeting_people, R.id.rl_notice_time}) {
            findViewById(id).setOnClickListener(this::onViewClicked);
        }
    }

    /**
     * Renders both times as separate date and clock labels. Call it after any change to startTime
     * or endTime.
     */
    private void showTimes() {
        ((TextView) findViewById(R.id.tv_start_date)).setText(TimeUtils.formatDate(startTime));
        ((TextView) findViewById(R.id.tv_start_time)).setText(TimeUtils.formatTime(startTime));
        ((TextView) findViewById(R.id.tv_end_date)).setText(TimeUtils.formatDate(endTime));
        ((TextView) findViewById(R.id.tv_end_time)).setText(TimeUtils.formatTime(endTime));
    }

    private void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            finish();
        } else if (id == R.id.tv_finish) {
            submit();
        } else if (id == R.id.ln_start_time || id == R.id.ln_end_time) {
            // One dialog serves both time rows, and isStart records which field the picked time
            // updates.
            final boolean isStart = id == R.id.ln_start_time;
            if (timeDialog == null) {
                timeDialog = new TimeDialog(this);
            }
            // The listener is replaced on every open so that it captures the current isStart.
            timeDialog.setOnTimeSelectListener(new TimeDialog.OnTimeSelectListener() {
                @Override
                public void onTimeSelected(long time) {
                    // Keeps start no later than end by moving the other end by 3600 in the
                    // timestamps' unit. For example, with start 1000 and end 2000, picking start
                    // 5000 sets end to 8600. Equal times are allowed.
                    if (isStart) {
                        startTime = time;
                        if (startTime > endTime) {
                            endTime = startTime + 60 * 60;
                        }
                    } else {
                        // The mirror case applies when end is picked. With start 5000 and end
                        // 8600, picking end 4000 moves start to 400.
                        endTime = time;
                        if (startTime > endTime) {
                            startTime = endTime - 60 * 60;
                        }
                    }
                    showTimes();
                }

                @Override
                public void onCancel() {
                }
            });
            timeDialog.showTime(isStart ? startTime : endTime, getString(isStart ? R.string.start_time_text : R.string.end_time_text));
        } else if (id == R.id.rl_meeting_address) {
            // Request code 16 returns the chosen address to onActivityResult. The current text and
            // start time go along as the starting point.
            Intent intent = new Intent(this, MeetingAddressActivity.class);
            intent.putExtra(MeetingAddressActivity.EXTRA_MEETING_ADDRESS, ((TextView) findViewById(R.id.tv_meeting_address)).getText().toString());
            intent.putExtra(MeetingAddressActivity.EXTRA_SELECT_START_TIME, startTime);
            startActivityForResult(intent, 16);
        } else if (id == R.id.rl_meeting_people) {
            Bundle bundle = new Bundle();
            // A copy is passed, so the other screen cannot change this list directly. The type
            // value and the meeting times are passed along as well.
            bundle.putSerializable(ContactAttendeeActivity.EXTRA_HAS_SELECT, (Serializable) new ArrayList<>(attendees));
            bundle.putInt(ContactAttendeeActivity.EXTRA_TYPE, 2);
            bundle.putLong(ContactAttendeeActivity.EXTRA_MEETING_START_TIME, startTime);
            bundle.putLong(ContactAttendeeActivity.EXTRA_MEETING_END_TIME, endTime);
            // Not started for a result, so this screen's attendees change only when
            // onUpdateAttendee receives an event.
            ContactAttendeeActivity.start(this, bundle);
        } else if (id == R.id.rl_notice_time) {
            // The reminder lives only as the label's text. It is turned back into a time against
            // the current start before being handed to the remind screen.
            long remindTime = ReminderUtils.applyReminderOffset(startTime, ((TextView) findViewById(R.id.tv_notice_time)).getText().toString());
            startActivityForResult(RemindTimeActivity.getIntent(this, startTime, remindTime, false, false, "0"), 18);
        }
    }

    /**
     * Sends the edit only if the theme is non-empty and start is not after end. Otherwise it shows
     * a toast and returns.
     */
    private void submit() {
        String theme = ((EditText) findViewById(R.id.et_theme)).getText().toString();
        if (TextUtils.isEmpty(theme)) {
            ToastUtils.showShort(getString(R.string.input_empty_tip));
            return;
        }
        if (startTime > endTime) {
            ToastUtils.showShort(getString(R.string.add_unnormal_time_select_tip));
            return;
        }
        List<MeetingEditRequest.AttendeesBean> list = new ArrayList<>();
        for (ContactResult attendee : attendees) {
            MeetingEditRequest.AttendeesBean bean = new MeetingEditRequest.AttendeesBean();
            bean.setUserId(attendee.getUserId());
            bean.setUserName(attendee.getUserName());
            bean.setUserAttribute(attendee.getUserAttribute());
            // userType must parse as an integer. A non-numeric value throws here and the request
            // is never sent.
            bean.setUserType(Integer.parseInt(attendee.getUserType()));
            list.add(bean);
        }
        MeetingEditRequest request = new MeetingEditRequest();
        request.setId(meeting.getId());
        request.setTheme(theme);
        request.setAddress(((TextView) findViewById(R.id.tv_meeting_address)).getText().toString());
        request.setStartTime(startTime);
        request.setEndTime(endTime);
        // The reminder is recomputed from the label and the current start, so a moved start
        // carries the same offset.
        request.setRemindTime(ReminderUtils.applyReminderOffset(startTime, ((TextView) findViewById(R.id.tv_notice_time)).getText().toString()));
        request.setIntro(((EditText) findViewById(R.id.et_intro)).getText().toString());
        request.setAttendees(list);
        addDisposable(EasyHttp.post("app/teacher/v1/meeting/edit")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request))
                .execute(new ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(this)) {
                    @Override
                    public void onSuccess(Object result) {
                        // MeetingDetailActivity reloads on the first event and schedule lists
                        // refresh on the second. Both are posted before the screen closes.
                        EventBus.getDefault().post(new UpdateMeetingDetailEvent());
                        EventBus.getDefault().post(new RefreshScheduleListEvent());
                        finish();
                    }
                }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAttendee(UpdateAttendeeEventBus event) {
        // A null selection is ignored, leaving the current attendees untouched.
        if (event.getSelectList() != null) {
            attendees.clear();
            attendees.addAll(event.getSelectList());
            ((TextView) findViewById(R.id.tv_meeting_people)).setText(attendees.size() + getString(R.string.people));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMeetingRoomSelectEvent(MeetingRoomSelectEvent event) {
        // A room choice overrides both times as well as the address, replacing any times picked in
        // the dialog.
        startTime = event.getStartTimeStamp();
        endTime = event.getEndTimeStamp();
        showTimes();
        ((TextView) findViewById(R.id.tv_meeting_address)).setText(event.getPlaceName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results change nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Code 16 comes from the address screen and code 18 from the remind screen. Each writes
        // its text straight into its label.
        if (requestCode == 16) {
            ((TextView) findViewById(R.id.tv_meeting_address)).setText(data.getStringExtra(MeetingAddressActivity.EXTRA_MEETING_ADDRESS));
        } else if (requestCode == 18) {
            ((TextView) findViewById(R.id.tv_notice_time)).setText(data.getStringExtra(RemindTimeActivity.EXTRA_REMIND_TIME_TIP));
        }
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in initView2.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
