/*
 * Connects OrderBuyCompleteActivity to its layout with ButterKnife. bind delegates to
 * createUnbinder, whose InnerUnbinder constructor resolves twenty-one views by id into the
 * activity's fields. It also attaches debounced click listeners to three views, and each listener
 * calls target.clickProcess. One of those three, the invite-code row, is both a field and a click
 * target. unbind reverses all of this in one pass: it nulls every field, detaches the three
 * listeners and clears its own target, and it throws if run a second time.
 */
package com.lorlara.camp.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

public class OrderBuyCompleteActivity$$ViewBinder<T extends OrderBuyCompleteActivity> implements ViewBinder<T> {
  /**
   * Every lookup runs at bind time, so a layout missing any of these ids fails immediately, with a
   * message naming the field.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /**
   * Public and overridable, so a different Unbinder can be supplied for the same target.
   */
  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * target is non-null from construction until unbind, and unbind uses it to detect a repeated
   * call.
   */
  protected static class InnerUnbinder<T extends OrderBuyCompleteActivity> implements Unbinder {
    protected T target;

    /**
     * These click views are held only so unbind can detach their listeners.
     */
    private View viewInviteCode;

    private View viewGoHome;

    private View viewContact;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each findRequiredViewAsType throws when the id is missing or the view has another class;
      // the quoted description goes into that error.
      target.toolbar = finder.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
      target.tvCampTimeTypeAndName = finder.findRequiredViewAsType(source, R.id.tv_order_unpay_camp_type_name, "field 'tvCampTimeTypeAndName'", TextView.class);
      target.tvOrderDetail = finder.findRequiredViewAsType(source, R.id.tv_order_unpay_detail, "field 'tvOrderDetail'", TextView.class);
      target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_order_unpay_price, "field 'tvPrice'", TextView.class);
      target.tvCoupon = finder.findRequiredViewAsType(source, R.id.tv_order_unpay_coupon, "field 'tvCoupon'", TextView.class);
      target.tvActualPrice = finder.findRequiredViewAsType(source, R.id.tv_order_unpay_actual_price, "field 'tvActualPrice'", TextView.class);
      target.tvOrderNO = finder.findRequiredViewAsType(source, R.id.tv_order_buy_ok_orderno, "field 'tvOrderNO'", TextView.class);
      target.tvPaychannel = finder.findRequiredViewAsType(source, R.id.tv_order_buy_ok_paychannel, "field 'tvPaychannel'", TextView.class);
      target.tvOrderCreateTime = finder.findRequiredViewAsType(source, R.id.tv_order_buy_ok_createtime, "field 'tvOrderCreateTime'", TextView.class);
      target.tvInviteCode = finder.findRequiredViewAsType(source, R.id.tv_order_buy_ok_invitecode, "field 'tvInviteCode'", TextView.class);
      // The class passed must match the field's declared type, which here is RelativeLayout.
      target.tvCouponName = finder.findRequiredViewAsType(source, R.id.rl_order_unpay_coupon, "field 'tvCouponName'", RelativeLayout.class);
      target.rlChangePrice = finder.findRequiredViewAsType(source, R.id.rl_order_unpay_change_price, "field 'rlChangePrice'", RelativeLayout.class);
      target.llUseBalance = finder.findRequiredViewAsType(source, R.id.ll_order_complete_balance, "field 'llUseBalance'", LinearLayout.class);
      target.tvOrderStatus = finder.findRequiredViewAsType(source, R.id.tv_order_detail_status, "field 'tvOrderStatus'", TextView.class);
      // The invite-code row is fetched once as a plain View, so the same instance serves the
      // rlInviteCode field (through castView) and the listener. The description names both uses
      // for the error message.
      view = finder.findRequiredView(source, R.id.rl_order_detail_invite_code, "field 'rlInviteCode' and method 'clickProcess'");
      target.rlInviteCode = finder.castView(view, R.id.rl_order_detail_invite_code, "field 'rlInviteCode'");
      viewInviteCode = view;
      // The listener captures the final target parameter and forwards the tapped view, so
      // clickProcess can switch on its id; fast repeat taps are debounced.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.clickProcess(clickedView);
        }
      });
      target.tvCampers = finder.findRequiredViewAsType(source, R.id.tv_order_campers, "field 'tvCampers'", TextView.class);
      target.tvChangePrice = finder.findRequiredViewAsType(source, R.id.tv_order_unpay_change_price, "field 'tvChangePrice'", TextView.class);
      target.tvBalancePrice = finder.findRequiredViewAsType(source, R.id.tv_order_complete_balance_pay, "field 'tvBalancePrice'", TextView.class);
      target.tvOrderPrice = finder.findRequiredViewAsType(source, R.id.tv_order_complete_price, "field 'tvOrderPrice'", TextView.class);
      target.tvHasUseBalance = finder.findRequiredViewAsType(source, R.id.tv_order_has_use_balance, "field 'tvHasUseBalance'", TextView.class);
      // The go-home and contact areas are only click targets, so no field receives them.
      view = finder.findRequiredView(source, R.id.ll_order_detail_gohome, "method 'clickProcess'");
      viewGoHome = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.clickProcess(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_order_detail_contact, "method 'clickProcess'");
      viewContact = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.clickProcess(clickedView);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // Reached on a second unbind, because the final step below clears target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Releasing all twenty-one view references means the activity stops holding its views once
      // unbound.
      target.toolbar = null;
      target.tvTitle = null;
      target.tvCampTimeTypeAndName = null;
      target.tvOrderDetail = null;
      target.tvPrice = null;
      target.tvCoupon = null;
      target.tvActualPrice = null;
      target.tvOrderNO = null;
      target.tvPaychannel = null;
      target.tvOrderCreateTime = null;
      target.tvInviteCode = null;
      target.tvCouponName = null;
      target.rlChangePrice = null;
      target.llUseBalance = null;
      target.tvOrderStatus = null;
      target.rlInviteCode = null;
      target.tvCampers = null;
      target.tvChangePrice = null;
      target.tvBalancePrice = null;
      target.tvOrderPrice = null;
      target.tvHasUseBalance = null;

      // The listeners hold target, so detaching them stops the views from keeping the activity
      // reachable.
      viewInviteCode.setOnClickListener(null);
      viewInviteCode = null;
      viewGoHome.setOnClickListener(null);
      viewGoHome = null;
      viewContact.setOnClickListener(null);
      viewContact = null;

      // Done last; this is what makes the null check above fire on repeat calls.
      this.target = null;
    }
  }
}
