/*
 * Binds ClassSpaceActivity's view fields by id from a source view and routes clicks on four views
 * to onViewClicked through debouncing listeners. The constructor does all lookups and keeps the
 * clickable views in fields. unbind later detaches those listeners and nulls the activity's
 * fields, and it may be called only once.
 */
package com.lorlara.module_teacher_classspace.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.module_teacher_classspace.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ClassSpaceActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind, which uses it to detect a second call.
     */
    private ClassSpaceActivity target;

    /**
     * Kept so that unbind can remove the click listener set on this view.
     */
    private View viewClassName;
    private View viewClose;
    private View viewCreateSpace;
    private View viewSortSpace;

    @UiThread
    public ClassSpaceActivity_ViewBinding(final ClassSpaceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails, reporting the given description, when the id is missing, so
        // every id used here must exist in the source view.
        view = Utils.findRequiredView(source, R.id.tv_class_name, "field 'mTvClassName' and method 'onViewClicked'");
        target.mTvClassName = Utils.castView(view, R.id.tv_class_name, "field 'mTvClassName'", TextView.class);
        viewClassName = view;
        // Clicks pass through DebouncingOnClickListener before reaching onViewClicked, which also
        // applies its own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_create_space, "field 'mIvCreateSpace' and method 'onViewClicked'");
        target.mIvCreateSpace = Utils.castView(view, R.id.iv_create_space, "field 'mIvCreateSpace'", ImageView.class);
        viewCreateSpace = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // These views are only bound to fields; the activity sets their listeners itself.
        target.mRvSpace = Utils.findRequiredViewAsType(source, R.id.rv_space, "field 'mRvSpace'", RecyclerView.class);
        target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mFlFlow = Utils.findRequiredViewAsType(source, R.id.fl_flow, "field 'mFlFlow'", FrameLayout.class);
        target.mTvBalanceFlow = Utils.findRequiredViewAsType(source, R.id.tv_balance_flow, "field 'mTvBalanceFlow'", TextView.class);
        target.mPbBalanceFlow = Utils.findRequiredViewAsType(source, R.id.pb_flow, "field 'mPbBalanceFlow'", ProgressBar.class);
        // btn_close and iv_sort_space have no field; only their click listeners are set.
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_sort_space, "method 'onViewClicked'");
        viewSortSpace = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassSpaceActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's view fields are null until a new binding is made.
        target.mTvClassName = null;
        target.mIvCreateSpace = null;
        target.mRvSpace = null;
        target.mStatusView = null;
        target.mSmartRefreshLayout = null;
        target.mFlFlow = null;
        target.mTvBalanceFlow = null;
        target.mPbBalanceFlow = null;

        // Listeners are removed so the views no longer hold the anonymous listeners that reference
        // the activity.
        viewClassName.setOnClickListener(null);
        viewClassName = null;
        viewCreateSpace.setOnClickListener(null);
        viewCreateSpace = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewSortSpace.setOnClickListener(null);
        viewSortSpace = null;
    }
}
