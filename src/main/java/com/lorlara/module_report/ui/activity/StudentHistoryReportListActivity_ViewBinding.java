/*
 * Binds the activity's toolbar, report list and status view fields by view id from a source view,
 * and nulls them again on unbind. Utils.findRequiredViewAsType throws when a view is missing or
 * has another type, and the quoted field name appears in that error. unbind works only once.
 */
package com.lorlara.module_report.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_common.widget.recycleview.NoScrollRecycleView;
import com.lorlara.module_report.R;

public class StudentHistoryReportListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private StudentHistoryReportListActivity target;

    @UiThread
    public StudentHistoryReportListActivity_ViewBinding(StudentHistoryReportListActivity target, View source) {
        this.target = target;

        target.mRlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlToolbar'", CommonToolbar.class);
        target.mRvReport = Utils.findRequiredViewAsType(source, R.id.rv_report_list, "field 'mRvReport'", NoScrollRecycleView.class);
        target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudentHistoryReportListActivity target = this.target;
        // A second call to unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the view fields so that this binder no longer holds the activity.
        this.target = null;

        target.mRlToolbar = null;
        target.mRvReport = null;
        target.mStatusView = null;
    }
}
