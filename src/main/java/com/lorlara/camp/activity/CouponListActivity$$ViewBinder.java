/*
 * Binds CouponListActivity's views for ButterKnife. bind delegates to createUnbinder, and its
 * InnerUnbinder looks up each required view in source, assigns it to the target's fields and
 * attaches a debounced click listener that forwards to clickProcess. unbind later clears those
 * fields and that listener, and can succeed once per binding.
 */
package com.lorlara.camp.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

public class CouponListActivity$$ViewBinder<T extends CouponListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CouponListActivity> implements
      Unbinder {
    protected T target;

    private View viewShowOldCoupon;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is a required one, so a layout that lacks any of these ids fails during
      // binding instead of leaving a null field. The target's fields must be at least
      // package-visible for these assignments.
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_coupon, "field 'toolbar'", Toolbar.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
      target.rvCoupon = finder.findRequiredViewAsType(source, R.id.rv_coupon, "field 'rvCoupon'", RecyclerView.class);
      target.tvCouponNullTip = finder.findRequiredViewAsType(source, R.id.tv_coupon_null_tip, "field 'tvCouponNullTip'", TextView.class);
      // The show-old view is kept in its own field because it is both cast into tvOldCoupon and
      // given a click listener, and unbind must detach that listener.
      viewShowOldCoupon = finder.findRequiredView(source, R.id.tv_coupon_null_show_old, "field 'tvOldCoupon' and method 'clickProcess'");
      target.tvOldCoupon = finder.castView(viewShowOldCoupon, R.id.tv_coupon_null_show_old, "field 'tvOldCoupon'");
      ((TextView) viewShowOldCoupon).setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.clickProcess(clicked);
        }
      });
      target.llCouponNullIconTip = finder.findRequiredViewAsType(source, R.id.ll_coupon_null_icon_tip, "field 'llCouponNullIconTip'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      // target doubles as the bound flag: it is nulled last, so a second unbind throws instead of
      // touching views that are already cleared.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbar = null;
      target.tvTitle = null;
      target.rvCoupon = null;
      target.tvCouponNullTip = null;
      target.tvOldCoupon = null;
      target.llCouponNullIconTip = null;

      // Removing the listener drops the anonymous listener's reference to target, so the view no
      // longer holds on to the activity.
      viewShowOldCoupon.setOnClickListener(null);
      viewShowOldCoupon = null;

      this.target = null;
    }
  }
}
