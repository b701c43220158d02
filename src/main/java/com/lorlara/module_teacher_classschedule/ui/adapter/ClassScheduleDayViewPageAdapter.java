package com.lorlara.module_teacher_classschedule.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lorlara.module_classschedule.api.result.ClassScheduleWeekBean;
import com.lorlara.module_teacher_classschedule.ui.fragment.ClassScheduleDayItemFragment;

//星期
public final class ClassScheduleDayViewPageAdapter extends FragmentStateAdapter {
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
    public ClassScheduleDayViewPageAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getDayOffset() {
        // Whole days between the stored position and the week's begin time, with both read as
        // seconds; for example 172800 seconds later gives 2. Integer division truncates toward
        // zero, so a position before the begin time also gives 0 for the first partial day.
        return weekBean == null ? 0 : (getCurrentPosition() - weekBean.getBeginTime()) / (24 * 3600);
    }

    public final int getCurrentPosition() {
        return this.currentPosition;
    }

    @Override
    public int getItemCount() {
        // Counts days inclusively; for example, begin and end six days apart give 7 pages. With no
        // week bean there are no pages.
        return weekBean == null ? 0 : (int) ((weekBean.getEndTime() - weekBean.getBeginTime()) / (24 * 3600) + 1);
    }

    @Override
    public Fragment createFragment(int position) {
        // Return a NEW fragment instance in createFragment(int)
        if (weekBean == null) {
            // Placeholder fragment; the item count is 0 in this state, so it is only reached if
            // the pager asks anyway.
            return new Fragment();
        }
        // Each page is one day of 86400 seconds after the begin time; the value is narrowed to int
        // for the fragment.
        long timeStamp = weekBean.getBeginTime() + position * 24 * 3600;
        return ClassScheduleDayItemFragment.Companion.newInstance((int) timeStamp, getTitle(), weekBean.getId(), getShowDetail());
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
