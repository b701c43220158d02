/*
 * Connects OrderUnpayBeforePayActivity to its layout. For a given view source it looks up each
 * view by resource id and stores it in the activity's fields. It also routes clicks on the three
 * payment-option rows and the pay button into clickProcess. bind passes the work to
 * createUnbinder, and the InnerUnbinder it returns does every lookup in its constructor. That
 * unbinder keeps the clicked views so unbind can later detach their listeners and clear the
 * fields. Binding must finish before the activity touches any bound field, and unbind can succeed
 * only once.
 */
package com.lorlara.camp.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.kyleduo.switchbutton.SwitchButton;
import com.lorlara.camp.R;

public class OrderUnpayBeforePayActivity$$ViewBinder<T extends OrderUnpayBeforePayActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /**
   * Overridable, so a subclass can return its own unbinder; no binding happens until the
   * InnerUnbinder is constructed.
   */
  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target until unbind. A null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends OrderUnpayBeforePayActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listeners installed below.
     */
    private View wechatClickListenerView;

    private View alipayClickListenerView;

    private View unionpayClickListenerView;

    /**
     * The pay button has no field on the activity, so this is the only reference the unbinder
     * keeps to it.
     */
    private View payClickListenerView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // These are required lookups. The quoted text names the field in the error raised when the
      // id is missing from source or the view has another type. A layout that drops one of these
      // ids therefore fails here, not later.
      target.toolbar = finder.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
      target.tvExpireTime = finder.findRequiredViewAsType(source, R.id.tv_order_unpay_expire_time, "field 'tvExpireTime'", TextView.class);
      target.tvCampTimeTypeAndName = finder.findRequiredViewAsType(source, R.id.tv_order_unpay_camp_type_name, "field 'tvCampTimeTypeAndName'", TextView.class);
      target.tvOrderDetail = finder.findRequiredViewAsType(source, R.id.tv_order_unpay_detail, "field 'tvOrderDetail'", TextView.class);
      target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_order_unpay_price, "field 'tvPrice'", TextView.class);
      target.tvCoupon = finder.findRequiredViewAsType(source, R.id.tv_order_unpay_coupon, "field 'tvCoupon'", TextView.class);
      target.tvActualPrice = finder.findRequiredViewAsType(source, R.id.tv_order_unpay_actual_price, "field 'tvActualPrice'", TextView.class);
      // Each clickable row is found once as a plain View. That same view is cast for the field,
      // remembered for unbind and given the listener.
      view = finder.findRequiredView(source, R.id.ll_order_pay_wechat, "field 'llPayWechat' and method 'clickProcess'");
      target.llPayWechat = finder.castView(view, R.id.ll_order_pay_wechat, "field 'llPayWechat'");
      wechatClickListenerView = view;
      // The debouncing listener drops a click that arrives while an earlier one is still being
      // handled, so a fast double tap reaches clickProcess once. clickProcess tells the rows apart
      // by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickProcess(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_order_pay_alipay, "field 'llPayAli' and method 'clickProcess'");
      target.llPayAli = finder.castView(view, R.id.ll_order_pay_alipay, "field 'llPayAli'");
      alipayClickListenerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickProcess(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_order_pay_unionpay, "field 'llPayUnion' and method 'clickProcess'");
      target.llPayUnion = finder.castView(view, R.id.ll_order_pay_unionpay, "field 'llPayUnion'");
      unionpayClickListenerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickProcess(p0);
        }
      });
      target.tvCouponName = finder.findRequiredViewAsType(source, R.id.rl_order_unpay_coupon, "field 'tvCouponName'", RelativeLayout.class);
      target.sv = finder.findRequiredViewAsType(source, R.id.sv_order_unpay_before_pay, "field 'sv'", ScrollView.class);
      target.tvCampers = finder.findRequiredViewAsType(source, R.id.tv_order_campers, "field 'tvCampers'", TextView.class);
      target.tvBalanceDetail = finder.findRequiredViewAsType(source, R.id.tv_order_unpay_balance_detail, "field 'tvBalanceDetail'", TextView.class);
      target.tvChangePriceTitle = finder.findRequiredViewAsType(source, R.id.rl_order_unpay_change_price, "field 'tvChangePriceTitle'", RelativeLayout.class);
      target.tvChangePrice = finder.findRequiredViewAsType(source, R.id.tv_order_unpay_change_price, "field 'tvChangePrice'", TextView.class);
      target.sbUseBalance = finder.findRequiredViewAsType(source, R.id.sb_order_unpay_use_balance, "field 'sbUseBalance'", SwitchButton.class);
      // Only a listener is bound here, with no field; clickProcess recognises this view by
      // R.id.btn_order_unpay_pay.
      view = finder.findRequiredView(source, R.id.btn_order_unpay_pay, "method 'clickProcess'");
      payClickListenerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickProcess(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call ends here, because the first one sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbar = null;
      target.tvTitle = null;
      target.tvExpireTime = null;
      target.tvCampTimeTypeAndName = null;
      target.tvOrderDetail = null;
      target.tvPrice = null;
      target.tvCoupon = null;
      target.tvActualPrice = null;
      target.llPayWechat = null;
      target.llPayAli = null;
      target.llPayUnion = null;
      target.tvCouponName = null;
      target.sv = null;
      target.tvCampers = null;
      target.tvBalanceDetail = null;
      target.tvChangePriceTitle = null;
      target.tvChangePrice = null;
      target.sbUseBalance = null;

      // Listeners are cleared before the references are dropped. Each anonymous listener captures
      // target, so a view left holding one would keep the activity reachable.
      wechatClickListenerView.setOnClickListener(null);
      wechatClickListenerView = null;
      alipayClickListenerView.setOnClickListener(null);
      alipayClickListenerView = null;
      unionpayClickListenerView.setOnClickListener(null);
      unionpayClickListenerView = null;
      payClickListenerView.setOnClickListener(null);
      payClickListenerView = null;

      this.target = null;
    }
  }
}
