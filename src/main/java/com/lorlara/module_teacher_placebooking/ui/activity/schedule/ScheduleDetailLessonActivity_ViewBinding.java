/*
 * Binds ScheduleDetailLessonActivity's views from a given root view and later releases them. The
 * constructor looks up each required view by id and casts it into the activity's matching field.
 * Four of those views also get a debouncing click listener that forwards to the activity's
 * onViewClicked. Those four are kept in this object's own fields so unbind can detach their
 * listeners. unbind may run only once after construction and clears both the activity fields and
 * these references.
 */
package com.lorlara.module_teacher_placebooking.ui.activity.schedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.module_teacher_placebooking.R;

public class ScheduleDetailLessonActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private ScheduleDetailLessonActivity target;

    /**
     * Views that received click listeners, held so unbind can clear the listeners without going
     * back through the activity's fields.
     */
    private View btnCloseView;
    private View btnMoreView;
    private View lnFromTimetableView;
    private View rlNoticeTimeView;

    /**
     * Must run on the UI thread. findRequiredView fails with the given description if an id is
     * absent from source, so the layout must contain every id listed here.
     */
    @UiThread
    public ScheduleDetailLessonActivity_ViewBinding(final ScheduleDetailLessonActivity target, View source) {
        this.target = target;

        View view;
        // Each clickable view is found once and reused for the cast, the stored reference and the
        // listener; the two-part description names both the field and the method that need it.
        view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onViewClicked'");
        target.mBtnClose = Utils.castView(view, R.id.btn_close, "field 'mBtnClose'", ImageView.class);
        btnCloseView = view;
        // Every click listener routes to the same onViewClicked, passing the clicked view so the
        // activity can tell which one fired.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_more, "field 'mBtnMore' and method 'onViewClicked'");
        target.mBtnMore = Utils.castView(view, R.id.btn_more, "field 'mBtnMore'", ImageView.class);
        btnMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without click handling are found and cast in one call and are not kept here, since
        // unbind only needs to null the activity fields.
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mTvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'mTvTeacherName'", TextView.class);
        target.mTvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'mTvClass'", TextView.class);
        target.mTvClassroom = Utils.findRequiredViewAsType(source, R.id.tv_classroom, "field 'mTvClassroom'", TextView.class);
        target.mTvLessonTime = Utils.findRequiredViewAsType(source, R.id.tv_lesson_time, "field 'mTvLessonTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ln_from_timetable, "field 'mLnFromTimetable' and method 'onViewClicked'");
        target.mLnFromTimetable = Utils.castView(view, R.id.ln_from_timetable, "field 'mLnFromTimetable'", LinearLayout.class);
        lnFromTimetableView = view;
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
        target.mIvRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'mIvRightArrow'", ImageView.class);
        target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local first so the fields can still be cleared after this.target is
        // nulled; a null target means unbind already ran, so a second call throws.
        ScheduleDetailLessonActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBtnClose = null;
        target.mBtnMore = null;
        target.mTvContent = null;
        target.mTvTeacherName = null;
        target.mTvClass = null;
        target.mTvClassroom = null;
        target.mTvLessonTime = null;
        target.mLnFromTimetable = null;
        target.mTvNoticeTime = null;
        target.mRlNoticeTime = null;
        target.mIvRightArrow = null;
        target.mStatusView = null;

        // Listeners are removed through the stored views, not through the activity's fields,
        // because those were just nulled above.
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
        btnMoreView.setOnClickListener(null);
        btnMoreView = null;
        lnFromTimetableView.setOnClickListener(null);
        lnFromTimetableView = null;
        rlNoticeTimeView.setOnClickListener(null);
        rlNoticeTimeView = null;
    }
}
