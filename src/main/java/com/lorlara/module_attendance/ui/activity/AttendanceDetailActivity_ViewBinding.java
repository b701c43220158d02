package com.lorlara.module_attendance.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.ui.widget.view.CirclePercentView;
import com.lorlara.module_attendance.R;

/**
 * Binds the roll call screen's views to its fields and sends every bound click to
 * target.onViewClicked(View). The summary counters are bound before the list has rows, so their ids
 * find the counters and not the row buttons of the same ids.
 */
public class AttendanceDetailActivity_ViewBinding implements Unbinder {
    private AttendanceDetailActivity target;

    /**
     * Same order as clickViews. Every id here must exist in the layout, or binding throws.
     */
    private static final int[] CLICK_IDS = {R.id.ln_previous_day, R.id.ln_date_select, R.id.ln_last_day, R.id.tv_batch_all, R.id.tv_update_student, R.id.iv_close, R.id.ln_class_select};

    private final View[] clickViews = new View[CLICK_IDS.length];

    @UiThread
    public AttendanceDetailActivity_ViewBinding(AttendanceDetailActivity target) {
        // Binds against the whole window, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AttendanceDetailActivity_ViewBinding(final AttendanceDetailActivity target, View source) {
        // Kept for unbind, where a null target marks bindings that were already cleared.
        this.target = target;

        // Each findRequired call throws if the id is missing or the view has another type. The
        // string names the field in that message.
        target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
        target.mCommonToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mCommonToolbar'", CommonToolbar.class);
        target.mRelaToolbar = Utils.findRequiredViewAsType(source, R.id.rela_toolbar, "field 'mRelaToolbar'", RelativeLayout.class);
        target.mCircleProgressView2 = Utils.findRequiredViewAsType(source, R.id.mCircleProgressView2, "field 'mCircleProgressView2'", CirclePercentView.class);
        target.mLnQuestion = Utils.findRequiredViewAsType(source, R.id.ln_question, "field 'mLnQuestion'", LinearLayout.class);
        target.mLnDateContainer = Utils.findRequiredViewAsType(source, R.id.ln_date_container, "field 'mLnDateContainer'", LinearLayout.class);
        target.mTvBatchAll = Utils.findRequiredViewAsType(source, R.id.tv_batch_all, "field 'mTvBatchAll'", TextView.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mRvAttendanceStatus = Utils.findRequiredViewAsType(source, R.id.rv_attendance_status, "field 'mRvAttendanceStatus'", RecyclerView.class);
        target.mLnTopBanner = Utils.findRequiredViewAsType(source, R.id.ln_top_banner, "field 'mLnTopBanner'", LinearLayout.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'mTvClassName'", TextView.class);
        target.mTopDivider = Utils.findRequiredView(source, R.id.top_divider, "field 'mTopDivider'");
        target.mTopDivider2 = Utils.findRequiredView(source, R.id.top_divider2, "field 'mTopDivider2'");
        target.mTvStatusNormalTop = Utils.findRequiredViewAsType(source, R.id.tv_status_normal_top, "field 'mTvStatusNormalTop'", TextView.class);
        target.mTvStatusLateTop = Utils.findRequiredViewAsType(source, R.id.tv_status_late_top, "field 'mTvStatusLateTop'", TextView.class);
        target.mTvStatusLeaveTop = Utils.findRequiredViewAsType(source, R.id.tv_status_leave_top, "field 'mTvStatusLeaveTop'", TextView.class);
        target.mTvStatusTruancyTop = Utils.findRequiredViewAsType(source, R.id.tv_status_truancy_top, "field 'mTvStatusTruancyTop'", TextView.class);
        target.mTvStatusEarlyTop = Utils.findRequiredViewAsType(source, R.id.tv_status_early_top, "field 'mTvStatusEarlyTop'", TextView.class);
        target.mLnDateSelect = Utils.findRequiredViewAsType(source, R.id.ln_date_select, "field 'mLnDateSelect'", LinearLayout.class);
        target.mTvSelectClassName = Utils.findRequiredViewAsType(source, R.id.tv_select_class_name, "field 'mTvSelectClassName'", TextView.class);
        target.mIvDownArrow = Utils.findRequiredViewAsType(source, R.id.iv_down_arrow, "field 'mIvDownArrow'", ImageView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mLnPreviousDay = Utils.findRequiredViewAsType(source, R.id.ln_previous_day, "field 'mLnPreviousDay'", LinearLayout.class);
        target.mLnLastDay = Utils.findRequiredViewAsType(source, R.id.ln_last_day, "field 'mLnLastDay'", LinearLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mLnTip = Utils.findRequiredViewAsType(source, R.id.ln_tip, "field 'mLnTip'", LinearLayout.class);
        target.mTvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'mTvTotalNum'", TextView.class);
        target.mTvStatusNormal = Utils.findRequiredViewAsType(source, R.id.tv_status_normal, "field 'mTvStatusNormal'", TextView.class);
        target.mTvStatusLate = Utils.findRequiredViewAsType(source, R.id.tv_status_late, "field 'mTvStatusLate'", TextView.class);
        target.mTvStatusEarly = Utils.findRequiredViewAsType(source, R.id.tv_status_early, "field 'mTvStatusEarly'", TextView.class);
        target.mTvStatusLeave = Utils.findRequiredViewAsType(source, R.id.tv_status_leave, "field 'mTvStatusLeave'", TextView.class);
        target.mTvStatusTruancy = Utils.findRequiredViewAsType(source, R.id.tv_status_truancy, "field 'mTvStatusTruancy'", TextView.class);
        target.mTvUpdateStudent = Utils.findRequiredViewAsType(source, R.id.tv_update_student, "field 'mTvUpdateStudent'", TextView.class);
        // Ids also bound to fields above resolve to the same view, so a field and its listener
        // share one object.
        for (int i = 0; i < CLICK_IDS.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
            // Debouncing ignores further clicks until the main thread has handled the first, so a
            // double tap runs onViewClicked once.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the fields be cleared after this.target is set to null.
        AttendanceDetailActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references leaves the activity holding no views after unbind.
        target.mStatusView = null;
        target.mCommonToolbar = null;
        target.mRelaToolbar = null;
        target.mCircleProgressView2 = null;
        target.mLnQuestion = null;
        target.mLnDateContainer = null;
        target.mTvBatchAll = null;
        target.mNestedScrollView = null;
        target.mRvAttendanceStatus = null;
        target.mLnTopBanner = null;
        target.mTvTime = null;
        target.mTvClassName = null;
        target.mTopDivider = null;
        target.mTopDivider2 = null;
        target.mTvStatusNormalTop = null;
        target.mTvStatusLateTop = null;
        target.mTvStatusLeaveTop = null;
        target.mTvStatusTruancyTop = null;
        target.mTvStatusEarlyTop = null;
        target.mLnDateSelect = null;
        target.mTvSelectClassName = null;
        target.mIvDownArrow = null;
        target.mTvDate = null;
        target.mLnPreviousDay = null;
        target.mLnLastDay = null;
        target.mTvTitle = null;
        target.mLnTip = null;
        target.mTvTotalNum = null;
        target.mTvStatusNormal = null;
        target.mTvStatusLate = null;
        target.mTvStatusEarly = null;
        target.mTvStatusLeave = null;
        target.mTvStatusTruancy = null;
        target.mTvUpdateStudent = null;
        // The listeners capture target, so they are removed to stop the views keeping the activity
        // reachable.
        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
    }
}
