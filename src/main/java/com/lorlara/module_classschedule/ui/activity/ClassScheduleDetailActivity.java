/*
 * Shows a parent the current child's class timetables, one swipeable page per week. When the view
 * model's week list arrives, the timetable in use today is picked, or else the first one. The page
 * adapter derives its page count and each page's week start from that selection's begin and end
 * times. After loading, the pager jumps to the page of the current week, and the timetable chip
 * opens a dialog listing all timetables. Times are handled in seconds.
 */
package com.lorlara.module_classschedule.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_classschedule.R;
import com.lorlara.module_classschedule.api.result.ClassScheduleWeekBean;
import com.lorlara.module_classschedule.api.result.ClassScheduleWeekListBean;
import com.lorlara.module_classschedule.ui.fragment.ClassScheduleWeekItemFragment;
import com.lorlara.module_classschedule.ui.vm.ClassScheduleVM;
import com.lorlara.module_classschedule.ui.widget.dialog.SelectTimeTableDialog;

import java.util.ArrayList;

/*
 * 班级课程表（家长）：当前孩子班级的周课表，左右滑动切换周
 */
@Route(path = "/classschedule/ClassScheduleDetailActivity")
public class ClassScheduleDetailActivity extends BaseActivity {

    /**
     * 604800 seconds, one week.
     */
    private static final int WEEK_SECONDS = 7 * 24 * 3600;

    private ViewPager2 mViewPager;
    private StatusView mStatusView;
    private TextView mTvTimetable;
    private ClassScheduleVM mVM;
    /**
     * Kept so that the timetable dialog can list all timetables.
     */
    private ClassScheduleWeekListBean weekListBean;
    /**
     * Read by the page adapter on every count and every page creation, so changing it needs
     * notifyDataSetChanged.
     */
    private ClassScheduleWeekBean selectedWeek;
    private final WeekPageAdapter weekAdapter = new WeekPageAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.classschedule_activity_class_schedule_detail;
    }

    @Override
    protected void initView2() {
        mViewPager = findViewById(R.id.view_pager);
        mStatusView = findViewById(R.id.statusView);
        mTvTimetable = findViewById(R.id.tv_timetable);
        mTvTimetable.setOnClickListener(v -> {
            // Rapid repeated taps are dropped, so only one dialog opens.
            if (!ClickUtils.isFastClick(v)) showTimetableDialog();
        });
        mViewPager.setAdapter(weekAdapter);
        mVM = new ViewModelProvider(this).get(ClassScheduleVM.class);
        mVM.getWeekList().observe(this, this::onWeekListLoaded);
        // Any error switches the status view, even over pages that are already loaded.
        mVM.getException().observe(this, e -> mStatusView.showStatus(2));
        mStatusView.setOnRetryClickListener(v -> loadWeekList());
        loadWeekList();
    }

    private void loadWeekList() {
        mStatusView.showStatus(1);
        // The server finds the class from the current child.
        mVM.loadWeekList("", UserManager.getStudentId());
    }

    private void onWeekListLoaded(ClassScheduleWeekListBean bean) {
        weekListBean = bean;
        // An empty or absent list hides the timetable chip and adds no pages.
        if (bean == null || bean.getWeekTimetableList() == null || bean.getWeekTimetableList().isEmpty()) {
            mStatusView.showStatus(4);
            mTvTimetable.setVisibility(View.GONE);
            return;
        }
        mStatusView.showStatus(5);
        // The timetable in use today, else the first one.
        selectedWeek = bean.getWeekTimetableList().get(0);
        long now = TimeUtils.currentTimeSeconds();
        for (ClassScheduleWeekBean week : bean.getWeekTimetableList()) {
            // Both bounds are inclusive, and when ranges overlap the last match wins. Example:
            // with timetables A then B and today inside B only, B is selected; if today is inside
            // neither, A stays.
            if (week.getBeginTime() <= now && now <= week.getEndTime()) selectedWeek = week;
        }
        // The mark travels in the list handed to SelectTimeTableDialog.
        selectedWeek.setCheck(true);
        mTvTimetable.setVisibility(View.VISIBLE);
        mTvTimetable.setText(selectedWeek.getName());
        // The page count must be recomputed for the new selection before jumping to a page.
        weekAdapter.notifyDataSetChanged();
        updateCurrentWeek();
    }

    private void showTimetableDialog() {
        if (weekListBean == null) return;
        SelectTimeTableDialog dialog = new SelectTimeTableDialog();
        Bundle args = new Bundle();
        // Wrapped in an ArrayList so that the bundle receives a Serializable list type.
        args.putSerializable("list", new ArrayList<>(weekListBean.getWeekTimetableList()));
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "SelectTimeTableDialog");
    }

    /** Index of the page of the week holding today, or the last page when the timetable has ended. */
    private int currentWeekIndex() {
        // Whole weeks between the week start of the timetable's begin time and this week's start,
        // by integer division. Example: three weeks apart gives 1814400 / 604800 = 3.
        long offset = (TimeUtils.weekStartFromToday() - TimeUtils.weekStartTimestamp(selectedWeek.getBeginTime())) / WEEK_SECONDS;
        // A date before the timetable gives a negative offset and page 0, and a date past its end
        // gives the last page; with no pages, min gives -1 and max lifts it to 0.
        return (int) Math.max(0, Math.min(offset, weekAdapter.getItemCount() - 1));
    }

    public void updateCurrentWeek() {
        // Does nothing before a timetable is selected; otherwise it jumps without animation.
        if (selectedWeek != null) mViewPager.setCurrentItem(currentWeekIndex(), false);
    }

    public void showLoading(boolean show) {
        mStatusView.showStatus(show ? 1 : 5);
    }

    public void showSwitchMode(boolean show) {
        // The parent timetable has only the week view: nothing to switch.
    }

    public void setUserInputEnabled(boolean enable) {
        // Turns swiping between weeks on or off.
        mViewPager.setUserInputEnabled(enable);
    }

    /** One page per week of the selected timetable. */
    private class WeekPageAdapter extends FragmentStateAdapter {

        WeekPageAdapter() {
            super(ClassScheduleDetailActivity.this);
        }

        @Override
        public int getItemCount() {
            // No selection, no pages.
            if (selectedWeek == null) return 0;
            // Pages cover whole weeks, from the week start of the begin time to the time
            // endOfDayOfWeek gives for the end time. Example: a span of 1209599 seconds gives
            // ceil(1.99999...) = 2 pages.
            return (int) Math.ceil((TimeUtils.endOfDayOfWeek(selectedWeek.getEndTime()) - TimeUtils.weekStartTimestamp(selectedWeek.getBeginTime()))
                    / (double) WEEK_SECONDS);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // The long cast keeps position times 604800 from overflowing int. Example: page 2
            // starts 1209600 seconds after the begin time and is then moved back to its week
            // start.
            long weekStart = TimeUtils.weekStartTimestamp(selectedWeek.getBeginTime() + (long) position * WEEK_SECONDS);
            // The week start is passed as an int of seconds, and only the page of the current week
            // is flagged.
            return ClassScheduleWeekItemFragment.Companion.newInstance((int) weekStart, "", selectedWeek.getId(),
                    selectedWeek.getSemesterName(), TimeUtils.formatWeekOfMonth(weekStart), position == currentWeekIndex());
        }
    }
}
