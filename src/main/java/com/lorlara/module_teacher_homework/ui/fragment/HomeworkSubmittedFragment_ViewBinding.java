/*
 * Binds the fragment's list, switch and marking-all text to their views in the inflated layout and
 * sends taps on that text to onViewClicked. unbind clears the fields and detaches the listener.
 */
package com.lorlara.module_teacher_homework.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.view.SwitchButton;
import com.lorlara.module_teacher_homework.R;

public class HomeworkSubmittedFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second call can be detected.
   */
  private HomeworkSubmittedFragment target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View viewTvMarkingAll;

  @UiThread
  public HomeworkSubmittedFragment_ViewBinding(final HomeworkSubmittedFragment target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has another type, and the quoted
    // field name appears in that error.
    target.mRvSubmitted = Utils.findRequiredViewAsType(source, R.id.rv_submitted, "field 'mRvSubmitted'", RecyclerView.class);
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'mSwitchButton'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.tv_marking_all, "field 'mTvMarkingAll' and method 'onViewClicked'");
    target.mTvMarkingAll = Utils.castView(view, R.id.tv_marking_all, "field 'mTvMarkingAll'", TextView.class);
    viewTvMarkingAll = view;
    // The debouncing listener ignores repeated clicks that come in quick succession, on top of the
    // fragment's own isFastClick check.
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
    HomeworkSubmittedFragment target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSubmitted = null;
    target.mSwitchButton = null;
    target.mTvMarkingAll = null;

    viewTvMarkingAll.setOnClickListener(null);
    viewTvMarkingAll = null;
  }
}
