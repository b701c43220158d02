/*
 * Binds CouponRemindDialogFragment's list, title, shadow and footer fields to its layout, and
 * sends the close button's clicks to close. The constructor performs every lookup when bind is
 * called. unbind later nulls the four fields and removes the listener.
 */
package com.lorlara.camp.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

public class CouponRemindDialogFragment$$ViewBinder<T extends CouponRemindDialogFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CouponRemindDialogFragment>
      implements Unbinder {
    protected T target;

    private View viewClose;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.rvCoupon = finder.findRequiredViewAsType(source, R.id.rv_coupon_remind, "field 'rvCoupon'", RecyclerView.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_coupon_remind_title, "field 'tvTitle'", TextView.class);
      // Looked up as a plain View with no cast, which matches the field's declared type.
      target.viewShadow = finder.findRequiredView(source, R.id.view_coupon_remind_shadow, "field 'viewShadow'");
      target.llFooter = finder.findRequiredViewAsType(source, R.id.ll_coupon_remind_footer, "field 'llFooter'", LinearLayout.class);
      // Bound only for its click handler. The fragment has no field for this button, so only the
      // local reference is kept for unbind.
      view = finder.findRequiredView(source, R.id.btn_coupon_remind_close, "method 'close'");
      viewClose = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.close(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      // Guards against a second unbind after the references are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rvCoupon = null;
      target.tvTitle = null;
      target.viewShadow = null;
      target.llFooter = null;

      viewClose.setOnClickListener(null);
      viewClose = null;

      this.target = null;
    }
  }
}
