/*
 * Shows one schedule fetched by its id and keeps it up to date. loadDetail runs at start, on the
 * status view's retry, after the remind-time screen returns OK, and whenever an
 * UpdateScheduleDetailEvent arrives. Until a load has succeeded and stored the schedule, clicks
 * other than close are ignored, because the edit, reminder and delete actions all read from it. A
 * delete or a reminder change posts RefreshScheduleListEvent so lists elsewhere reload. EventBus
 * registration happens in initView2 and is undone in onDestroy.
 */
package com.lorlara.module_teacher_placebooking.ui.activity.schedule;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.request.OnlyIDRequest;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.rongcloud.db.MessageStatusManager;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.utils.ReminderUtils;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.api.result.ScheduleListResult;
import com.lorlara.module_teacher_placebooking.bean.event.RefreshScheduleListEvent;
import com.lorlara.module_teacher_placebooking.bean.event.UpdateScheduleDetailEvent;
import com.lorlara.module_teacher_placebooking.timeslot.TimeSlotUtils;
import com.lorlara.module_teacher_placebooking.ui.widget.dialog.ScheduleChangeDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 日程详情: a schedule's content, time and reminder; it is edited, its reminder changed or it is deleted here.
 */
@Route(path = "/schedule/ScheduleDetailActivity")
public class ScheduleDetailActivity extends BaseActivity {
    /**
     * Intent key for the schedule id; ScheduleDetailLessonActivity reads its lesson id under this
     * same key.
     */
    public static final String EXTRA_SCHEDULE_ID = "EXTRA_SCHEDULE_ID";

    /**
     * Read once from the intent; it is the id used by the detail, delete, edit and reminder calls.
     */
    private String scheduleId;
    /**
     * Null until the first successful loadDetail; onViewClicked treats null as not ready yet.
     */
    private ScheduleListResult.ScheduleListBean schedule;

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_placebooking_activity_schedule_detail;
    }

    @Override
    protected void initView2() {
        // Registered before the first load so that an update event posted while this screen is
        // open triggers a reload; it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        scheduleId = getIntent().getStringExtra(EXTRA_SCHEDULE_ID);
        // The schedule is marked read as soon as the screen opens, even before its detail has
        // loaded.
        MessageStatusManager.getInstance().markRead(scheduleId);
        // All four views share one handler, which tells them apart by view id.
        for (int id : new int[]{R.id.btn_close, R.id.btn_more, R.id.tv_edit, R.id.rl_notice_time}) {
            findViewById(id).setOnClickListener(this::onViewClicked);
        }
        ((StatusView) findViewById(R.id.statusView)).setOnRetryClickListener(v -> loadDetail());
        loadDetail();
    }

    private void onViewClicked(View view) {
        // Drops rapid repeat taps. While schedule is still null only the close button gets
        // through, because every other branch dereferences schedule.
        if (ClickUtils.isFastClick(view) || (schedule == null && view.getId() != R.id.btn_close)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_close) {
            finish();
        } else if (id == R.id.tv_edit) {
            // The edit screen gets the current values as extras. The int times are widened to
            // long, so they are stored as long extras.
            Intent intent = new Intent(this, ScheduleEditActivity.class);
            intent.putExtra("id", scheduleId);
            intent.putExtra("content", schedule.getTitle());
            intent.putExtra("start_time", (long) schedule.getStartTime());
            intent.putExtra("end_time", (long) schedule.getEndTime());
            intent.putExtra("remind_time", (long) schedule.getRemindTime());
            startActivity(intent);
        } else if (id == R.id.rl_notice_time) {
            // Request code 18 is the one onActivityResult checks. The two flags and the schedule
            // id are passed on to RemindTimeActivity's intent builder.
            startActivityForResult(RemindTimeActivity.getIntent(this, schedule.getStartTime(), schedule.getRemindTime(), true, true, scheduleId), 18);
        } else if (id == R.id.btn_more) {
            // Only onDelete starts a request; onCancel does nothing here.
            ScheduleChangeDialog dialog = new ScheduleChangeDialog(this);
            dialog.setListener(new ScheduleChangeDialog.ScheduleChangeListener() {
                @Override
                public void onDelete() {
                    delete();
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
        request.setId(scheduleId);
        // Each call overwrites the stored schedule and the shown text with the server copy. The
        // time range and the reminder text are derived from the result's start, end and remind
        // times.
        addDisposable(EasyHttp.post("app/teacher/v1/schedule/detail")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request))
                .execute(new SimpleCallBack<ScheduleListResult.ScheduleListBean>() {
                    @Override
                    public void onSuccess(ScheduleListResult.ScheduleListBean result) {
                        schedule = result;
                        ((TextView) findViewById(R.id.tv_title)).setText(result.getTitle());
                        ((TextView) findViewById(R.id.tv_time)).setText(TimeSlotUtils.formatDateRange(result.getStartTime(), result.getEndTime()));
                        ((TextView) findViewById(R.id.tv_notice_time)).setText(ReminderUtils.getReminderText(result.getStartTime(), result.getRemindTime()));
                        ((StatusView) findViewById(R.id.statusView)).showStatus(5);
                    }

                    @Override
                    public void onError(ApiException e) {
                        ((StatusView) findViewById(R.id.statusView)).showStatus(e.isNetworkError() ? 3 : 2);
                    }
                }));
    }

    private void delete() {
        OnlyIDRequest request = new OnlyIDRequest();
        request.setId(scheduleId);
        // Runs under a progress dialog from RequestHelper. On success the lists are told to
        // refresh before this screen closes; on failure the base callback runs first and then the
        // server message is toasted.
        addDisposable(EasyHttp.post("app/teacher/v1/schedule/delete")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request))
                .execute(new ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(this)) {
                    @Override
                    public void onSuccess(Object result) {
                        EventBus.getDefault().post(new RefreshScheduleListEvent());
                        finish();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        ToastUtils.showShort(e.getMessage());
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK return for request 18 reloads the detail. The list refresh is posted as well,
        // because the reminder has changed.
        if (requestCode == 18 && resultCode == RESULT_OK) {
            loadDetail();
            EventBus.getDefault().post(new RefreshScheduleListEvent());
        }
    }

    /**
     * Reloads whenever an UpdateScheduleDetailEvent is posted; MAIN mode keeps the view updates in
     * loadDetail on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateScheduleDetail(UpdateScheduleDetailEvent event) {
        loadDetail();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that no event reaches the activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
