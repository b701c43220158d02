package com.lorlara.module_teacher_classschedule.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_classschedule.api.result.ClassScheduleWeekBean;
import com.lorlara.module_teacher_classschedule.ui.fragment.ClassScheduleWeekItemFragment;

public final class ClassScheduleWeekViewPageAdapter  extends FragmentStateAdapter {

    private int currentPosition;
    private String title = "";
    private boolean showDetail = true;
    private ClassScheduleWeekBean weekBean;

    /**
     * Provide a reference to the Fragments it hosts. Since each FragmentStateAdapter is bound
     * to a single ViewPager2, an attached adapter will never be reused with a different list
     * of Fragments, so we can pass FragmentActivity at adapter construction time, instead of
     * each time we're asked to create a Fragment.
     *
     * @param fragmentActivity
     */
    public ClassScheduleWeekViewPageAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getCurrentPosition() {
        return this.currentPosition;
    }

    /**
     * 当前选中日期属于课表的第几周
     * @return int
     */
    public final int getWeekOffset() {
        return weekBean == null ? 0 : (getCurrentPosition() - weekBean.getBeginTime()) / (7 * 24 * 3600);
    }

    @Override
    public int getItemCount() {
        // Pages span from the start of the first week to the end of the last week, rounded up to
        // whole 604800-second weeks, so partial weeks at either end still get a page.
        int total =  weekBean == null ? 0 : (int) Math.ceil((TimeUtils.endOfDayOfWeek(weekBean.getEndTime()) - TimeUtils.weekStartTimestamp(weekBean.getBeginTime()))
                / (double) (7 * 24 * 3600));

        return total;
    }

    @Override
    public Fragment createFragment(int position) {
        // Return a NEW fragment instance in createFragment(int)
        if (weekBean == null) {
            return new Fragment();
        }

        //一周开始的时间
        long targetTimeStamp = TimeUtils.weekStartTimestamp(weekBean.getBeginTime() + position * 7 * 24 * 3600);
        // The timestamp is narrowed to int seconds; the week-of-month value is derived from that
        // week start.
        Fragment weekItemFragment = ClassScheduleWeekItemFragment.Companion.newInstance((int) targetTimeStamp, getTitle(),
                weekBean.getId(), weekBean.getSemesterName(), TimeUtils.formatWeekOfMonth(targetTimeStamp), getShowDetail());
        return weekItemFragment;
    }

    public final boolean getShowDetail() {
        return this.showDetail;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public final void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }

    public final void setWeekBean(ClassScheduleWeekBean weekBean) {
        this.weekBean = weekBean;
    }
}
