/*
 * Fills the fragment's list, switch and marking-all text from the inflated layout and clears them
 * on unbind. It sets no click listener, because the fragment attaches the button's listener itself
 * in updateRemindButton.
 */
package com.lorlara.module_teacher_homework.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.view.SwitchButton;
import com.lorlara.module_teacher_homework.R;

public class HomeworkUnSubmittedFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second call can be detected.
   */
  private HomeworkUnSubmittedFragment target;

  @UiThread
  public HomeworkUnSubmittedFragment_ViewBinding(HomeworkUnSubmittedFragment target,
      View source) {
    this.target = target;

    // Each required lookup throws if its id is missing or the view has another type, naming the
    // field in the error.
    target.mRvSubmitted = Utils.findRequiredViewAsType(source, R.id.rv_submitted, "field 'mRvSubmitted'", RecyclerView.class);
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'mSwitchButton'", SwitchButton.class);
    target.mTvMarkingAll = Utils.findRequiredViewAsType(source, R.id.tv_marking_all, "field 'mTvMarkingAll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkUnSubmittedFragment target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSubmitted = null;
    target.mSwitchButton = null;
    target.mTvMarkingAll = null;
  }
}
