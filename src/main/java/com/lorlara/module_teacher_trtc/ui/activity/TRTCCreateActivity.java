/*
 * Builds the form for creating or editing a live room (name, public or private type, invited
 * classes, start time, duration and playback) and posts it to the live create or edit endpoint.
 * initView2 runs setup in a fixed order: EventBus registration, intent parsing, the retry hook,
 * form defaults, the invited-class list, then loading. In edit mode the live detail is fetched and
 * fills the form before the class list service is started; in create mode the class list is
 * requested at once. The class list comes back as an EventBus event, which fills allClasses,
 * unlocks the invite row and, in edit mode, marks the classes already invited as checked. Both
 * submit buttons run the same field checks; on success the screen posts refresh events, may open
 * the video room, and finishes.
 */
package com.lorlara.module_teacher_trtc.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lorlara.library_base.api.request.OnlyIDRequest;
import com.lorlara.library_base.api.result.ClassListIncludeStudentResult;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.event.GetClassListIncludeStudentSuccessEvent;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.ui.service.GetClassListIncludeStudentService;
import com.lorlara.library_base.ui.widget.dialog.SingleSelectWheelDialog;
import com.lorlara.library_base.ui.widget.dialog.TimeDialog;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.module_teacher_trtc.R;
import com.lorlara.module_teacher_trtc.R2;
import com.lorlara.module_teacher_trtc.api.request.TRTCCreateRequest;
import com.lorlara.module_teacher_trtc.api.request.TRTCEditRequest;
import com.lorlara.module_teacher_trtc.api.result.TRTCCreateResult;
import com.lorlara.module_teacher_trtc.api.result.TRTCLiveDetailResult;
import com.lorlara.module_teacher_trtc.bean.event.RefreshCourseLiveDetailEvent;
import com.lorlara.module_teacher_trtc.bean.event.RefreshCourseLiveListEvent;
import com.lorlara.module_teacher_trtc.ui.adapter.TRTCHasInviteStudentAdapter;
import com.lorlara.module_teacher_trtc.ui.widget.dialog.TRTCInviteStudentDialog;
import com.lorlara.module_teacher_trtc.ui.widget.dialog.TRTCSelectRoomTypeDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 创建直播房间Activity
 */
public class TRTCCreateActivity extends BaseActivity {

    /**
     * 是否是编辑
     */
    public static final String EXTRA_IS_EDIT = "EXTRA_IS_EDIT";
    /**
     * 直播id
     */
    public static final String EXTRA_LIVE_ID = "EXTRA_LIVE_ID";

