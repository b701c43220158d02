/*
 * Connects the dialog's layout to its fields and its click handler. The constructor looks up each
 * required view by ID, stores it in the dialog's fields and routes clicks on four views to
 * onViewClicked through debouncing listeners. unbind reverses this by clearing the dialog's view
 * fields and removing the listeners, and it works only once per binding.
 */
package com.lorlara.module_teacher_homework.ui.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_teacher_homework.R;

public class HomeworkBatchSettingTimeDialog_ViewBinding implements Unbinder {
  private HomeworkBatchSettingTimeDialog target;

  /**
   * The four clickable views are kept so unbind can remove their listeners; ln_send_time and
   * ln_start_send_time have no dialog field and are kept only for that.
   */
  private View lnRegularSendView;

  private View tvSureView;

  private View lnSendTimeView;

  private View lnStartSendTimeView;

  @UiThread
  public HomeworkBatchSettingTimeDialog_ViewBinding(HomeworkBatchSettingTimeDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the ID, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.ln_regular_send, "field 'mLnRegularSend' and method 'onViewClicked'");
    target.mLnRegularSend = Utils.castView(view, R.id.ln_regular_send, "field 'mLnRegularSend'", LinearLayout.class);
    lnRegularSendView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding, on top of the
    // dialog's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only display text are found and cast in one step, with no click handler.
    target.mTvRepeatType = Utils.findRequiredViewAsType(source, R.id.tv_repeat_type, "field 'mTvRepeatType'", TextView.class);
    target.mTvStartHM = Utils.findRequiredViewAsType(source, R.id.tv_start_hm, "field 'mTvStartHM'", TextView.class);
    target.mTvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'mTvStartDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", StateButton.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ln_send_time, "method 'onViewClicked'");
    lnSendTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_start_send_time, "method 'onViewClicked'");
    lnStartSendTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkBatchSettingTimeDialog target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLnRegularSend = null;
    target.mTvRepeatType = null;
    target.mTvStartHM = null;
    target.mTvStartDate = null;
    target.mTvSure = null;
    target.mTvTip = null;

    // Detaching the listeners drops the references they hold to the dialog.
    lnRegularSendView.setOnClickListener(null);
    lnRegularSendView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    lnSendTimeView.setOnClickListener(null);
    lnSendTimeView = null;
    lnStartSendTimeView.setOnClickListener(null);
    lnStartSendTimeView = null;
  }
}
