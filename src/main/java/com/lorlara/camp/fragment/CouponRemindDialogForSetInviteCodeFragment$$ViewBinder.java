/*
 * Connects CouponRemindDialogForSetInviteCodeFragment's annotated fields to the views of its
 * inflated layout, and sends clicks on both buttons to its close method. bind creates an
 * InnerUnbinder, whose constructor does every lookup and sets up every listener at once. The
 * fragment keeps the returned Unbinder, and unbind reverses the work by nulling the fields and
 * detaching the listeners.
 */
package com.lorlara.camp.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

public class CouponRemindDialogForSetInviteCodeFragment$$ViewBinder<T extends CouponRemindDialogForSetInviteCodeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CouponRemindDialogForSetInviteCodeFragment>
      implements Unbinder {
    protected T target;

    /**
     * Held apart from the target's field so unbind can still reach the view to remove its
     * listener.
     */
    private View viewCloseOrList;

    private View viewClose;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.rvCoupon = finder.findRequiredViewAsType(source, R.id.rv_coupon_remind, "field 'rvCoupon'", RecyclerView.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_coupon_remind_title, "field 'tvTitle'", TextView.class);
      // Required lookups throw when the id is absent from the layout, and the message names the
      // quoted field or method. A layout without this button therefore fails at bind time, not
      // later.
      view = finder.findRequiredView(source, R.id.btn_coupon_remind_close_or_golist, "field 'btnCloseOrList' and method 'close'");
      target.btnCloseOrList = finder.castView(view, R.id.btn_coupon_remind_close_or_golist, "field 'btnCloseOrList'");
      viewCloseOrList = view;
      // Both buttons share close, and the fragment tells them apart by view id. The debouncing
      // listener drops rapid repeat clicks.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.close(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_coupon_remind_close, "field 'btnClose' and method 'close'");
      target.btnClose = finder.castView(view, R.id.btn_coupon_remind_close, "field 'btnClose'");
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
      // A second unbind fails loudly instead of dereferencing views that are already nulled.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rvCoupon = null;
      target.tvTitle = null;
      target.btnCloseOrList = null;
      target.btnClose = null;

      viewCloseOrList.setOnClickListener(null);
      viewCloseOrList = null;
      viewClose.setOnClickListener(null);
      viewClose = null;

      this.target = null;
    }
  }
}
