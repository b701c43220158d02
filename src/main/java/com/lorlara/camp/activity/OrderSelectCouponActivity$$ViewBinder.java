/*
 * Binds the coupon screen's toolbar, title and coupon list into the activity's fields, and sends
 * clicks on the submit button to clickProcess through a debouncing listener. The InnerUnbinder
 * constructor does every lookup; unbind clears the fields and the listener, and throws if called a
 * second time.
 */
package com.lorlara.camp.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

public class OrderSelectCouponActivity$$ViewBinder<T extends OrderSelectCouponActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OrderSelectCouponActivity> implements Unbinder {
    protected T target;

    private View viewBtnSubmit;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.toolbar = finder.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
      target.rvCoupon = finder.findRequiredViewAsType(source, R.id.rv_order_coupon, "field 'rvCoupon'", RecyclerView.class);
      // The submit button has no field in the activity, so this view reference is the only one
      // kept for unbind.
      view = finder.findRequiredView(source, R.id.btn_order_coupon_submit, "method 'clickProcess'");
      viewBtnSubmit = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.clickProcess(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means the bindings were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbar = null;
      target.tvTitle = null;
      target.rvCoupon = null;

      // Detaching the listener stops the view from holding the activity that the listener
      // captures.
      viewBtnSubmit.setOnClickListener(null);
      viewBtnSubmit = null;

      this.target = null;
    }
  }
}
