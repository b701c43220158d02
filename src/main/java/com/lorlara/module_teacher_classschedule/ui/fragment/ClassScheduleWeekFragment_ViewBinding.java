/*
 * Connects ClassScheduleWeekFragment to its inflated layout. The constructor looks up each view by
 * id in the source view, casts it to the field's type and assigns it. It also gives photoView and
 * tv_today debouncing click listeners that forward to onViewClicked. unbind reverses this by
 * nulling the fields and removing both listeners; it can run once, and a second call throws
 * IllegalStateException.
 */
package com.lorlara.module_teacher_classschedule.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.luck.picture.lib.photoview.PhotoView;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.module_teacher_classschedule.R;

/**
 * 课程表-周视图  ButterKnife 绑定
 */
public class ClassScheduleWeekFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which sets it to null to mark the binding as released.
     */
    private ClassScheduleWeekFragment target;

    /**
     * The two clickable views are kept so that unbind can remove their listeners.
     */
    private View viewPhotoView;

    private View viewTvToday;

    @UiThread
    public ClassScheduleWeekFragment_ViewBinding(final ClassScheduleWeekFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has another type, and names
        // the field in the message.
        target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
        target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
        target.mTvCurrentDay = Utils.findRequiredViewAsType(source, R.id.tv_current_day, "field 'mTvCurrentDay'", TextView.class);
        target.mLnMorningContainer = Utils.findRequiredViewAsType(source, R.id.ln_morning_container, "field 'mLnMorningContainer'", LinearLayout.class);
        target.mLnAfternoonContainer = Utils.findRequiredViewAsType(source, R.id.ln_afternoon_container, "field 'mLnAfternoonContainer'", LinearLayout.class);
        target.mLnEveningContainer = Utils.findRequiredViewAsType(source, R.id.ln_evening_container, "field 'mLnEveningContainer'", LinearLayout.class);
        target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
        // photoView is both a field and a click target, so it is found first and then cast
        // separately.
        view = Utils.findRequiredView(source, R.id.photoView, "field 'mPhotoView' and method 'onViewClicked'");
        target.mPhotoView = Utils.castView(view, R.id.photoView, "field 'mPhotoView'", PhotoView.class);
        viewPhotoView = view;
        // The debouncing listener filters rapid repeated clicks before forwarding to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
        // tv_today is only a click target and has no field in the fragment.
        view = Utils.findRequiredView(source, R.id.tv_today, "method 'onViewClicked'");
        viewTvToday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassScheduleWeekFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCalendarLayout = null;
        target.mCalendarView = null;
        target.mTvCurrentDay = null;
        target.mLnMorningContainer = null;
        target.mLnAfternoonContainer = null;
        target.mLnEveningContainer = null;
        target.mStatusView = null;
        target.mPhotoView = null;
        target.mNestedScrollView = null;

        // The listeners are removed so the views no longer reference the fragment.
        viewPhotoView.setOnClickListener(null);
        viewPhotoView = null;
        viewTvToday.setOnClickListener(null);
        viewTvToday = null;
    }
}
