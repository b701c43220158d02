/*
 * Loads a meeting by the id in its intent and shows its details, the attendee count and the
 * activity log. What it shows depends on whether the current user is the inviter and whether the
 * meeting is cancelled. The inviter gets edit and a more menu that offers delete, and other users
 * get attend and refuse buttons. Reply and delete share one post helper, which broadcasts
 * RefreshScheduleListEvent on success and then reloads or closes. The screen reloads after the
 * remind-time screen returns OK, or when MeetingEditActivity posts UpdateMeetingDetailEvent
 * through EventBus. Registration in initView2 is paired with unregistering in onDestroy.
 */
package com.lorlara.module_teacher_placebooking.ui.activity.schedule;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.request.OnlyIDRequest;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.rongcloud.db.MessageStatusManager;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.utils.ReminderUtils;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.api.result.MeetingDetailResult;
import com.lorlara.module_teacher_placebooking.bean.event.RefreshScheduleListEvent;
import com.lorlara.module_teacher_placebooking.bean.event.UpdateMeetingDetailEvent;
import com.lorlara.module_teacher_placebooking.timeslot.TimeSlotUtils;
import com.lorlara.module_teacher_placebooking.ui.adapter.schedule.MeetingDynamicAdapter;
import com.lorlara.module_teacher_placebooking.ui.widget.dialog.ScheduleChangeDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会议详情: theme, time, address, inviter, intro, who comes and what happened to it. The inviter edits or cancels
 * the meeting; an attendee says whether they come. Everyone sets their own reminder.
 */
@Route(path = "/schedule/MeetingDetailActivity")
public class MeetingDetailActivity extends BaseActivity {
    /**
     * Intent key for the meeting id. It is read once into meetingId and used by every request on
     * this screen.
     */
    public static final String EXTRA_MEETING_ID = "meeting_id";

