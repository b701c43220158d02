/*
 * Binds HomeworkSelectStudentActivity's cancel text, student list, select-all icon, row and label,
 * and remark button by resource id. Clicks on the cancel, select-all row and remark views are
 * forwarded to the activity's onViewClicked. unbind nulls the six fields, detaches those three
 * listeners, and throws if it runs twice.
 */
package com.lorlara.module_teacher_homework.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_teacher_homework.R;

/**
 * Keeps the target and the three clickable views so unbind can detach their listeners.
 */
public class HomeworkSelectStudentActivity_ViewBinding implements Unbinder {
  private HomeworkSelectStudentActivity target;

  private View viewCancel;

  private View viewSelectAll;

  private View viewRemark;

  /**
   * Must run on the UI thread over the inflated layout. Each required lookup throws, naming the
   * field, if its id is missing from source.
   */
  @UiThread
  public HomeworkSelectStudentActivity_ViewBinding(final HomeworkSelectStudentActivity target,
      View source) {
    this.target = target;

    View view;
    // Each clickable view follows the same steps: look it up, cast it into the field, keep it,
    // then attach a debouncing listener that calls onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The list and the icon are bound without listeners; the activity sets up the list's adapter
    // and item clicks itself.
    target.mRvSubmit = Utils.findRequiredViewAsType(source, R.id.rv_submit, "field 'mRvSubmit'", RecyclerView.class);
    target.mIvSelectAll = Utils.findRequiredViewAsType(source, R.id.iv_select_all, "field 'mIvSelectAll'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ln_select_all, "field 'mLnSelectAll' and method 'onViewClicked'");
    target.mLnSelectAll = Utils.castView(view, R.id.ln_select_all, "field 'mLnSelectAll'", LinearLayout.class);
    viewSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'mTvSelectAll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_remark, "field 'mTvRemark' and method 'onViewClicked'");
    // The cast throws if the view at tv_remark is not a StateButton.
    target.mTvRemark = Utils.castView(view, R.id.tv_remark, "field 'mTvRemark'", StateButton.class);
    viewRemark = view;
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
    HomeworkSelectStudentActivity target = this.target;
    // The null target left by an earlier unbind makes a second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCancel = null;
    target.mRvSubmit = null;
    target.mIvSelectAll = null;
    target.mLnSelectAll = null;
    target.mTvSelectAll = null;
    target.mTvRemark = null;

    // The kept references are needed because the matching activity fields were set to null above.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewRemark.setOnClickListener(null);
    viewRemark = null;
  }
}
