/*
 * Binds MeetingPartnerActivity's close button, tab layout and view pager from a source view with
 * ButterKnife, and sends close clicks through a debouncing listener to onViewClicked. unbind
 * undoes all of this. The constructor runs once per target, and unbind may follow only once,
 * because a second call finds target null and throws.
 */
package com.lorlara.module_teacher_placebooking.ui.activity.schedule;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.lorlara.module_teacher_placebooking.R;

/**
 * MeetingPartnerActivity 的视图ViewBinder绑定工具
 */
public class MeetingPartnerActivity_ViewBinding implements Unbinder {
  private MeetingPartnerActivity target;

  private View view3294;

  @UiThread
  public MeetingPartnerActivity_ViewBinding(final MeetingPartnerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onViewClicked'");
    target.mBtnClose = Utils.castView(view, R.id.btn_close, "field 'mBtnClose'", ImageView.class);
    // The close button is kept in its own field so unbind can still detach its click listener
    // after the target's fields have been nulled.
    view3294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", XTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_partner, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingPartnerActivity target = this.target;
    // A null target is the only sign that unbind has already run, so it doubles as the
    // bound/unbound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnClose = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    view3294.setOnClickListener(null);
    view3294 = null;
  }
}
