/*
 * Wires a ClassScheduleWeekItemFragment's eight view fields to views found under a source view,
 * and clears them again on unbind. The constructor looks up each id and casts it to the field's
 * type; unbind nulls the same fields so the fragment no longer holds the views once unbound.
 */
package com.lorlara.module_classschedule.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.luck.picture.lib.photoview.PhotoView;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.view.CustomRecycleView;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_classschedule.R;

/**
 * 家长课程表-周视图item  ButterKnife 绑定
 */
public final class ClassScheduleWeekItemFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    private ClassScheduleWeekItemFragment target;

    @UiThread
    public ClassScheduleWeekItemFragment_ViewBinding(ClassScheduleWeekItemFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or the view is of another type,
        // naming the field in the error text, so a layout without these ids fails here rather than
        // later.
        target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
        target.mRvWeekItem = Utils.findRequiredViewAsType(source, R.id.rv_week_item, "field 'mRvWeekItem'", RecyclerView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_periodList, "field 'mRv'", CustomRecycleView.class);
        target.mTvSemester = Utils.findRequiredViewAsType(source, R.id.tv_semester, "field 'mTvSemester'", TextView.class);
        target.mTvCurrentWeek = Utils.findRequiredViewAsType(source, R.id.tv_current_week, "field 'mTvCurrentWeek'", TextView.class);
        target.mTvToday = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'mTvToday'", StateButton.class);
        target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
        target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'mPhotoView'", PhotoView.class);
    }

    @Override
    public void unbind() {
        ClassScheduleWeekItemFragment target = this.target;
        // A second call finds target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvMonth = null;
        target.mRvWeekItem = null;
        target.mRv = null;
        target.mTvSemester = null;
        target.mTvCurrentWeek = null;
        target.mTvToday = null;
        target.mStatusView = null;
        target.mPhotoView = null;
    }
}
