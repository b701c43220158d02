/*
 * Shows a calendar and the list of schedule items for the day selected in it, and reloads that
 * list from the server each time the day changes. Every selection, whether from the calendar
 * listener or the one call at start, goes through selectDay. selectDay stores the day's midnight
 * timestamp in selectedDay, updates both labels, and calls loadSchedules. loadSchedules rebuilds
 * the shared schedules list that the adapter shows, and a RefreshScheduleListEvent reloads the
 * same day. The add button hands selectedDay to the new-schedule screen, and tapping an item
 * routes by its type.
 */
package com.lorlara.module_teacher_placebooking.ui.fragment.schedule;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseFragment;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.api.result.ScheduleListResult;
import com.lorlara.module_teacher_placebooking.bean.event.RefreshScheduleListEvent;
import com.lorlara.module_teacher_placebooking.ui.activity.schedule.AddNewScheduleActivity;
import com.lorlara.module_teacher_placebooking.ui.adapter.schedule.ScheduleListAdapter;
import com.zhouyou.http.EasyHttp;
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
 * 档期: a month (or, collapsed, a week) calendar and what the teacher has on the chosen day. Schedules open
 * their detail, meetings the meeting, lessons the lesson; new ones are added for the chosen day.
 */
public class ScheduleFragment extends BaseFragment {

    private CalendarView calendarView;
    private TextView tvMonth;
    private TextView tvSelectDate;
    private ScheduleListAdapter scheduleAdapter;
    /**
     * The list handed to the adapter. It is cleared and refilled in place, so the adapter keeps
     * the same reference and only needs notifyDataSetChanged.
     */
    private final List<ScheduleListResult.ScheduleListBean> schedules = new ArrayList<>();
    /**
     * Midnight of the selected day, as parsed by TimeUtils.parseTimestamp. It is both the start of
     * the list request and the day passed to the add screen.
     */
    private long selectedDay;

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_placebooking_fragment_schedule;
    }

    @Override
    protected void initData() {
        // Pairs with the unregister in onDestroy. Without this call, onRefreshScheduleList never
        // receives events.
        EventBus.getDefault().register(this);
        calendarView = rootView.findViewById(R.id.calendarView);
        tvMonth = rootView.findViewById(R.id.tv_month);
        tvSelectDate = rootView.findViewById(R.id.tv_select_date);
        View.OnClickListener click = this::onViewClicked;
        rootView.findViewById(R.id.btn_close).setOnClickListener(click);
        rootView.findViewById(R.id.tv_today).setOnClickListener(click);
        rootView.findViewById(R.id.btn_add).setOnClickListener(click);

        RecyclerView recyclerView = rootView.findViewById(R.id.rv_schedule);
        scheduleAdapter = new ScheduleListAdapter(schedules);
        // The empty view appears whenever schedules is empty, which includes after a failed load,
        // because onError clears the list.
        scheduleAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.teacher_placebooking_empty_schedule, null));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(scheduleAdapter);
        // The clicked position indexes straight into schedules, the same list the adapter
        // displays.
        scheduleAdapter.setOnItemClickListener((adapter, view, position) -> openSchedule(schedules.get(position)));

        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                selectDay(calendar);
            }
        });
        // Pads single-digit months. For example, month 3 shows as "-03" after the year and month
        // 11 as "-11". selectDay uses the same format, so both paths render the label alike.
        calendarView.setOnMonthChangeListener((year, month) -> tvMonth.setText(year + "-" + (month < 10 ? "0" + month : month)));
        // Runs selectDay once for the calendar's current selection, so the labels and list are
        // filled before the user picks any day.
        selectDay(calendarView.getSelectedCalendar());
    }

    private void onViewClicked(View view) {
        // Drops repeated taps that come too fast on the same view, so a double tap does not open
        // two add screens or finish twice.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_close) {
            getActivity().finish();
        } else if (id == R.id.tv_today) {
            calendarView.scrollToCurrent();
        } else if (id == R.id.btn_add) {
            // The new schedule is created for whichever day is currently selected, not for today.
            AddNewScheduleActivity.start(getActivity(), selectedDay);
        }
    }

    private void selectDay(Calendar calendar) {
        // The date string is built without zero padding. For example, month 3 and day 7 give "-3-7
        // 00:00:00" after the year, and parseTimestamp receives that string as it is.
        selectedDay = TimeUtils.parseTimestamp(calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay() + " 00:00:00");
        tvMonth.setText(calendar.getYear() + "-" + (calendar.getMonth() < 10 ? "0" + calendar.getMonth() : calendar.getMonth()));
        tvSelectDate.setText(TimeUtils.formatDate(selectedDay) + " " + TimeUtils.getWeekdayName(selectedDay));
        loadSchedules();
    }

    /** Lessons (type 4) open the lesson, meetings (2) the meeting, the rest the schedule. */
    private void openSchedule(ScheduleListResult.ScheduleListBean item) {
        Bundle bundle = new Bundle();
        if (item.getType() == 2) {
            // The meeting screen takes its id under "meeting_id", while both schedule detail
            // screens read "EXTRA_SCHEDULE_ID".
            bundle.putString("meeting_id", item.getId());
            Router.navigateWithBundle("/schedule/MeetingDetailActivity", bundle);
        } else if (item.getType() == 4) {
            bundle.putString("EXTRA_SCHEDULE_ID", item.getId());
            Router.navigateWithBundle("/schedule/ScheduleDetailLessonActivity", bundle);
        } else {
            bundle.putString("EXTRA_SCHEDULE_ID", item.getId());
            Router.navigateWithBundle("/schedule/ScheduleDetailActivity", bundle);
        }
    }

    private void loadSchedules() {
        Map<String, Object> request = new HashMap<>();
        request.put("startTime", selectedDay);
        // The window covers the whole selected day inclusively: start plus 24*60*60-1, which is
        // 86399, so the next midnight falls outside it.
        request.put("endTime", selectedDay + 24 * 60 * 60 - 1);
        // The map is serialized to JSON and sent as the single form field "data" to the endpoint
        // under AppConfig.vschoolBaseUrl.
        addDisposable(EasyHttp.post("app/teacher/v1/schedule/list")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request))
                .execute(new SimpleCallBack<ScheduleListResult>() {
                    @Override
                    public void onSuccess(ScheduleListResult result) {
                        // Clearing first makes each load replace the list rather than append to
                        // it. A null result list leaves schedules empty, so the empty view shows.
                        schedules.clear();
                        if (result.getList() != null) {
                            schedules.addAll(result.getList());
                        }
                        scheduleAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // A failed load also drops the previous day's items, so rows for another
                        // day never sit under the new date label.
                        schedules.clear();
                        scheduleAdapter.notifyDataSetChanged();
                        ToastUtils.showShort(e.getMessage());
                    }
                }));
    }

    /**
     * Delivered on the main thread. It reloads whatever day is selected at that moment, typically
     * after a schedule has been added or changed elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshScheduleList(RefreshScheduleListEvent event) {
        loadSchedules();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only after the superclass teardown, matching the registration made in
        // initData.
        EventBus.getDefault().unregister(this);
    }
}
