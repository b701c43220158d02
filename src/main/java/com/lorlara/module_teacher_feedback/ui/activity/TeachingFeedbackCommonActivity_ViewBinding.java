/*
 * Wires the views of TeachingFeedbackCommonActivity's layout onto the activity's fields through
 * ButterKnife's Utils. The close and next-step views both route their clicks to
 * target.onViewClicked, and the activity must tell them apart by the view passed in. The
 * constructor must run after the layout is set, and unbind must run once when the activity is
 * done, to drop the view references and listeners.
 */
package com.lorlara.module_teacher_feedback.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.module_teacher_feedback.R;

public class TeachingFeedbackCommonActivity_ViewBinding implements Unbinder {
  private TeachingFeedbackCommonActivity target;

  private View btnCloseView;

  private View nextStepView;

  @UiThread
  public TeachingFeedbackCommonActivity_ViewBinding(final TeachingFeedbackCommonActivity target,
      View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType fails with an exception if the id is missing from the layout or
    // the view has a different type, so any layout change must keep these ids and types.
    target.mFlToolbar = Utils.findRequiredViewAsType(source, R.id.fl_toolbar, "field 'mFlToolbar'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onViewClicked'");
    target.mBtnClose = Utils.castView(view, R.id.btn_close, "field 'mBtnClose'", ImageView.class);
    btnCloseView = view;
    // DebouncingOnClickListener filters out rapid repeat taps, so a double tap on close triggers
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvFeedbackTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvFeedbackTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'mTvNextStep' and method 'onViewClicked'");
    target.mTvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'mTvNextStep'", TextView.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLnContainer = Utils.findRequiredViewAsType(source, R.id.ln_container, "field 'mLnContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachingFeedbackCommonActivity target = this.target;
    // Nulling target first makes a second unbind call throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlToolbar = null;
    target.mBtnClose = null;
    target.mTvFeedbackTitle = null;
    target.mTvNextStep = null;
    target.mLnContainer = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous click handlers.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
