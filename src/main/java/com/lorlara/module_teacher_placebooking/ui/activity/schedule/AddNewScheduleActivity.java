/*
 * Lets a user create either a personal schedule entry or a meeting, then posts it to the server.
 * initView2 registers with EventBus and reads the launch extras. When the launch came from a place
 * booking, it uses the booked times in meeting mode. Otherwise it rounds the given day up to a
 * whole hour in schedule mode. The pickers, the activity results and two EventBus subscribers
 * update the shared fields startTime, endTime, remindTime and attendees, along with their labels.
 * On finish, a changed booked slot raises a confirmation dialog, and then submit builds the
 * request chosen by isSchedule, broadcasts a list refresh and closes the screen after 80 ms.
 */
package com.lorlara.module_teacher_placebooking.ui.activity.schedule;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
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
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.request.OnlyIDRequest;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.widget.dialog.TimeDialog;
import com.lorlara.library_base.utils.AnalyticsUtils;
import com.lorlara.library_base.utils.ReminderUtils;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.edittext.ScrollEditText;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.R2;
import com.lorlara.module_teacher_placebooking.api.request.MeetingAddRequest;
import com.lorlara.module_teacher_placebooking.api.request.ScheduleAddRequest;
import com.lorlara.module_teacher_placebooking.api.result.ContactResult;
import com.lorlara.module_teacher_placebooking.bean.event.MeetingRoomSelectEvent;
import com.lorlara.module_teacher_placebooking.bean.event.RefreshScheduleListEvent;
import com.lorlara.module_teacher_placebooking.bean.event.UpdateAttendeeEventBus;
import com.lorlara.module_teacher_placebooking.timeslot.TimeSlotUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddNewScheduleActivity extends BaseActivity {

    @BindView(R2.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R2.id.tv_finish)
    TextView mTvFinish;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_new_schedule)
    TextView mTvNewSchedule;
    @BindView(R2.id.tv_new_meeting)
    TextView mTvNewMeeting;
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
    @BindView(R2.id.rl_meeting_address)
    RelativeLayout mRlMeetingAddress;
    @BindView(R2.id.rl_meeting_people)
    RelativeLayout mRlMeetingPeople;
    @BindView(R2.id.rl_notice_time)
    RelativeLayout mRlNoticeTime;
    @BindView(R2.id.rl_select_type)
    RelativeLayout mRlSelectType;
    @BindView(R2.id.tv_meeting_people)
    TextView mTvMeetingPeople;
    @BindView(R2.id.et_intro)
    EditText mEtIntro;
    @BindView(R2.id.tv_notice_time)
    TextView mTvNoticeTime;
    @BindView(R2.id.divider0)
    View mDivider0;
    @BindView(R2.id.view1)
    View mDivider1;
    @BindView(R2.id.et_input)
    ScrollEditText mEtContent;
    @BindView(R2.id.tv_meeting_address)
    TextView mTvMeetingAddress;

    /**
     * True sends a ScheduleAddRequest from submit and false sends a MeetingAddRequest. Only
     * switchToSchedule and switchToMeeting assign it.
     */
    private boolean isSchedule = false;
    /**
     * Timestamps here are in seconds, not milliseconds: parseIntent divides currentTimeMillis by
     * 1000, and offsets are written as 60 * 60 or 15 * 60.
     */
    private long startTime;
    private long endTime;
    private long remindTime;//提醒时间
    /**
     * After initView2, index 0 holds the current user added by addSelfAttendee, and submit relies
     * on that position. onUpdateAttendee replaces the contents wholesale.
     */
    private List<ContactResult> attendees = new ArrayList<>();
    /**
     * Runs the 80 ms delayed finishes. onDestroy clears its queue.
     */
    private Handler handler = new Handler();

    /**
     * Decides whether a successful submit opens ScheduleActivity before finishing.
     */
    private boolean placeBookingSuccess = false;//标志是否场地预定成功后进来
    /**
     * When true, the address picker is opened with an empty prefill instead of the current address
     * text.
     */
    private boolean hasMeetingRoom = false;//选择了场地之后调过来的
    private String placeName = "";
    private String placeRemark = "";

    //用户选择的会议开始和结束的时间，未选择选默认为0
    private long bookedStartTime = 0;
    private long bookedEndTime = 0;

    private void initViews() {
        // Covers text already placed by parseIntent, which sets the remark before this watcher
        // exists. The Finish button is enabled only when there is content.
        if (!TextUtils.isEmpty(mEtContent.getText())) {
            mTvFinish.setTextColor(getResources().getColor(R.color.purple_FF96065E));
            mTvFinish.setClickable(true);
        } else {
            mTvFinish.setTextColor(getResources().getColor(R.color.gray_4D0F1C33));
            mTvFinish.setClickable(false);
        }
        mTvStartDate.setText(TimeUtils.formatDate(startTime));
        mTvStartTime.setText(TimeUtils.formatTime(startTime));

        mTvEndDate.setText(TimeUtils.formatDate(endTime));
        mTvEndTime.setText(TimeUtils.formatTime(endTime));

        mTvMeetingAddress.setText(placeName);
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Emptying the box restores the hint for the current mode and disables Finish
                // again.
                if (TextUtils.isEmpty(s)) {
                    if (isSchedule) {
                        setScheduleHint();//编辑框为空时候，切换提示文字
                    } else {
                        setMeetingHint();//编辑框为空时候，切换提示文字
                    }
                    mTvFinish.setTextColor(getResources().getColor(R.color.gray_4D0F1C33));
                    mTvFinish.setClickable(false);
                } else {
                    // Fires only when the length is exactly 50, so the toast appears once as the
                    // text reaches that length, not on every later keystroke.
                    if (s.length() == 50) {
                        ToastUtils.showShort(getString(R.string.over_input_tip));
                    }
                    mTvFinish.setTextColor(getResources().getColor(R.color.purple_FF96065E));
                    mTvFinish.setClickable(true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 解析意图数据
     */
    private void parseIntent() {
        // The whole method is skipped when there are no extras. All times then stay 0 and the
        // screen keeps the layout's initial mode.
        if (getIntent() == null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            placeBookingSuccess = bundle.getBoolean("EXTRA_PLACE_BOOKING_SUCCESS", false);
            startTime = bundle.getLong("EXTRA_START_TIMESTAMP", 0L);
            // The place-booking branch keeps the booked start and end exactly and copies them into
            // bookedStartTime and bookedEndTime. onViewClicked later compares against these to
            // detect an edited slot.
            if (placeBookingSuccess) {
                endTime = bundle.getLong("EXTRA_END_TIMESTAMP", 0L);
                // The default reminder is 15 minutes (900 s) before the start. submit recomputes
                // it from the reminder label anyway.
                remindTime = startTime - 15 * 60; //15分钟
                placeName = bundle.getString("EXTRA_PLACE_NAME");
                placeRemark = bundle.getString("EXTRA_PLACE_REMARK");

                bookedStartTime = startTime;
                bookedEndTime = endTime;

                hasMeetingRoom = true;
                // Switches to meeting mode before the remark is set, so setMeetingHint sees an
                // empty box and installs the meeting hint.
                switchToMeeting();
                if (!TextUtils.isEmpty(placeRemark)) {
                    mEtContent.setText(placeRemark);
                }
            } else {
                //如果用户选择是10:10，那么默认就显示：11:00
                long curTime = System.currentTimeMillis() / 1000;
                // Adds the current time of day, as hour, minute and second fields, to the day
                // timestamp passed in.
                startTime = startTime + Long.parseLong(TimeUtils.formatMinute(curTime)) * 60
                        + Long.parseLong(TimeUtils.formatHour(curTime)) * 60 * 60
                        + Long.parseLong(TimeUtils.formatSecond(curTime));
                if (startTime % 3600 != 0) {  //不是整点则补到下一个整点
                    // Rounds up by the minute field: minute 10 adds (60 - 10) * 60 = 3000 s, so
                    // 10:10 becomes 11:00, matching the note above.
                    startTime += (60 - Integer.parseInt(TimeUtils.formatMinute(startTime))) * 60;
                }
                // The default slot lasts one hour, with a reminder 15 minutes before it.
                endTime = startTime + 60 * 60;
                remindTime = startTime - 15 * 60;   //15分钟

                switchToSchedule();
            }

        }

    }

    /**
     * 提交到服务器
     */
    private void submit() {
        // Equal start and end pass this check. Only an end earlier than the start is rejected.
        if (startTime > endTime) {
            ToastUtils.showShort(getString(R.string.add_unnormal_time_select_tip));
            return;
        }
        // The reminder label holds only display text, set in onActivityResult. It is turned back
        // into an absolute time here so a start edited after choosing the reminder still gets the
        // same offset.
        remindTime = ReminderUtils.applyReminderOffset(startTime, mTvNoticeTime.getText().toString());


        if (isSchedule) {//创建日程
            ScheduleAddRequest request = new ScheduleAddRequest();
            request.setTitle(mEtContent.getText().toString());
            // The second values are narrowed to int for the request body.
            request.setStartTime((int) startTime);
            request.setEndTime((int) endTime);
            request.setRemindTime((int) remindTime);
            addDisposable(EasyHttp.post("app/teacher/v1/schedule/create")
                    .baseUrl(AppConfig.vschoolBaseUrl)
                    .params("data", GsonUtils.toJson(request))
                    .execute(new ProgressDialogCallBack<OnlyIDRequest>(new RequestHelper().createSubscriber(AddNewScheduleActivity.this)) {
                        @Override
                        public void onSuccess(OnlyIDRequest result) {
                            ToastUtils.showShort(getString(R.string.schedule_add_success));
                            // Tells other screens listening for RefreshScheduleListEvent to reload
                            // before this one closes.
                            EventBus.getDefault().post(new RefreshScheduleListEvent());
                            KeyboardUtils.hideSoftInput(mEtContent);//强制隐藏软件盘
                            // The 80 ms delay lets the keyboard hide before the activity finishes.
                            // handler is cleared in onDestroy if the screen dies first.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // A screen reached after a place booking opens
                                    // ScheduleActivity and then finishes. Other entries just
                                    // finish.
                                    if (placeBookingSuccess) {
                                        Intent intent = new Intent(AddNewScheduleActivity.this, ScheduleActivity.class);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        finish();
                                    }
                                }
                            }, 80);
                            AnalyticsUtils.trackEvent(AddNewScheduleActivity.this, "Schedule_CreateSchedule");
                        }

                        @Override
                        public void onError(com.zhouyou.http.exception.ApiException e) {
                            super.onError(e);
                        }
                    }));

        } else {//创建会议
            List<MeetingAddRequest.AttendeesBean> list = new ArrayList<>();
            // Converts each selected contact into a request attendee. The user type string is
            // parsed as an integer, and the current user's type is "2".
            for (int i = 0; i < attendees.size(); i++) {
                MeetingAddRequest.AttendeesBean bean = new MeetingAddRequest.AttendeesBean();
                bean.setUserId(attendees.get(i).getUserId());
                bean.setUserType(Integer.parseInt(attendees.get(i).getUserType()));
                // Index 0 is treated as the current user: the "myself" suffix that addSelfAttendee
                // appended is removed from the name, and the attribute is sent empty.
                if (i == 0) {
                    bean.setUserAttribute("");
                    bean.setUserName(attendees.get(i).getUserName().replace(getString(R.string.myself_text), ""));
                } else {
                    bean.setUserAttribute(attendees.get(i).getUserAttribute());
                    bean.setUserName(attendees.get(i).getUserName());
                }
                list.add(bean);
            }

            MeetingAddRequest request = new MeetingAddRequest();
            request.setTheme(mEtContent.getText().toString());
            // The address is read from the label, which is filled from launch extras, the
            // room-select event or the address picker result.
            request.setAddress(mTvMeetingAddress.getText().toString());
            request.setStartTime((int) startTime);
            request.setEndTime((int) endTime);
            request.setRemindTime((int) remindTime);
            request.setAttendees(list);
            request.setIntro(mEtIntro.getText().toString());
            addDisposable(EasyHttp.post("app/teacher/v1/meeting/create")
                    .baseUrl(AppConfig.vschoolBaseUrl)
                    .params("data", GsonUtils.toJson(request))
                    .execute(new ProgressDialogCallBack<OnlyIDRequest>(new RequestHelper().createSubscriber(AddNewScheduleActivity.this)) {
                        @Override
                        public void onSuccess(OnlyIDRequest result) {
                            ToastUtils.showShort(getString(R.string.meeting_add_success));
                            EventBus.getDefault().post(new RefreshScheduleListEvent());
                            KeyboardUtils.hideSoftInput(mEtContent);//强制隐藏软件盘
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (placeBookingSuccess) {
                                        Intent intent = new Intent(AddNewScheduleActivity.this, ScheduleActivity.class);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        finish();
                                    }
                                }
                            }, 80);
                            AnalyticsUtils.trackEvent(AddNewScheduleActivity.this, "Schedule_CreateMeeting");
                        }

                        @Override
                        public void onError(com.zhouyou.http.exception.ApiException e) {
                            super.onError(e);
                        }
                    }));
        }
    }

    /**
     * 接收更新与会人员的事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAttendee(UpdateAttendeeEventBus event) {
        // A null selection leaves the label and list unchanged. An empty list sets the count to 0
        // and clears the attendees.
        if (event.getSelectList() != null) {
            mTvMeetingPeople.setText(event.getSelectList().size() + getString(R.string.people));
            attendees.clear();
            attendees.addAll(event.getSelectList());
        }
    }

    /**
     * 添加自己进入与会人员
     */
    private void addSelfAttendee() {
        // Replaces the list rather than appending, so running this after parseIntent leaves
        // exactly one entry: the current user.
        attendees = new ArrayList<>();
        String userId = UserManager.getUserInfo().getUserId();
        String name = UserManager.getUserInfo().getName() + getString(R.string.myself_text);
        String postName = UserManager.getUserInfo().getDepartmentName();
        //与会人员的用户类型为"2"
        ContactResult info = new ContactResult(userId, name, postName, "2", true, false);
        attendees.add(info);
    }

    private void showConflictDialog() {
        // The message shows the originally booked slot formatted by TimeSlotUtils. Continue
        // submits the edited times anyway, and Cancel leaves the form open.
        AlertDialog dlg = new AlertDialog.Builder(this).setTitle(R.string.hint)
                .setMessage(getResources().getString(R.string.alert_meeting_conflit_tip, TimeSlotUtils.formatRelativeTime(bookedStartTime) + "-" + TimeSlotUtils.formatRelativeTime(bookedEndTime)))
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(getString(R.string.continue_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submit();
                    }
                }).create();

        dlg.show();

        // Button colors are applied after show(), because AlertDialog creates its buttons only
        // once the dialog is shown.
        dlg.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color_theme));
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_theme));
    }

    /**
     * Launches with only a start timestamp, so parseIntent takes the rounding branch in schedule
     * mode.
     */
    public static void start(Context context, long startTimestamp) {
        Intent intent = new Intent(context, AddNewScheduleActivity.class);
        intent.putExtra("EXTRA_START_TIMESTAMP", startTimestamp);
        context.startActivity(intent);
    }

    /**
     * With placeBookingSuccess false, parseIntent ignores the end time, name and remark and takes
     * the rounding branch instead.
     */
    public static void start(Context context, long startTimestamp, long endTimestamp, String placeName, boolean placeBookingSuccess, String placeRemark) {
        Intent intent = new Intent(context, AddNewScheduleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("EXTRA_START_TIMESTAMP", startTimestamp);
        bundle.putLong("EXTRA_END_TIMESTAMP", endTimestamp);
        bundle.putBoolean("EXTRA_PLACE_BOOKING_SUCCESS", placeBookingSuccess);
        bundle.putString("EXTRA_PLACE_NAME", placeName);
        bundle.putString("EXTRA_PLACE_REMARK", placeRemark);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Created on first use and reused afterwards. showTimePicker sets a new listener each time, so
     * isStart always matches the row that was tapped.
     */
    private TimeDialog timeDialog;

    private void showTimePicker(final boolean isStart, String title, long curTimeString) {
        if (timeDialog == null) {
            timeDialog = new TimeDialog(this);
        }
        timeDialog.setOnTimeSelectListener(new TimeDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelected(long time) {
                if (isStart) { //起始时间
                    startTime = time;
                    // Picking a start after the end pushes the end to one hour past the new start.
                    // For example, with a 10:00–11:00 slot, picking a 12:00 start gives a 13:00
                    // end.
                    if (startTime > endTime) {
                        endTime = startTime + 60 * 60;
                    }
                } else { //结束时间
                    endTime = time;
                    // Picking an end before the start pulls the start to one hour earlier. For
                    // example, with a 10:00–11:00 slot, picking a 09:00 end gives an 08:00 start.
                    if (startTime > endTime) {
                        startTime = endTime - 60 * 60;
                    }
                }
                mTvStartDate.setText(TimeUtils.formatDate(startTime));
                mTvStartTime.setText(TimeUtils.formatTime(startTime));
                mTvEndDate.setText(TimeUtils.formatDate(endTime));
                mTvEndTime.setText(TimeUtils.formatTime(endTime));
            }

            @Override
            public void onCancel() {

            }
        });
        timeDialog.show(curTimeString, title);
    }

    private void switchToMeeting() {
        // The flag is set before the guard, so it is correct even when the tab was already
        // selected. The selected state alone keeps the view changes from repeating.
        isSchedule = false;
        //已选中则不重复切换
        if (mTvNewMeeting.isSelected()) {
            return;
        }
        mTvNewMeeting.setSelected(true);
        mTvNewSchedule.setSelected(false);

        mTvNewMeeting.setTextColor(getResources().getColor(R.color.white));
        mTvNewSchedule.setTextColor(getResources().getColor(R.color.black_FF0F1C33));

        setMeetingHint();

        mRlMeetingAddress.setVisibility(View.VISIBLE);
        mRlMeetingPeople.setVisibility(View.VISIBLE);
        mEtIntro.setVisibility(View.VISIBLE);
        mDivider0.setVisibility(View.VISIBLE);
        mDivider1.setVisibility(View.VISIBLE);
        mTvTitle.setText(R.string.booking_meeting_text);
    }

    private void switchToSchedule() {
        // Mirrors switchToMeeting: the flag is set first, then the guard. Schedule mode hides the
        // address, attendees, intro and both dividers, but their values stay in the fields.
        isSchedule = true;
        //已选中则不重复切换
        if (mTvNewSchedule.isSelected()) {
            return;
        }
        mTvNewSchedule.setSelected(true);
        mTvNewMeeting.setSelected(false);

        mTvNewSchedule.setTextColor(getResources().getColor(R.color.white));
        mTvNewMeeting.setTextColor(getResources().getColor(R.color.black_FF0F1C33));

        setScheduleHint();

        mRlMeetingAddress.setVisibility(View.GONE);
        mRlMeetingPeople.setVisibility(View.GONE);
        mEtIntro.setVisibility(View.GONE);
        mDivider0.setVisibility(View.GONE);
        mDivider1.setVisibility(View.GONE);
        mTvTitle.setText(R.string.schedule_add_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_placebooking_activity_schedule_add_new;
    }

    @Override
    protected void initView2() {
        // Registration comes first so the room and attendee events are received. onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        // parseIntent must run before initViews, because initViews renders startTime, endTime and
        // placeName.
        parseIntent();
        initViews();
        addSelfAttendee();
    }

    @Override
    public void finishAfterTransition() {
        // finishAfterTransition exists only from API 21 (Lollipop), so older devices just finish.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            finish();
        } else {
            super.finishAfterTransition();
        }
    }

    @OnClick({R2.id.tv_cancel, R2.id.tv_finish, R2.id.tv_new_meeting, R2.id.tv_new_schedule,
            R2.id.ln_start_time, R2.id.ln_end_time,
            R2.id.rl_meeting_address, R2.id.rl_meeting_people, R2.id.rl_notice_time
    })
    public void onViewClicked(View view) {
        // Repeated taps within ClickUtils' fast-click window are dropped, which keeps Finish from
        // submitting twice.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int i = view.getId();
        if (i == R.id.tv_cancel) {//取消（隐藏软键盘）
            KeyboardUtils.hideSoftInput(mEtContent);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 80);
        } else if (i == R.id.tv_finish) {//完成 （发布会议or预约）
            // The conflict prompt appears only when a room slot was booked, meaning both booked
            // times are above 0, and the user has since moved the start or the end. Otherwise the
            // request is sent directly.
            if (bookedStartTime > 0 && bookedEndTime > 0 && (bookedStartTime != startTime || bookedEndTime != endTime)) {
                showConflictDialog();
            } else {
                submit();
            }
        } else if (i == R.id.tv_new_meeting) {//新建会议
            switchToMeeting();
        } else if (i == R.id.tv_new_schedule) {//新建预约
            switchToSchedule();
        } else if (i == R.id.ln_start_time) {//起始时间

            showTimePicker(true, getResources().getString(R.string.start_time_text), startTime);

        } else if (i == R.id.ln_end_time) {//结束时间

            showTimePicker(false, getResources().getString(R.string.end_time_text), endTime);

        } else if (i == R.id.rl_meeting_address) {//会议地址
            // After a room is booked, the picker opens with an empty address prefill. Otherwise it
            // is prefilled with the current label text. Both paths pass the start time and use
            // request code 16.
            if (hasMeetingRoom) {
                Intent intent = new Intent(this, MeetingAddressActivity.class);
                intent.putExtra("EXTRA_MEETING_ADDRESS", "");
                intent.putExtra("EXTRA_SELECT_START_TIME", startTime);
                startActivityForResult(intent, 16);
            } else {
                Intent intent = new Intent(this, MeetingAddressActivity.class);
                intent.putExtra("EXTRA_MEETING_ADDRESS", "" + mTvMeetingAddress.getText());
                intent.putExtra("EXTRA_SELECT_START_TIME", startTime);
                startActivityForResult(intent, 16);
            }
        } else if (i == R.id.rl_meeting_people) {//选择与会人员
            Bundle bundle = new Bundle();
            // Passes the current selection, with the current user at index 0 at first, plus the
            // meeting times. This picker is started without a result request, so the list here
            // changes only through onUpdateAttendee.
            bundle.putSerializable("EXTRA_HAS_SELECT", (Serializable) attendees);//如果有已选的，则带上已选的
            bundle.putInt("EXTRA_TYPE", 1);//代表选择与会人员
            bundle.putLong("EXTRA_MEETING_START_TIME", startTime);
            bundle.putLong("EXTRA_MEETING_END_TIME", endTime);
            Intent intent = new Intent(this, ContactAttendeeActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);

        } else if (i == R.id.rl_notice_time) {//提醒时间
            // Recomputes the reminder from the current start and label, so the reminder screen
            // opens on the value submit would send. Request code 18 is handled in
            // onActivityResult.
            remindTime = ReminderUtils.applyReminderOffset(startTime, mTvNoticeTime.getText().toString());
            startActivityForResult(RemindTimeActivity.getIntent(this, startTime, remindTime, false, false, "0"), 18);

        }
    }

    //选择场地后返回
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMeetingRoomSelectEvent(MeetingRoomSelectEvent event) {
        if (event != null) {
            // A selected room overwrites both times and the address, and it becomes the new booked
            // slot that the Finish check compares against.
            startTime = event.getStartTimeStamp();
            endTime = event.getEndTimeStamp();
            mTvStartDate.setText(TimeUtils.formatDate(startTime));
            mTvStartTime.setText(TimeUtils.formatTime(startTime));

            mTvEndDate.setText(TimeUtils.formatDate(endTime));
            mTvEndTime.setText(TimeUtils.formatTime(endTime));

            mTvMeetingAddress.setText(event.getPlaceName());

            bookedStartTime = event.getStartTimeStamp();
            bookedEndTime = event.getEndTimeStamp();

            hasMeetingRoom = true;
        }
    }

    /**
     * 编辑框为空时设置会议主题提示
     */
    public void setMeetingHint() {
        // Only sets the hint when the box is empty. Typed text is never replaced, and the hint is
        // not shown while text is present anyway.
        if (TextUtils.isEmpty(mEtContent.getText())) {
            String hint = getString(R.string.meeting_theme);
            mEtContent.setHint(hint);
        }
    }

    public void setScheduleHint() {
        if (TextUtils.isEmpty(mEtContent.getText())) {
            String hint = getResources().getString(R.string.schedule_content);
            mEtContent.setHint(hint);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only accepted results are applied. Code 16 copies the chosen address into its label, and
        // code 18 stores the reminder label that submit converts back into a time.
        if (resultCode == RESULT_OK) {//返回成功
            switch (requestCode) {
                case 16://地址选择
                    if (data.getExtras() != null) {
                        //获取选择的地址
                        String address = data.getExtras().getString("EXTRA_MEETING_ADDRESS");
                        mTvMeetingAddress.setText(address);
                    }
                    break;
                case 18://提醒时间
                    mTvNoticeTime.setText(data.getStringExtra("remind_time_tip"));
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending delayed finish so it cannot run on a destroyed activity. The EventBus
        // registration made in initView2 is then removed.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
