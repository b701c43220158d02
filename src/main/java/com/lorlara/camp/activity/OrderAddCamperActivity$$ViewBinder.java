/*
 * Wires an OrderAddCamperActivity to its layout. bind creates an InnerUnbinder whose constructor
 * looks up each required view by id, stores it in the matching activity field, and attaches
 * debounced click listeners to the two camper buttons, both of which forward to clickProcess. The
 * unbinder keeps the target and both buttons so that unbind can null the fields and detach the
 * listeners. It can run only once: a second call finds the target cleared and throws.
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

public class OrderAddCamperActivity$$ViewBinder<T extends OrderAddCamperActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the two button views between binding and unbinding, so that unbind can
   * undo exactly what the constructor set.
   */
  protected static class InnerUnbinder<T extends OrderAddCamperActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove this button's listener, because the activity has no field for
     * it.
     */
    private View addCamperButton;

    private View addNewCamperButton;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails with the quoted field description if the id is missing or the
      // view has another type, so each of these ids must exist in the layout.
      target.toolbar = finder.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
      target.tvCampTimeTypeAndName = finder.findRequiredViewAsType(source, R.id.tv_order_unpay_camp_type_name, "field 'tvCampTimeTypeAndName'", TextView.class);
      target.tvOrderDetail = finder.findRequiredViewAsType(source, R.id.tv_order_unpay_detail, "field 'tvOrderDetail'", TextView.class);
      target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_order_unpay_price, "field 'tvPrice'", TextView.class);
      target.tvCoupon = finder.findRequiredViewAsType(source, R.id.tv_order_unpay_coupon, "field 'tvCoupon'", TextView.class);
      target.tvActualPrice = finder.findRequiredViewAsType(source, R.id.tv_order_unpay_actual_price, "field 'tvActualPrice'", TextView.class);
      target.rvCamper = finder.findRequiredViewAsType(source, R.id.rv_order_add_camper, "field 'rvCamper'", RecyclerView.class);
      target.tvCouponName = finder.findRequiredViewAsType(source, R.id.tv_order_unpay_coupon_name, "field 'tvCouponName'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_order_add_camper, "method 'clickProcess'");
      addCamperButton = view;
      // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
      // does not call clickProcess twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.clickProcess(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_order_add_camper_addnew, "method 'clickProcess'");
      addNewCamperButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.clickProcess(clicked);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // Because target is cleared at the end, this check rejects any second unbind instead of
      // failing on the null buttons.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbar = null;
      target.tvTitle = null;
      target.tvCampTimeTypeAndName = null;
      target.tvOrderDetail = null;
      target.tvPrice = null;
      target.tvCoupon = null;
      target.tvActualPrice = null;
      target.rvCamper = null;
      target.tvCouponName = null;

      addCamperButton.setOnClickListener(null);
      addCamperButton = null;
      addNewCamperButton.setOnClickListener(null);
      addNewCamperButton = null;

      this.target = null;
    }
  }
}
