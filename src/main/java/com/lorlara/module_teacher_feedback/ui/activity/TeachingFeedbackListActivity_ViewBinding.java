/*
 * Connects TeachingFeedbackListActivity's view fields to views found under a source view, and
 * routes clicks on the class-name text and the draft panel to onViewClicked. The constructor sets
 * every field and both listeners. unbind clears them again, and a second call throws.
 */
package com.lorlara.module_teacher_feedback.ui.activity;

import android.view.View;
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
import com.lorlara.library_base.ui.widget.view.SwitchButton;
import com.lorlara.module_teacher_feedback.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TeachingFeedbackListActivity_ViewBinding implements Unbinder {
    private TeachingFeedbackListActivity target;

    /**
     * Held so unbind can detach the click listener after the activity's own field has been nulled.
     */
    private View tvClassNameView;
    private View lnDraftView;

    /**
     * Each required lookup throws when the id is missing or the view has the wrong type, so a
     * layout without these views fails here instead of later.
     */
    @UiThread
    public TeachingFeedbackListActivity_ViewBinding(final TeachingFeedbackListActivity target, View source) {
        this.target = target;

        View view;
        target.mRlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlToolbar'", CommonToolbar.class);
        target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'mSwitchButton'", SwitchButton.class);
        // One lookup serves both the field and the click handler, so the field and the listener
        // refer to the same view.
        view = Utils.findRequiredView(source, R.id.tv_class_name, "field 'mTvClassName' and method 'onViewClicked'");
        target.mTvClassName = Utils.castView(view, R.id.tv_class_name, "field 'mTvClassName'", TextView.class);
        tvClassNameView = view;
        // Debouncing drops a click that follows another one too closely before onViewClicked runs
        // its own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRvTeachingFeedback = Utils.findRequiredViewAsType(source, R.id.rv_teaching_feedback, "field 'mRvTeachingFeedback'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.ln_draft, "field 'mLnDraft' and method 'onViewClicked'");
        target.mLnDraft = Utils.castView(view, R.id.ln_draft, "field 'mLnDraft'", LinearLayout.class);
        lnDraftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvDraftNum = Utils.findRequiredViewAsType(source, R.id.tv_draft_num, "field 'mTvDraftNum'", TextView.class);
        target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
    }

    /**
     * The target is nulled first, so a second call throws IllegalStateException instead of
     * clearing the fields twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        TeachingFeedbackListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlToolbar = null;
        target.mSwitchButton = null;
        target.mTvClassName = null;
        target.mRvTeachingFeedback = null;
        target.mSmartRefreshLayout = null;
        target.mLnDraft = null;
        target.mTvDraftNum = null;
        target.mStatusView = null;

        // The listeners are removed as well, so the views no longer reach back into the activity
        // after unbinding.
        tvClassNameView.setOnClickListener(null);
        tvClassNameView = null;
        lnDraftView.setOnClickListener(null);
        lnDraftView = null;
    }
}
