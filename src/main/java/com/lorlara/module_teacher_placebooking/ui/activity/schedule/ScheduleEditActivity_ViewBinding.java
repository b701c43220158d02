/*
 * Binds ScheduleEditActivity's views from a root view and releases them later. The constructor
 * finds each required id and casts it into the activity's field. For the five clickable views
 * (cancel, finish, start time, end time, reminder) it also installs a debouncing listener that
 * calls the activity's onViewClicked with the tapped view. Those five views are kept here so
 * unbind can remove their listeners after it has nulled the activity fields; unbind may run only
 * once.
 */
package com.lorlara.module_teacher_placebooking.ui.activity.schedule;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.module_teacher_placebooking.R;

public class ScheduleEditActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is the check that makes a repeat call throw.
     */
    private ScheduleEditActivity target;

    /**
     * Clickable views held only so unbind can detach their listeners.
     */
    private View tvCancelView;
    private View tvFinishView;
    private View lnStartTimeView;
    private View lnEndTimeView;
    private View rlNoticeTimeView;

    /**
     * Runs on the UI thread; any id missing from source makes findRequiredView fail with a
     * description naming the field and method.
     */
    @UiThread
    public ScheduleEditActivity_ViewBinding(final ScheduleEditActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        tvCancelView = view;
        // The debounced listener forwards the tapped view, letting onViewClicked pick the action
        // by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish' and method 'onViewClicked'");
        target.mTvFinish = Utils.castView(view, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
        tvFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only views are found and cast in one step and need no reference here.
        target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
        target.mTvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'mTvStartDate'", TextView.class);
        target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ln_start_time, "field 'mLnStartTime' and method 'onViewClicked'");
        target.mLnStartTime = Utils.castView(view, R.id.ln_start_time, "field 'mLnStartTime'", LinearLayout.class);
        lnStartTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'mTvEndDate'", TextView.class);
        target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ln_end_time, "field 'mLnEndTime' and method 'onViewClicked'");
        target.mLnEndTime = Utils.castView(view, R.id.ln_end_time, "field 'mLnEndTime'", LinearLayout.class);
        lnEndTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvNoticeTime = Utils.findRequiredViewAsType(source, R.id.tv_notice_time, "field 'mTvNoticeTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_notice_time, "field 'mRlNoticeTime' and method 'onViewClicked'");
        target.mRlNoticeTime = Utils.castView(view, R.id.rl_notice_time, "field 'mRlNoticeTime'", RelativeLayout.class);
        rlNoticeTimeView = view;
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
        // Copying target to a local lets the activity fields be cleared after this.target is
        // nulled, which is what blocks a second unbind.
        ScheduleEditActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvCancel = null;
        target.mTvFinish = null;
        target.mEtInput = null;
        target.mTvStartDate = null;
        target.mTvStartTime = null;
        target.mLnStartTime = null;
        target.mTvEndDate = null;
        target.mTvEndTime = null;
        target.mLnEndTime = null;
        target.mTvNoticeTime = null;
        target.mRlNoticeTime = null;

        // Listeners are cleared through the stored references, since the matching activity fields
        // were nulled just above.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvFinishView.setOnClickListener(null);
        tvFinishView = null;
        lnStartTimeView.setOnClickListener(null);
        lnStartTimeView = null;
        lnEndTimeView.setOnClickListener(null);
        lnEndTimeView = null;
        rlNoticeTimeView.setOnClickListener(null);
        rlNoticeTimeView = null;
    }
}