    @BindView(R2.id.toolbar)
    CommonToolbar mCommonToolbar;
    @BindView(R2.id.et_room_name)
    EditText mEtRoomName;
    @BindView(R2.id.tv_room_type)
    TextView mTvRoomType;
    @BindView(R2.id.ln_invite_student)
    RelativeLayout mLnInviteStudent;
    @BindView(R2.id.tv_invite_student_tip)
    TextView mTvInviteStudentTip;
    @BindView(R2.id.rv_hasInvite_student)
    RecyclerView mRvHasInviteStudent;
    @BindView(R2.id.tv_room_duration)
    TextView mTvRoomDuration;
    @BindView(R2.id.tv_room_startTime)
    TextView mTvRoomStartTime;
    @BindView(R2.id.switch_playBack)
    Switch mSwitchPlayBack;
    @BindView(R2.id.tv_room_playback)
    TextView mTvRoomPlayback;
    /**
     * In edit mode loadData relabels this button to save; it then submits an edit without entering
     * the room.
     */
    @BindView(R2.id.tv_booking_live)
    StateButton mTvBookingLive;
    @BindView(R2.id.tv_start_now)
    StateButton mTvStartNow;
    @BindView(R2.id.status_view)
    StatusView mStatusView;
    private TRTCHasInviteStudentAdapter hasInviteStudentAdapter;
    /**
     * Room type sent to the server: 2 is public and 1 is private, per the code's branches and
     * strings; validation treats -10086 as not chosen, and initViews replaces it with 2.
     */
    private int roomType = -10086;
    /**
     * Start time in seconds, as returned by TimeUtils.currentTimeSeconds; 0 is treated as unset by
     * validation and by the time picker's fallback.
     */
    private int startTime = 0;
    /**
     * Room length in seconds, always taken from durationMap or from the live detail.
     */
    private int duration = 0;
    /**
     * Ids of selectedClasses, rebuilt whenever selectedClasses is replaced; sent with both
     * requests, required to be non-empty for private rooms, and used by markCheckedClasses.
     */
    private List<String> classIds = new ArrayList<>();
    //选中的班级
    private List<ClassListIncludeStudentResult> selectedClasses = new ArrayList<>();
    //所有的班级
    private List<ClassListIncludeStudentResult> allClasses = new ArrayList<>();
    //标识班级信息是否已经加载过了
    private boolean classListLoaded = false;
    //房间时长显示的数据
    private List<String> durationLabels = new ArrayList<>();
    /**
     * Maps a picker index to seconds and must stay in the same order as durationLabels; for
     * example, index 3 gives 90 * 60 = 5400.
     */
    private Map<Integer, Integer> durationMap = new HashMap<>();
    //时长选中的角标
    private int durationIndex = 2;
    //是否编辑
    private boolean isEdit;
    //直播id
    private String liveId;
    //对应的直播详情
    private TRTCLiveDetailResult liveDetail;
    /**
     * The dialogs are built lazily on first use and then reused, with their listeners set again on
     * each open.
     */
    private TRTCSelectRoomTypeDialog roomTypeDialog;
    private TimeDialog timeDialog;
    private TRTCInviteStudentDialog inviteStudentDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_trtc_activity_trtc_create;
    }

    @Override
    protected void initView2() {
        // Registering before loadData starts the class list service means the subscriber already
        // exists when the service posts its result.
        EventBus.getDefault().register(this);
        parseIntent();//解析intent
        initRetry();
        initViews();
        initInviteList();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView2 so the destroyed activity stops receiving class
        // list events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetClassListIncludeStudentSuccessEvent(GetClassListIncludeStudentSuccessEvent event) {
        // A null event or list is ignored and classListLoaded stays false, so the invite row keeps
        // doing nothing when tapped.
        if (event == null || event.getClassList() == null) {
            return;
        }
        // Only results for the live type are taken; events for other types leave the lists
        // untouched.
        if (event.getType().equals(GetClassListIncludeStudentService.TYPE_LIVE)) {
            classListLoaded = true;
            allClasses.clear();
            allClasses.addAll(event.getClassList());
            // allClasses is refilled in place before marking, so any holder of this list sees the
            // new contents.
            markCheckedClasses();
        }
    }

    /**
     * 初始化
     */
    private void initViews() {
        // Labels are added in the same order as the durationMap keys below, so a wheel position
        // indexes both.
        durationLabels.add(getString(R.string.trtc_room_duration_30min));
        durationLabels.add(getString(R.string.trtc_room_duration_45min));
        durationLabels.add(getString(R.string.trtc_room_duration_1h));
        durationLabels.add(getString(R.string.trtc_room_duration_1h30min));
        durationLabels.add(getString(R.string.trtc_room_duration_2h));
        durationLabels.add(getString(R.string.trtc_room_duration_3h));
        durationMap.put(0, 30 * 60);
        durationMap.put(1, 45 * 60);
        durationMap.put(2, 60 * 60);
        durationMap.put(3, 90 * 60);
        durationMap.put(4, 2 * 60 * 60);
        durationMap.put(5, 3 * 60 * 60);
        // The default room name is built from today's month and day.
        String nameDate = TimeUtils.formatMonthDayCn(TimeUtils.currentTimeSeconds());
        mEtRoomName.setText(getString(R.string.trtc_hint_room_name, nameDate));
        // A new room defaults to public, which shows the invite row with the public tip and hides
        // the selected-class list.
        roomType = 2;
        mTvRoomType.setText(getString(R.string.trtc_room_type_public_title));
        mTvRoomType.setTextColor(getResources().getColor(R.color.black_ff5c5c5c));
        mLnInviteStudent.setVisibility(View.VISIBLE);
        mTvInviteStudentTip.setText(getString(R.string.trtc_room_invite_student_tip));
        mRvHasInviteStudent.setVisibility(View.GONE);
        durationIndex = 2;
        mTvRoomDuration.setTextColor(getResources().getColor(R.color.black_ff5c5c5c));
        mTvRoomDuration.setText(durationLabels.get(durationIndex));
        // Default index 2 gives 60 * 60 = 3600 seconds.
        duration = durationMap.get(durationIndex);
        startTime = (int) TimeUtils.currentTimeSeconds();//开始时间默认当前时间
        // Rounds the default start up to the next half or full hour. For example, at minute 17 the
        // code adds (30 - 17) * 60 = 780 seconds; at minute 45 it adds 15 * 60. Seconds within the
        // minute are kept, and minute 30 adds nothing.
        int minute = Integer.parseInt(TimeUtils.formatMinute(startTime));
        if (minute <= 30) {
            //分钟数不超过30时取到半点，否则取到下一个整点
            startTime = startTime + (30 - minute) * 60;
        } else {
            startTime = startTime + (60 - minute) * 60;
        }
        mTvRoomStartTime.setTextColor(getResources().getColor(R.color.black_ff5c5c5c));
        mTvRoomStartTime.setText(TimeUtils.formatShortDateWeekTime(startTime));
    }

    /**
     * 解析传递过来的参数
     */
    private void parseIntent() {
        if (getIntent() == null) {
            return;
        }
        // Without an intent, isEdit stays false and the screen runs in create mode; liveId is read
        // later in loadData.
        isEdit = getIntent().getBooleanExtra(EXTRA_IS_EDIT, false);
    }

    @OnClick({R2.id.ln_room_type, R2.id.ln_room_startTime, R2.id.ln_room_duration, R2.id.iv_question_duration, R2.id.ln_invite_student, R2.id.tv_booking_live, R2.id.tv_start_now})
    public void onViewClicked(View view) {
        // A click is dropped when ClickUtils reports it as a fast click, which guards every button
        // against double submits.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.ln_room_type) {
            // The soft keyboard from the name field is hidden before each picker opens.
            KeyboardUtils.hideSoftInput(mEtRoomName);
            showRoomTypeDialog();
        } else if (id == R.id.ln_room_startTime) {
            KeyboardUtils.hideSoftInput(mEtRoomName);
            showStartTimePicker();
        } else if (id == R.id.ln_room_duration) {
            KeyboardUtils.hideSoftInput(mEtRoomName);
            showDurationPicker();
        } else if (id == R.id.iv_question_duration) {
            showDurationTip();
        } else if (id == R.id.ln_invite_student) {
            // The invite dialog only opens once the class list event has arrived; earlier taps do
            // nothing and show no message.
            if (classListLoaded) {
                //如果班级信息尚未读取成功，那么就不允许点击该按钮
                showInviteDialog();
            }
        } else if (id == R.id.tv_booking_live) {
            // The booking button passes true (reserve or save only) and the start-now button
            // passes false (enter the room after success).
            if (isEdit) {
                editLive(true);
            } else {
                validateAndCreate(true);
            }
        } else if (id == R.id.tv_start_now) {
            if (isEdit) {
                editLive(false);
            } else {
                validateAndCreate(false);
            }
        }
    }

    /**
     * 显示选择房间时间的提示
     */
    private void showDurationTip() {
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setMessage(getString(R.string.trtc_dialog_room_duration_tip));
        builder.setConfirmTextColor(getResources().getColor(R.color.blue_FF4787FF));
        // The dialog has a single button that only dismisses it.
        builder.setConfirmButton(getString(R.string.homework_guide_btn_text), (dialog, view) -> {
            dialog.dismiss();
        });
        builder.setSingleButton(true);
        builder.create().show();
    }

    /**
     * 时长弹层
     */
    private void showDurationPicker() {
        // A new wheel dialog is built each time, pre-selected on the current durationIndex.
        SingleSelectWheelDialog typePopupWindow = new SingleSelectWheelDialog(this, durationLabels);
        typePopupWindow.setSelectedIndex(durationIndex);
        typePopupWindow.setOnItemSelectListener(new SingleSelectWheelDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // The chosen position is the durationMap key, so the wheel's list and the map must
                // have the same size.
                durationIndex = position;
                mTvRoomDuration.setTextColor(getResources().getColor(R.color.black_ff5c5c5c));
                mTvRoomDuration.setText(durationLabels.get(durationIndex));
                duration = durationMap.get(durationIndex);
            }
        });
    }

    /**
     * 开始时间选择
     */
    private void showStartTimePicker() {
        // The time dialog is reused, but its listener is replaced on every open.
        if (timeDialog == null) {
            timeDialog = new TimeDialog(this, false);
        }
        timeDialog.setOnTimeSelectListener(new TimeDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelected(long endTime) {
                // The picked value, named endTime by the callback, becomes the start time in
                // seconds, narrowed to int.
                startTime = (int) endTime;
                mTvRoomStartTime.setTextColor(getResources().getColor(R.color.black_ff5c5c5c));
                mTvRoomStartTime.setText(TimeUtils.formatShortDateWeekTime(startTime));
            }

            @Override
            public void onCancel() {

            }
        });
        // When no start time is set yet, the picker opens at the current time.
        timeDialog.showWithTime(startTime == 0 ? TimeUtils.currentTimeSeconds() : startTime);
    }

    /**
     * 房间类型选择器
     */
    private void showRoomTypeDialog() {
        if (roomTypeDialog == null) {
            roomTypeDialog = new TRTCSelectRoomTypeDialog(this);
        }
        roomTypeDialog.show();
        // The listener is set again after each show; choosing 2 hides the selected-class list,
        // while any other type keeps that list's current visibility and switches the tip text.
        roomTypeDialog.setOnTypeSelectListener(type -> {
            roomType = type;
            mTvRoomType.setTextColor(getResources().getColor(R.color.black_ff5c5c5c));
            if (roomType == 2) {
                mTvRoomType.setText(getString(R.string.trtc_room_type_public_title));
                mLnInviteStudent.setVisibility(View.VISIBLE);
                mTvInviteStudentTip.setText(getString(R.string.trtc_room_invite_student_tip));
                mRvHasInviteStudent.setVisibility(View.GONE);
            } else {
                mTvRoomType.setText(getString(R.string.trtc_room_type_private_title));
                mLnInviteStudent.setVisibility(View.VISIBLE);
                mTvInviteStudentTip.setText(getString(R.string.trtc_room_invite_student_tip2));
                mLnInviteStudent.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 启动开课
     */
    private void validateAndCreate(boolean isReservation) {
        // The checks run in this order and stop at the first failure with a toast: name, type,
        // classes for a private room, start time, start in the past, duration.
        if (TextUtils.isEmpty(mEtRoomName.getText())) {
            ToastUtils.showShort(getString(R.string.trtc_fill_in_toast, getString(R.string.trtc_room_name_title)));
            return;
        }
        if (roomType == -10086) {
            ToastUtils.showShort(getString(R.string.trtc_fill_in_toast, getString(R.string.trtc_room_type_title)));
            return;
        }
        if (roomType == 1) {
            //1是私密房间
            if (classIds.isEmpty()) {
                ToastUtils.showShort(getString(R.string.trtc_select_student_toast));
                return;
            }
        }
        if (startTime == 0) {
            ToastUtils.showShort(getString(R.string.trtc_fill_in_toast, getString(R.string.start_time_text)));
            return;
        }
        // A start time in the past is rejected even for start now; createLive may later move the
        // start time to now.
        if (startTime < TimeUtils.currentTimeSeconds()) {
            ToastUtils.showShort(getString(R.string.trtc_start_time_early_now));
            return;
        }
        if (duration == 0) {
            ToastUtils.showShort(getString(R.string.trtc_fill_in_toast, getString(R.string.trtc_room_time_title)));
            return;
        }
        // A reservation is created directly; start now may first ask for confirmation.
        if (isReservation) {
            //预约，直接创建
            createLive(true);
        } else {
            confirmEarlyStart();
        }

    }

    /**
     * 如果开始时间已过或距现在超过10分钟，弹窗确认是否立即进入
     */
    private void confirmEarlyStart() {
        // The dialog is shown when the start has passed or is more than 600 seconds away. For
        // example, with a start at 10:30 and now 10:17, the gap is 780 s, so the user is asked; at
        // 10:25 the gap is 300 s and the room is created at once.
        if ((int) TimeUtils.currentTimeSeconds() > startTime || startTime - (int) TimeUtils.currentTimeSeconds() > 10 * 60) {
            MessageDialog.Builder builder = new MessageDialog.Builder(this);
            builder.setMessage(getString(R.string.trtc_enter_room_dialog_tip));
            builder.setConfirmTextColor(getResources().getColor(R.color.blue_FF4787FF));
            builder.setConfirmButton(getString(R.string.trtc_enter_room_sure_button), new MessageDialog.MessageDialogClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    dialog.dismiss();
                    // On confirm, createLive(false) moves the start time to now under the same
                    // condition.
                    createLive(false);
                }
            });
            builder.setCancelButton(getString(R.string.cancel_text), new MessageDialog.MessageDialogClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            createLive(false);
        }
    }


    /**
     * 创建一个直播间
     */
    private void createLive(boolean isReservation) {
        TRTCCreateRequest data = new TRTCCreateRequest();
        data.setName(mEtRoomName.getText().toString());
        if (!isReservation) {
            //立即开始时，如果开始时间已过或距现在超过10分钟，那么以当前时间作为开始时间
            if ((int) TimeUtils.currentTimeSeconds() > startTime || startTime - (int) TimeUtils.currentTimeSeconds() > 10 * 60) {
                startTime = (int) TimeUtils.currentTimeSeconds();
            }
        }
        data.setStartTime(startTime);
        // The end time is derived from the start; for example, a start of 1000 with a duration of
        // 3600 gives an end of 4600.
        data.setEndTime(startTime + duration);
        data.setTimeLength(duration);
        data.setType(roomType);
        // The playback switch is sent as 1 when checked and 0 otherwise.
        data.setNeedPlayback(mSwitchPlayBack.isChecked() ? 1 : 0);
        data.setClassIds(classIds);
        // The whole request is sent as one form field named data that holds the Gson JSON of the
        // request object.
        PostRequest httpRequest = EasyHttp.post("app/teacher/v1/live/create");
        httpRequest.baseUrl(AppConfig.vschoolBaseUrl);
        httpRequest.params("data", GsonUtils.toJson(data));
        // The callback shows a progress dialog through the RequestHelper subscriber, and
        // addDisposable ties the call to this activity.
        addDisposable(httpRequest.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<TRTCCreateResult>(new RequestHelper().createSubscriber(this)) {
            @Override
            public void onSuccess(TRTCCreateResult result) {
                //刷新列表
                EventBus.getDefault().post(new RefreshCourseLiveListEvent());
                //进入房间
                if (isReservation) {
                    ToastUtils.showShort(getString(R.string.create_success_tip));
                } else {
                    // For start now, the room for the new live id is opened before this screen
                    // finishes.
                    enterRoom(result.getLiveId());
                }
                finish();
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                super.onError(e);
            }
        }));
    }

    /**
     * 编辑直播间
     */
    private void editLive(boolean isReservation) {
        // These checks duplicate validateAndCreate and must be kept in step with it.
        if (TextUtils.isEmpty(mEtRoomName.getText())) {
            ToastUtils.showShort(getString(R.string.trtc_fill_in_toast, getString(R.string.trtc_room_name_title)));
            return;
        }
        if (roomType == -10086) {
            ToastUtils.showShort(getString(R.string.trtc_fill_in_toast, getString(R.string.trtc_room_type_title)));
            return;
        }
        if (roomType == 1) {
            //1是私密房间
            if (classIds.isEmpty()) {
                ToastUtils.showShort(getString(R.string.trtc_select_student_toast));
                return;
            }
        }
        if (startTime == 0) {
            ToastUtils.showShort(getString(R.string.trtc_fill_in_toast, getString(R.string.start_time_text)));
            return;
        }
        if (startTime < TimeUtils.currentTimeSeconds()) {
            ToastUtils.showShort(getString(R.string.trtc_start_time_early_now));
            return;
        }
        if (duration == 0) {
            ToastUtils.showShort(getString(R.string.trtc_fill_in_toast, getString(R.string.trtc_room_time_title)));
            return;
        }
        // Unlike create, start now in edit mode always moves the start time to now and never asks
        // for confirmation.
        if (!isReservation) {
            //立即开始时，以当前时间作为开始时间
            startTime = (int) TimeUtils.currentTimeSeconds();
        }
        // The edit request carries the live id and no end time; only the start time and length are
        // sent.
        TRTCEditRequest data = new TRTCEditRequest();
        data.setId(liveId);
        data.setName(mEtRoomName.getText().toString());
        data.setStartTime(startTime);
        data.setTimeLength(duration);
        data.setType(roomType);
        data.setNeedPlayback(mSwitchPlayBack.isChecked() ? 1 : 0);
        data.setClassIds(classIds);
        PostRequest httpRequest = EasyHttp.post("app/teacher/v1/live/edit");
        httpRequest.baseUrl(AppConfig.vschoolBaseUrl);
        httpRequest.params("data", GsonUtils.toJson(data));
        addDisposable(httpRequest.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(this)) {
            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(Object response) {
                //刷新详情和列表
                EventBus.getDefault().post(new RefreshCourseLiveDetailEvent());
                EventBus.getDefault().post(new RefreshCourseLiveListEvent());
                if (!isReservation) {
                    enterRoom(liveId);
                } else {
                    ToastUtils.showShort(getString(R.string.trtc_edit_success_toast));
                }
                finish();
            }
        }));
    }


    /**
     * 配置邀请成员列表
     */
    private void initInviteList() {
        // The adapter is given the selectedClasses list itself, so that list is always changed in
        // place and then notified, never reassigned.
        hasInviteStudentAdapter = new TRTCHasInviteStudentAdapter(selectedClasses);
        mRvHasInviteStudent.setLayoutManager(new LinearLayoutManager(this));
        mRvHasInviteStudent.setAdapter(hasInviteStudentAdapter);
        ((SimpleItemAnimator) mRvHasInviteStudent.getItemAnimator()).setSupportsChangeAnimations(false);
        hasInviteStudentAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                ImageView mIvDownArrow = view.findViewById(R.id.iv_down_arrow);
                // Toggles the row's expand flag on the data item; the rebind below shows it
                // expanded or collapsed.
                if (selectedClasses.get(position).isExpandDefault()) {
                    //如果是展开的，点击之后收起
                    selectedClasses.get(position).setExpandDefault(false);
                } else {
                    //收起的，点击展开
                    selectedClasses.get(position).setExpandDefault(true);
                }
                hasInviteStudentAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * 弹出邀请班级的提示框
     */
    private void showInviteDialog() {
        if (inviteStudentDialog == null) {
            // The dialog is built once with the allClasses list, which is later refilled in place
            // when the class list event arrives.
            inviteStudentDialog = new TRTCInviteStudentDialog(this, allClasses);
        }
        inviteStudentDialog.show();
        inviteStudentDialog.setOnConfirmListener(classes -> {
            // The confirmed classes replace the selection, and the list is shown only when it is
            // non-empty; classIds is then rebuilt to match.
            selectedClasses.clear();
            selectedClasses.addAll(classes);
            hasInviteStudentAdapter.notifyDataSetChanged();
            mRvHasInviteStudent.setVisibility(selectedClasses.size() == 0 ? View.GONE : View.VISIBLE);
            classIds.clear();
            for (int i = 0; i < selectedClasses.size(); i++) {
                classIds.add(selectedClasses.get(i).getClassId());
            }
        });
    }

    /**
     * 点击重试
     */
    private void initRetry() {
        // Retry only reloads the live detail in edit mode; in create mode it does nothing.
        mStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新加载直播详情
                if (isEdit) {
                    loadLiveDetail();
                }
            }
        });
    }

    /**
     * 加载列表
     */
    private void loadData() {
        if (isEdit) {
            // liveId is read only in edit mode and is then used by loadLiveDetail, editLive and
            // enterRoom.
            liveId = getIntent().getStringExtra(EXTRA_LIVE_ID);
            mTvBookingLive.setText(getString(R.string.save_text));
            //加载详情
            loadLiveDetail();//加载详情完毕之后在加载班级列表
        } else {
            //加载班级
            loadClassList();
        }
    }

    /**
     * 进入教室
     */
    private void enterRoom(String liveId) {
        //加入房间
        TRTCVideoRoomActivity.start(this, liveId);
    }

    /**
     * 加载班级列表
     */
    private void loadClassList() {
        // The class list is fetched by a service, whose result returns through
        // onGetClassListIncludeStudentSuccessEvent.
        Intent intent = new Intent(this, GetClassListIncludeStudentService.class);
        intent.putExtra(GetClassListIncludeStudentService.EXTRA_TYPE_KEY, GetClassListIncludeStudentService.TYPE_LIVE);
        startService(intent);
    }

    /**
     * 加载直播详情
     */
    private void loadLiveDetail() {
        // The status view switches state before the request, then to 5 on success, and to 3 on
        // network errors or 2 on other errors.
        mStatusView.showStatus(1);
        OnlyIDRequest data = new OnlyIDRequest();
        data.setId(liveId);
        PostRequest postRequest = EasyHttp.post("app/teacher/v1/live/detail");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", GsonUtils.toJson(data));
        addDisposable(postRequest.execute(new SimpleCallBack<TRTCLiveDetailResult>() {
            @Override
            public void onSuccess(TRTCLiveDetailResult response) {
                liveDetail = response;
                // The form is filled before the class list is requested, so the invited ids exist
                // when the event arrives.
                mStatusView.showStatus(5);
                fillForm(response);
                //加载完详情之后加载班级
                loadClassList();
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                // On failure the class list is never loaded, so the invite row stays inert until a
                // retry succeeds.
                mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
            }
        }));
    }

    /**
     * 用直播详情填充页面
     */
    private void fillForm(TRTCLiveDetailResult response) {
        mEtRoomName.setText(response.getName());
        // Type 2 restores the public layout; any other value shows the private tip.
        roomType = response.getType();
        if (roomType == 2) {
            //公开
            mTvRoomType.setText(getString(R.string.trtc_room_type_public_title));
            mLnInviteStudent.setVisibility(View.VISIBLE);
            mTvInviteStudentTip.setText(getString(R.string.trtc_room_invite_student_tip));
            mRvHasInviteStudent.setVisibility(View.GONE);
        } else {
            mTvRoomType.setText(getString(R.string.trtc_room_type_private_title));
            mLnInviteStudent.setVisibility(View.VISIBLE);
            mTvInviteStudentTip.setText(getString(R.string.trtc_room_invite_student_tip2));
            mLnInviteStudent.setVisibility(View.VISIBLE);
        }
        duration = response.getTimeLength();
        // Reverse lookup of the picker index from the stored seconds; for example, 5400 gives
        // index 3. If no entry matches, durationIndex keeps its earlier value while duration keeps
        // the server's value.
        for (Map.Entry<Integer, Integer> entry : durationMap.entrySet()) {
            if (entry.getValue().equals(duration)) {
                durationIndex = entry.getKey();
                break;
            }
        }
        mTvRoomDuration.setTextColor(getResources().getColor(R.color.black_ff5c5c5c));
        mTvRoomDuration.setText(durationLabels.get(durationIndex));
        startTime = response.getStartTime();
        mTvRoomStartTime.setTextColor(getResources().getColor(R.color.black_ff5c5c5c));
        mTvRoomStartTime.setText(TimeUtils.formatShortDateWeekTime(startTime));
        // A playback flag of 1 checks the switch; any other value leaves it unchecked.
        int isPlayBack = response.getNeedPlayback();
        mSwitchPlayBack.setChecked(isPlayBack == 1);
        //填充班级列表
        selectedClasses.clear();
        // The invited classes from the detail become the selection, and classIds is rebuilt from
        // them as in the invite dialog's confirm.
        selectedClasses.addAll(response.getClassList());
        hasInviteStudentAdapter.notifyDataSetChanged();
        mRvHasInviteStudent.setVisibility(selectedClasses.size() == 0 ? View.GONE : View.VISIBLE);
        classIds.clear();
        for (int i = 0; i < selectedClasses.size(); i++) {
            classIds.add(selectedClasses.get(i).getClassId());
        }
    }

    /**
     * 标记班级是否选中
     */
    private void markCheckedClasses() {
        if (!isEdit) {
            return;
        }
        // The map keys serve as a set of the invited ids, so duplicate ids collapse; matching
        // classes are only ever set to checked, never cleared.
        Map<String, String> idArray = new HashMap<>();
        for (int i = 0; i < classIds.size(); i++) {
            idArray.put(classIds.get(i), "");
        }
        for (int i = 0; i < allClasses.size(); i++) {
            if (idArray.containsKey(allClasses.get(i).getClassId())) {
                allClasses.get(i).setChecked(true);
            }
        }
    }

    /**
     * 新建直播
     */
    public static void start(Context context) {
        // Starts the screen in create mode, with no extras.
        Intent starter = new Intent(context, TRTCCreateActivity.class);
        context.startActivity(starter);
    }

    /**
     * 进入编辑详情
     */
    public static void start(Context context, boolean isEdit, String liveId) {
        // Starts the screen with the given edit flag and live id; loadData reads the id only when
        // isEdit is true.
        Intent starter = new Intent(context, TRTCCreateActivity.class);
        starter.putExtra(EXTRA_IS_EDIT, isEdit);
        starter.putExtra(EXTRA_LIVE_ID, liveId);
        context.startActivity(starter);
    }
}
