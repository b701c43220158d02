/*
 * Loads one lesson by the id passed under ScheduleDetailActivity's extra key and fills the view
 * fields from the result. The status view's retry and an OK return from the remind-time screen
 * both call loadDetail again. Actions wait for the first successful load, which stores the lesson.
 * The timetable link passes the lesson's class id and the start of its week to another module's
 * route through Router. Delete posts RefreshScheduleListEvent before closing the screen. Unlike
 * the plain schedule detail, this screen registers no EventBus subscriber.
 */
package com.lorlara.module_teacher_placebooking.ui.activity.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.request.OnlyIDRequest;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.utils.ReminderUtils;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.api.result.ScheduleDetailLessonResult;
import com.lorlara.module_teacher_placebooking.bean.event.RefreshScheduleListEvent;
import com.lorlara.module_teacher_placebooking.timeslot.TimeSlotUtils;
import com.lorlara.module_teacher_placebooking.ui.widget.dialog.ScheduleChangeDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import org.greenrobot.eventbus.EventBus;

/**
 * 课程日程详情: a lesson of the teacher's timetable in the schedule: course, teachers, class, room, time and
 * reminder (for this lesson or all of its lessons); it opens the class timetable.
 */
@Route(path = "/schedule/ScheduleDetailLessonActivity")
public class ScheduleDetailLessonActivity extends BaseActivity {

    /**
     * These view fields are used directly by the methods below, so they must be bound to the
     * layout before initView2 runs, because it touches mStatusView straight away.
     */
    ImageView mBtnClose;
    ImageView mBtnMore;
    TextView mTvContent;
    TextView mTvTeacherName;
    TextView mTvClass;
    TextView mTvClassroom;
    TextView mTvLessonTime;
    LinearLayout mLnFromTimetable;
    TextView mTvNoticeTime;
    RelativeLayout mRlNoticeTime;
    ImageView mIvRightArrow;
    StatusView mStatusView;

    /**
     * Read once from the intent; it is the id for the detail, reminder and delete calls.
     */
    private String lessonId;
    /**
     * Null until the first successful load; onViewClicked uses it as its readiness check.
     */
    private ScheduleDetailLessonResult lesson;

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_placebooking_activity_schedule_detail_lesson;
    }

    @Override
    protected void initView2() {
        // Read under the same key that ScheduleDetailActivity defines, so callers use one extra
        // for both screens.
        lessonId = getIntent().getStringExtra(ScheduleDetailActivity.EXTRA_SCHEDULE_ID);
        mStatusView.setOnRetryClickListener(v -> loadDetail());
        loadDetail();
    }

    public void onViewClicked(View view) {
        // Drops rapid repeat taps. Before a lesson has loaded only close is allowed, because the
        // other branches read from lesson.
        if (ClickUtils.isFastClick(view) || (lesson == null && view.getId() != R.id.btn_close)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_close) {
            finish();
        } else if (id == R.id.ln_from_timetable) {
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_SELECTED_CLASS_ID", lesson.getClassId());
            // weekStartTimestamp turns the lesson's begin time into the start of its week, so the
            // timetable opens on the week that holds the lesson. The value is narrowed to int for
            // the bundle.
            bundle.putInt("EXTRA_SELECT_DATE", (int) TimeUtils.weekStartTimestamp(lesson.getBeginClassTime()));
            Router.navigateWithBundle("/teacher_classschedule/ClassScheduleDetailActivity", bundle);
        } else if (id == R.id.rl_notice_time) {
            // Unlike the schedule screen's call, this one passes an extra trailing true. Request
            // code 18 is the code onActivityResult matches.
            startActivityForResult(RemindTimeActivity.getIntent(this, lesson.getBeginClassTime(), lesson.getRemindTime(), true, true, lessonId, true), 18);
        } else if (id == R.id.btn_more) {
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
        request.setId(lessonId);
        addDisposable(EasyHttp.post("app/teacher/v1/schedule/lesson_detail")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request))
                .execute(new SimpleCallBack<ScheduleDetailLessonResult>() {
                    @Override
                    public void onSuccess(ScheduleDetailLessonResult result) {
                        lesson = result;
                        mTvContent.setText(result.getCourseName());
                        // Names are joined with commas and no leading separator: teachers A and B
                        // give "A,B". A null or empty teacher list leaves the text empty.
                        String teachers = "";
                        if (result.getTeacherList() != null) {
                            for (ScheduleDetailLessonResult.TeacherListBean teacher : result.getTeacherList()) {
                                teachers = TextUtils.isEmpty(teachers) ? teacher.getName() : teachers + "," + teacher.getName();
                            }
                        }
                        mTvTeacherName.setText(teachers);
                        // Grade and class names are joined with no separator between them.
                        mTvClass.setText(result.getGradeName() + result.getClassName());
                        mTvClassroom.setText(result.getClassRoomName());
                        mTvLessonTime.setText(TimeSlotUtils.formatDateRange(result.getBeginClassTime(), result.getEndClassTime()));
                        mTvNoticeTime.setText(ReminderUtils.getReminderText(result.getBeginClassTime(), result.getRemindTime()));
                        // Status 5 is shown on success; the error branch uses 3 for network errors
                        // and 2 for any other error.
                        mStatusView.showStatus(5);
                    }

                    @Override
                    public void onError(ApiException e) {
                        mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
                    }
                }));
    }

    private void delete() {
        OnlyIDRequest request = new OnlyIDRequest();
        request.setId(lessonId);
        // Uses the same delete endpoint as the schedule screen, sent with the lesson id. Only
        // success is handled here; a failure is left to the progress callback's own onError.
        addDisposable(EasyHttp.post("app/teacher/v1/schedule/delete")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request))
                .execute(new ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(this)) {
                    @Override
                    public void onSuccess(Object result) {
                        EventBus.getDefault().post(new RefreshScheduleListEvent());
                        finish();
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 18 && resultCode == RESULT_OK) {
            // The tip text returned by RemindTimeActivity is shown at once. loadDetail then
            // fetches the server's reminder text, which replaces the tip when it arrives.
            mTvNoticeTime.setText(data.getStringExtra(RemindTimeActivity.EXTRA_REMIND_TIME_TIP));
            loadDetail();
        }
    }
}