    private String meetingId;
    /**
     * Stays null until the first successful load. The click guard relies on this.
     */
    private MeetingDetailResult meeting;
    private final List<MeetingDetailResult.LogListBean> logs = new ArrayList<>();
    private MeetingDynamicAdapter logAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_placebooking_activity_meeting_detail;
    }

    @Override
    protected void initView2() {
        // Registered here so edit screens can trigger a reload. It must be undone in onDestroy.
        EventBus.getDefault().register(this);
        meetingId = getIntent().getStringExtra(EXTRA_MEETING_ID);
        // The meeting id is passed to MessageStatusManager.markRead as soon as the screen opens,
        // before any load.
        MessageStatusManager.getInstance().markRead(meetingId);
        for (int id : new int[]{R.id.btn_close, R.id.btn_more, R.id.tv_edit, R.id.rl_notice_time, R.id.rl_attendee, R.id.tv_attend, R.id.tv_refuse}) {
            findViewById(id).setOnClickListener(this::onViewClicked);
        }
        logAdapter = new MeetingDynamicAdapter(logs);
        RecyclerView rvDynamic = findViewById(R.id.rv_dynamic);
        rvDynamic.setLayoutManager(new LinearLayoutManager(this));
        rvDynamic.setAdapter(logAdapter);
        ((StatusView) findViewById(R.id.statusView)).setOnRetryClickListener(v -> loadDetail());
        loadDetail();
    }

    private void onViewClicked(View view) {
        // Until the detail has loaded, every control except close is ignored, because the other
        // branches read from meeting.
        if (ClickUtils.isFastClick(view) || (meeting == null && view.getId() != R.id.btn_close)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_close) {
            finish();
        } else if (id == R.id.tv_edit) {
            Intent intent = new Intent(this, MeetingEditActivity.class);
            // Hands the whole loaded meeting to the edit screen, which reads it back with
            // getSerializableExtra.
            intent.putExtra(MeetingEditActivity.EXTRA_MEETING, meeting);
            startActivity(intent);
        } else if (id == R.id.rl_notice_time) {
            // Request code 18 is matched in onActivityResult to reload after a reminder change.
            startActivityForResult(RemindTimeActivity.getIntent(this, meeting.getStartTime(), meeting.getRemindTime(), true, false, meetingId), 18);
        } else if (id == R.id.rl_attendee) {
            MeetingPartnerActivity.start(this, meetingId);
        } else if (id == R.id.tv_attend) {
            // Reply codes are 1 to attend and 2 to refuse. show uses the same values to highlight
            // the matching button.
            reply(1);
        } else if (id == R.id.tv_refuse) {
            reply(2);
        } else if (id == R.id.btn_more) {
            ScheduleChangeDialog dialog = new ScheduleChangeDialog(this);
            dialog.setListener(new ScheduleChangeDialog.ScheduleChangeListener() {
                @Override
                public void onDelete() {
                    // Passing null makes post build a request carrying only the meeting id.
                    post("app/teacher/v1/meeting/delete", null);
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.show();
        }
    }

    private void loadDetail() {
        OnlyIDRequest request = new OnlyIDRequest();
        request.setId(meetingId);
        addDisposable(EasyHttp.post("app/teacher/v1/meeting/detail")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request))
                .execute(new SimpleCallBack<MeetingDetailResult>() {
                    @Override
                    public void onSuccess(MeetingDetailResult result) {
                        // The result is stored before show runs, which enables the click handlers.
                        meeting = result;
                        show(result);
                        ((StatusView) findViewById(R.id.statusView)).showStatus(5);
                    }

                    @Override
                    public void onError(ApiException e) {
                        ((StatusView) findViewById(R.id.statusView)).showStatus(e.isNetworkError() ? 3 : 2);
                    }
                }));
    }

    private void show(MeetingDetailResult result) {
        ((TextView) findViewById(R.id.tv_theme)).setText(result.getTheme());
        ((TextView) findViewById(R.id.tv_time)).setText(TimeSlotUtils.formatDateRange(result.getStartTime(), result.getEndTime()));
        ((TextView) findViewById(R.id.tv_address)).setText(TextUtils.isEmpty(result.getAddress()) ? getString(R.string.none_text) : result.getAddress());
        ((TextView) findViewById(R.id.tv_inviter)).setText(result.getInviter());
        ((TextView) findViewById(R.id.tv_intro)).setText(TextUtils.isEmpty(result.getIntro()) ? getString(R.string.none_text) : result.getIntro());
        ((TextView) findViewById(R.id.tv_join)).setText(getString(R.string.meeting_join_count, result.getJoin(), result.getTotal()));
        ((TextView) findViewById(R.id.tv_notice_time)).setText(ReminderUtils.getReminderText(result.getStartTime(), result.getRemindTime()));
        // The server marks the inviter with 1. Any other value is treated as an ordinary attendee.
        boolean inviter = result.getIsInviter() == 1;
        // a cancelled meeting (status -1) is only shown
        boolean open = result.getStatus() != -1;
        // The controls are exclusive. The inviter sees edit and more, other users see the reply
        // row, and a cancelled meeting shows none of them but does show the cancelled label.
        findViewById(R.id.tv_edit).setVisibility(inviter && open ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_more).setVisibility(inviter && open ? View.VISIBLE : View.GONE);
        findViewById(R.id.ln_reply).setVisibility(!inviter && open ? View.VISIBLE : View.GONE);
        // Both buttons are unselected for any other attendStatus, such as one with no reply yet.
        findViewById(R.id.tv_attend).setSelected(result.getAttendStatus() == 1);
        findViewById(R.id.tv_refuse).setSelected(result.getAttendStatus() == 2);
        findViewById(R.id.tv_cancelled).setVisibility(open ? View.GONE : View.VISIBLE);
        // The log is replaced, not appended, so reloads do not duplicate entries.
        logs.clear();
        if (result.getLogList() != null) {
            logs.addAll(result.getLogList());
        }
        logAdapter.notifyDataSetChanged();
    }

    /** 1 = I come, 2 = I do not. */
    private void reply(int status) {
        // The request carries the meeting id and the chosen reply code.
        Map<String, Object> request = new HashMap<>();
        request.put("id", meetingId);
        request.put("status", status);
        post("app/teacher/v1/meeting/reply", request);
    }

    /**
     * Shared by reply and delete. A null request defaults to one carrying just the meeting id.
     */
    private void post(String path, Map<String, Object> request) {
        if (request == null) {
            request = new HashMap<>();
            request.put("id", meetingId);
        }
        // Whether the call is a delete is decided from the path suffix, which chooses between
        // closing the screen and reloading it.
        final boolean deleting = path.endsWith("delete");
        addDisposable(EasyHttp.post(path)
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request))
                .execute(new ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(this)) {
                    @Override
                    public void onSuccess(Object result) {
                        // Other screens holding a schedule list are told to refresh, whichever
                        // call succeeded.
                        EventBus.getDefault().post(new RefreshScheduleListEvent());
                        if (deleting) {
                            // After a delete there is nothing left to show, so the screen closes
                            // instead of reloading.
                            finish();
                        } else {
                            loadDetail();
                        }
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the remind-time screen reports OK, so backing out of it costs no
        // request.
        if (requestCode == 18 && resultCode == RESULT_OK) {
            loadDetail();
        }
    }

    /**
     * Posted by MeetingEditActivity after a successful save, so returning from edit shows the new
     * data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMeetingDetail(UpdateMeetingDetailEvent event) {
        loadDetail();
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in initView2 so the bus stops holding this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
