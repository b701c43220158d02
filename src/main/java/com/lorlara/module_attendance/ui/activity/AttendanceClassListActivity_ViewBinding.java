/*
 * Connects AttendanceClassListActivity's view fields to the views under a given root and routes
 * clicks on the three day-bar rows to its onViewClicked. The constructor looks up each id with
 * Utils.findRequiredView or findRequiredViewAsType, which throw when a view is absent or of the
 * wrong type, and gives each clickable row a DebouncingOnClickListener. unbind reverses this: it
 * nulls the target's fields, removes the three listeners and forgets the target, so a second call
 * throws IllegalStateException.
 */
package com.lorlara.module_attendance.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.module_attendance.R;

public class AttendanceClassListActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind so the fields can be cleared; null means the bindings were already
     * released.
     */
    private AttendanceClassListActivity target;

    /**
     * The three clickable rows are held only so unbind can remove their listeners.
     */
    private View viewLnPreviousDay;
    private View viewLnDateSelect;
    private View viewLnLastDay;

    @UiThread
    public AttendanceClassListActivity_ViewBinding(final AttendanceClassListActivity target, View source) {
        this.target = target;

        View view;
        target.mCommonToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mCommonToolbar'", CommonToolbar.class);
        // The description names both the field and the method, so a failed lookup reports which
        // binding it broke.
        view = Utils.findRequiredView(source, R.id.ln_previous_day, "field 'mLnPreviousDay' and method 'onViewClicked'");
        target.mLnPreviousDay = Utils.castView(view, R.id.ln_previous_day, "field 'mLnPreviousDay'", LinearLayout.class);
        viewLnPreviousDay = view;
        // The debouncing listener ignores repeat clicks until it re-enables itself, before the
        // activity's own ClickUtils check runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mIvDownArrow = Utils.findRequiredViewAsType(source, R.id.iv_down_arrow, "field 'mIvDownArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ln_date_select, "field 'mLnDateSelect' and method 'onViewClicked'");
        target.mLnDateSelect = Utils.castView(view, R.id.ln_date_select, "field 'mLnDateSelect'", LinearLayout.class);
        viewLnDateSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_last_day, "field 'mLnLastDay' and method 'onViewClicked'");
        target.mLnLastDay = Utils.castView(view, R.id.ln_last_day, "field 'mLnLastDay'", LinearLayout.class);
        viewLnLastDay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRvClassList = Utils.findRequiredViewAsType(source, R.id.rv_class_list, "field 'mRvClassList'", RecyclerView.class);
        target.mTopDivider = Utils.findRequiredView(source, R.id.top_divider, "field 'mTopDivider'");
        target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AttendanceClassListActivity target = this.target;
        // Guards against a double release; the target is detached before its fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonToolbar = null;
        target.mLnPreviousDay = null;
        target.mTvDate = null;
        target.mIvDownArrow = null;
        target.mLnDateSelect = null;
        target.mLnLastDay = null;
        target.mRvClassList = null;
        target.mTopDivider = null;
        target.mStatusView = null;

        // Removing the listeners drops the references to the activity that the anonymous listener
        // classes hold.
        viewLnPreviousDay.setOnClickListener(null);
        viewLnPreviousDay = null;
        viewLnDateSelect.setOnClickListener(null);
        viewLnDateSelect = null;
        viewLnLastDay.setOnClickListener(null);
        viewLnLastDay = null;
    }
}
