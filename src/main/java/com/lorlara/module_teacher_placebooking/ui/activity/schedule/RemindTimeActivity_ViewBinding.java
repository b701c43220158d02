/*
 * Binds RemindTimeActivity's close button, "none" row, reminder list and "none" check with
 * ButterKnife. Clicks on both clickable views go to the single onViewClicked(View), which tells
 * them apart by id. Each clickable view is also kept in its own field so unbind can remove its
 * listener. unbind then clears the target's fields and throws if it is called a second time.
 */
package com.lorlara.module_teacher_placebooking.ui.activity.schedule;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.module_teacher_placebooking.R;

/**
 * RemindTimeActivity 的视图ViewBinder绑定工具
 */
public class RemindTimeActivity_ViewBinding implements Unbinder {
  private RemindTimeActivity target;

  private View view3294;
  private View view3886;

  @UiThread
  public RemindTimeActivity_ViewBinding(final RemindTimeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onViewClicked'");
    target.mBtnClose = Utils.castView(view, R.id.btn_close, "field 'mBtnClose'", ImageView.class);
    view3294 = view;
    // The debouncing listener drops rapid repeat clicks before onViewClicked runs; the activity
    // then applies its own ClickUtils check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_none, "field 'mRlNone' and method 'onViewClicked'");
    target.mRlNone = Utils.castView(view, R.id.rl_none, "field 'mRlNone'", FrameLayout.class);
    view3886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These lookups throw when the layout lacks the id or holds a view of another type, so a
    // mismatched layout fails at bind time rather than later.
    target.mRvRemindTime = Utils.findRequiredViewAsType(source, R.id.rv_remind_time, "field 'mRvRemindTime'", RecyclerView.class);
    target.mIvSelectStatus = Utils.findRequiredViewAsType(source, R.id.iv_select_status, "field 'mIvSelectStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemindTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnClose = null;
    target.mRlNone = null;
    target.mRvRemindTime = null;
    target.mIvSelectStatus = null;

    view3294.setOnClickListener(null);
    view3294 = null;
    view3886.setOnClickListener(null);
    view3886 = null;
  }
}
