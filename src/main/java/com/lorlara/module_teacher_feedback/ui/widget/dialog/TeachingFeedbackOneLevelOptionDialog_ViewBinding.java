/*
 * Connects TeachingFeedbackOneLevelOptionDialog to its inflated layout. The constructor assigns
 * the cancel, sure and RecyclerView fields and sends clicks on both buttons to the dialog's
 * onViewClicked, which tells them apart by view id. Missing or mistyped views throw
 * IllegalStateException, and unbind, which may run only once, clears the fields and removes both
 * click listeners.
 */
package com.lorlara.module_teacher_feedback.ui.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.module_teacher_feedback.R;

public class TeachingFeedbackOneLevelOptionDialog_ViewBinding implements Unbinder {
  private TeachingFeedbackOneLevelOptionDialog target;

  /**
   * Kept so unbind can detach the click listeners set here.
   */
  private View cancelView;
  private View sureView;

  @UiThread
  public TeachingFeedbackOneLevelOptionDialog_ViewBinding(TeachingFeedbackOneLevelOptionDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener drops a click that comes right after another, before the dialog's
    // own fast-click check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvOption = Utils.findRequiredViewAsType(source, R.id.rv_option, "field 'mRvOption'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachingFeedbackOneLevelOptionDialog target = this.target;
    // target is nulled first, so a second call always fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCancel = null;
    target.mTvSure = null;
    target.mRvOption = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
