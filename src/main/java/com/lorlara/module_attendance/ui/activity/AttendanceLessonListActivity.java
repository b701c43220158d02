package com.lorlara.module_attendance.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.haibin.calendarview.CalendarView;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.ReminderUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_attendance.R;
import com.lorlara.module_attendance.api.request.AttendanceLessonListRequest;
import com.lorlara.module_attendance.api.result.AttendanceLessonListResult;
import com.lorlara.module_attendance.bean.event.RefreshAttendanceListEvent;
import com.lorlara.module_attendance.ui.adapter.AttendanceLessonListAdapter;
import com.lorlara.module_attendance.ui.widget.popup.AttendanceRateTipPopup;
import com.lorlara.module_attendance.ui.widget.popup.CalendarPopup;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *      课时考勤：一个班级某一天的课时及其出勤率，点课时进入该课时的点名
 *   </pre>
 */
@Route(path = "/attendance/AttendanceLessonListActivity")
public class AttendanceLessonListActivity extends BaseActivity {

    private TextView mTvDate;
    private View mLnLastDay;
    private StatusView mStatusView;

    private final List<AttendanceLessonListResult.LessonListBean> lessonList = new ArrayList<>();
    private AttendanceLessonListAdapter adapter;
    private AttendanceRateTipPopup rateTipPopup;
    private CalendarPopup calendarPopup;
    private String classId;
    private String className;
    private long selectedDate;
    private boolean needRefresh = false;

    public static void start(Context context, String classId, String className, long date) {
        Intent intent = new Intent(context, AttendanceLessonListActivity.class);
        intent.putExtra("EXTRA_CLASS_ID", classId);
        intent.putExtra("EXTRA_CLASS_NAME", className);
        intent.putExtra("EXTRA_DATE", date);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.attendance_activity_attendance_class_list;
    }

    @Override
    protected void initView2() {
        EventBus.getDefault().register(this);
        classId = getIntent().getStringExtra("EXTRA_CLASS_ID");
        className = getIntent().getStringExtra("EXTRA_CLASS_NAME");
        selectedDate = getIntent().getLongExtra("EXTRA_DATE", TimeUtils.currentTimeSeconds());
        ((CommonToolbar) findViewById(R.id.rl_toolbar)).setTitle(className);
        mTvDate = findViewById(R.id.tv_date);
        mLnLastDay = findViewById(R.id.ln_last_day);
        mStatusView = findViewById(R.id.statusView);
        mStatusView.setOnRetryClickListener(v -> loadLessonList());
        findViewById(R.id.ln_previous_day).setOnClickListener(v -> moveDay(-1));
        mLnLastDay.setOnClickListener(v -> moveDay(1));
        findViewById(R.id.ln_date_select).setOnClickListener(v -> showCalendarPopup());

        adapter = new AttendanceLessonListAdapter(lessonList);
        RecyclerView recyclerView = findViewById(R.id.rv_class_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> openLesson(view, position));
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (view.getId() == R.id.ln_question) {
                showRateTip(view);
            } else {
                openLesson(view, position);
            }
        });
        setDate(selectedDate);
        loadLessonList();
    }

    private void openLesson(View view, int position) {
        if (ClickUtils.isFastClick(view)) return;
        AttendanceDetailActivity.start(this, className, lessonList.get(position).getLessonId());
    }

    private void moveDay(int days) {
        setDate(selectedDate + days * 86400L);
        loadLessonList();
    }

    private void setDate(long date) {
        selectedDate = date;
        mTvDate.setText(TimeUtils.formatDate(date) + " " + TimeUtils.getWeekdayName(date));
        // No attendance is taken for days after today.
        mLnLastDay.setVisibility(TimeUtils.isSameDay(date, TimeUtils.currentTimeSeconds()) ? View.INVISIBLE : View.VISIBLE);
    }

    private void loadLessonList() {
        mStatusView.showStatus(1);
        AttendanceLessonListRequest request = new AttendanceLessonListRequest();
        request.setClassId(classId);
        request.setDate((int) selectedDate);
        addDisposable(EasyHttp.post("app/teacher/v1/student_attendance/lesson_list")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request))
                .execute(new SimpleCallBack<AttendanceLessonListResult>() {
                    @Override
                    public void onSuccess(AttendanceLessonListResult result) {
                        lessonList.clear();
                        if (result != null && result.getLessonList() != null) lessonList.addAll(result.getLessonList());
                        adapter.notifyDataSetChanged();
                        mStatusView.showStatus(lessonList.isEmpty() ? 4 : 5);
                    }

                    @Override
                    public void onError(ApiException e) {
                        mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
                    }
                }));
    }

    private void showRateTip(View anchor) {
        if (rateTipPopup == null) {
            rateTipPopup = new AttendanceRateTipPopup(this);
            rateTipPopup.setTipText(getString(R.string.attendance_rate_toast1));
        }
        rateTipPopup.showAsDropDownWithOffset(anchor, -SizeUtils.dp2px(170f), -SizeUtils.dp2px(57f));
    }

    private void showCalendarPopup() {
        if (calendarPopup == null) {
            calendarPopup = new CalendarPopup(this);
            calendarPopup.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
                @Override
                public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
                }

                @Override
                public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                    if (isClick) {
                        setDate(ReminderUtils.parseDateToEpochSeconds(calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay()));
                        loadLessonList();
                    }
                }
            });
        }
        calendarPopup.setSelectedDate(selectedDate);
        calendarPopup.showAsDropDown(mTvDate);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshAttendanceListEvent event) {
        // A roll call changed a rate: reload when this screen shows again.
        needRefresh = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            loadLessonList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
