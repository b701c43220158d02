/*
 * Wires the views of OrderAddCamperBeforePayActivity's layout into the activity's fields through
 * ButterKnife, and later releases them. bind hands off to createUnbinder, whose InnerUnbinder
 * constructor looks up each view by id in source and assigns it to the target. It also attaches
 * click listeners to three views, and all three forward to target.clickProcess. The returned
 * Unbinder keeps the target and those three views so that unbind can null every field and detach
 * the listeners. unbind can succeed only once per bind.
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

public class OrderAddCamperBeforePayActivity$$ViewBinder<T extends OrderAddCamperBeforePayActivity> implements ViewBinder<T> {
  /**
   * Binding is eager: all lookups and listener wiring run now, in the InnerUnbinder constructor,
   * so a missing or mistyped view fails here rather than on first use.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /**
   * Public and non-final, so it can be overridden to return a different Unbinder for the same
   * target.
   */
  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * target doubles as the bound flag: it stays non-null from construction until unbind clears it.
   */
  protected static class InnerUnbinder<T extends OrderAddCamperBeforePayActivity> implements Unbinder {
    protected T target;

    /**
     * The three click views are kept only so unbind can remove their listeners; they are not
     * fields of the activity.
     */
    private View viewAddCamper;

    private View viewAddNew;

    private View viewCoupon;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each lookup throws if the id is absent from source or the view is not of the given class;
      // the quoted text names the field in that error.
      target.toolbar = finder.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
      target.tvCampTimeTypeAndName = finder.findRequiredViewAsType(source, R.id.tv_order_unpay_camp_type_name, "field 'tvCampTimeTypeAndName'", TextView.class);
      target.tvOrderDetail = finder.findRequiredViewAsType(source, R.id.tv_order_unpay_detail, "field 'tvOrderDetail'", TextView.class);
      target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_order_unpay_price, "field 'tvPrice'", TextView.class);
      target.rvCamper = finder.findRequiredViewAsType(source, R.id.rv_order_add_camper, "field 'rvCamper'", RecyclerView.class);
      target.tvSelectedCount = finder.findRequiredViewAsType(source, R.id.tv_order_add_camper_count_selected, "field 'tvSelectedCount'", TextView.class);
      target.tvCouponCount = finder.findRequiredViewAsType(source, R.id.tv_order_add_camper_coupon_count, "field 'tvCouponCount'", TextView.class);
      target.tvCouponPrice = finder.findRequiredViewAsType(source, R.id.tv_order_unpay_price_discount_price, "field 'tvCouponPrice'", TextView.class);
      target.tvCouponTitle = finder.findRequiredViewAsType(source, R.id.tv_order_unpay_price_discount, "field 'tvCouponTitle'", TextView.class);
      target.tvRealPrice = finder.findRequiredViewAsType(source, R.id.tv_order_unpay_real_price, "field 'tvRealPrice'", TextView.class);
      // Plain findRequiredView is enough here because this view only gets a listener and is not
      // stored in a field of the activity.
      view = finder.findRequiredView(source, R.id.btn_order_add_camper, "method 'clickProcess'");
      viewAddCamper = view;
      // The debouncing listener filters out rapid repeat taps, then passes the clicked view on so
      // clickProcess can branch on its id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.clickProcess(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_order_add_camper_addnew, "method 'clickProcess'");
      viewAddNew = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.clickProcess(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_order_add_camper_coupon, "method 'clickProcess'");
      viewCoupon = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.clickProcess(clickedView);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call lands here, because the last step below clears target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields means the activity no longer holds references to these views after
      // unbinding.
      target.toolbar = null;
      target.tvTitle = null;
      target.tvCampTimeTypeAndName = null;
      target.tvOrderDetail = null;
      target.tvPrice = null;
      target.rvCamper = null;
      target.tvSelectedCount = null;
      target.tvCouponCount = null;
      target.tvCouponPrice = null;
      target.tvCouponTitle = null;
      target.tvRealPrice = null;

      // Each anonymous listener captures target, so leaving it attached would keep the activity
      // reachable through the view.
      viewAddCamper.setOnClickListener(null);
      viewAddCamper = null;
      viewAddNew.setOnClickListener(null);
      viewAddNew = null;
      viewCoupon.setOnClickListener(null);
      viewCoupon = null;

      // Cleared last; this is the value the null check above reads on a repeat call.
      this.target = null;
    }
  }
}
