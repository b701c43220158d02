/*
 * Binds the views of an OrderUnpayActivity. bind hands off to createUnbinder, whose InnerUnbinder
 * constructor finds each required view through the Finder, stores it in the activity's fields and
 * attaches click listeners that forward to clickProcess. The unbinder keeps its own references to
 * the four clickable views. This lets unbind detach their listeners after it has nulled the
 * activity's fields. Each unbinder can be unbound only once, because unbind clears target and a
 * second call throws.
 */
package com.lorlara.camp.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

public class OrderUnpayActivity$$ViewBinder<T extends OrderUnpayActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // createUnbinder is public and non-final, so a subclass can override it to return another
    // Unbinder.
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound activity until unbind. The private View fields are the only path to the
   * clickable views once the activity's own fields are cleared.
   */
  protected static class InnerUnbinder<T extends OrderUnpayActivity> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.llPayWechat so unbind can still reach this view to remove its
     * listener after that field has been set to null.
     */
    private View wechatView;

    private View alipayView;

    private View unionpayView;

    /**
     * The pay button has no field on the activity, so this reference is the only handle unbind has
     * for clearing its listener.
     */
    private View payButtonView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Reused for each view that needs both a field and a click listener.
      View view;
      // The quoted description names the field in the error ButterKnife raises when no view with
      // this id exists in the layout.
      target.toolbar = finder.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
      target.tvExpireTime = finder.findRequiredViewAsType(source, R.id.tv_order_unpay_expire_time, "field 'tvExpireTime'", TextView.class);
      target.tvCampTimeTypeAndName = finder.findRequiredViewAsType(source, R.id.tv_order_unpay_camp_type_name, "field 'tvCampTimeTypeAndName'", TextView.class);
      target.tvOrderDetail = finder.findRequiredViewAsType(source, R.id.tv_order_unpay_detail, "field 'tvOrderDetail'", TextView.class);
      target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_order_unpay_price, "field 'tvPrice'", TextView.class);
      target.tvCoupon = finder.findRequiredViewAsType(source, R.id.tv_order_unpay_coupon, "field 'tvCoupon'", TextView.class);
      target.tvActualPrice = finder.findRequiredViewAsType(source, R.id.tv_order_unpay_actual_price, "field 'tvActualPrice'", TextView.class);
      // Views that also carry a click handler are looked up once as a plain View and then cast for
      // the field, so the field and the listener share one instance.
      view = finder.findRequiredView(source, R.id.ll_order_pay_wechat, "field 'llPayWechat' and method 'clickProcess'");
      target.llPayWechat = (LinearLayout) finder.castView(view, R.id.ll_order_pay_wechat, "field 'llPayWechat'");
      wechatView = view;
      // The debouncing listener ignores taps that come right after one already being handled, so a
      // burst of taps reaches clickProcess once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickProcess(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_order_pay_alipay, "field 'llPayAli' and method 'clickProcess'");
      target.llPayAli = (LinearLayout) finder.castView(view, R.id.ll_order_pay_alipay, "field 'llPayAli'");
      alipayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickProcess(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_order_pay_unionpay, "field 'llPayUnion' and method 'clickProcess'");
      target.llPayUnion = (LinearLayout) finder.castView(view, R.id.ll_order_pay_unionpay, "field 'llPayUnion'");
      unionpayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickProcess(v);
        }
      });
      target.tvCouponName = finder.findRequiredViewAsType(source, R.id.tv_order_unpay_coupon_name, "field 'tvCouponName'", TextView.class);
      // Bound only for its click handler; no activity field receives this view.
      view = finder.findRequiredView(source, R.id.btn_order_unpay_pay, "method 'clickProcess'");
      payButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickProcess(v);
        }
      });
    }

    @Override
    public void unbind() {
      // A null target marks an unbinder that was already unbound, so a repeated call fails instead
      // of touching a released activity.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target.toolbar = null;
      this.target.tvTitle = null;
      this.target.tvExpireTime = null;
      this.target.tvCampTimeTypeAndName = null;
      this.target.tvOrderDetail = null;
      this.target.tvPrice = null;
      this.target.tvCoupon = null;
      this.target.tvActualPrice = null;
      this.target.llPayWechat = null;
      this.target.llPayAli = null;
      this.target.llPayUnion = null;
      this.target.tvCouponName = null;

      // Listeners are removed so the views no longer point back at the activity through the
      // anonymous classes that capture target.
      wechatView.setOnClickListener(null);
      wechatView = null;
      alipayView.setOnClickListener(null);
      alipayView = null;
      unionpayView.setOnClickListener(null);
      unionpayView = null;
      payButtonView.setOnClickListener(null);
      payButtonView = null;

      // Clearing target last lets the field resets above use it, and makes any later unbind call
      // throw.
      this.target = null;
    }
  }
}
