/*
 * Binds OrderConfirmActivity's fields to its layout through ButterKnife and routes clicks on nine
 * views to the activity's clickProcess. bind only constructs an InnerUnbinder, whose constructor
 * performs every lookup and sets every listener; unbind later clears the same fields and listeners
 * and marks the binder as used up. Four views are both stored on the activity and clickable, five
 * are clickable only, and the remaining seventeen are stored only.
 */
package com.lorlara.camp.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.lorlara.camp.R;

public class OrderConfirmActivity$$ViewBinder<T extends OrderConfirmActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The binding is complete once this constructor returns; the returned unbinder is the caller's
    // only way to undo it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OrderConfirmActivity> implements Unbinder {
    /**
     * Cleared at the end of unbind; a null here means the bindings have already been removed.
     */
    protected T target;

    /**
     * This and the next eight fields keep each clickable view only so that unbind can remove its
     * listener. Each is set as its view is found in the constructor.
     */
    private View view2131624205;

    private View view2131624206;

    private View view2131624207;

    private View view2131624191;

    private View view2131624187;

    private View view2131624197;

    private View view2131624199;

    private View view2131624202;

    private View view2131624208;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.toolbar = finder.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
      // A view that is both a field and a click target is looked up once as a plain View and then
      // cast for the field, so the stored field and the view given the listener are the same
      // object.
      view = finder.findRequiredView(source, R.id.ll_order_pay_wechat, "field 'llPayWechat' and method 'clickProcess'");
      // castView checks the view's type, and if it is not a LinearLayout it fails with this field
      // description in its message.
      target.llPayWechat = (LinearLayout) finder.castView(view, R.id.ll_order_pay_wechat, "field 'llPayWechat'");
      view2131624205 = view;
      // Every listener forwards to the single clickProcess, which must tell the views apart by id;
      // the debouncing base class drops taps that arrive while an earlier click is still pending.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickProcess(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_order_pay_alipay, "field 'llPayAli' and method 'clickProcess'");
      target.llPayAli = (LinearLayout) finder.castView(view, R.id.ll_order_pay_alipay, "field 'llPayAli'");
      view2131624206 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickProcess(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_order_pay_unionpay, "field 'llPayUnion' and method 'clickProcess'");
      target.llPayUnion = (LinearLayout) finder.castView(view, R.id.ll_order_pay_unionpay, "field 'llPayUnion'");
      view2131624207 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickProcess(p0);
        }
      });
      // The display-only views below get a field but no listener.
      target.tvTimeType = finder.findRequiredViewAsType(source, R.id.tv_order_camp_time_type, "field 'tvTimeType'", TextView.class);
      target.tvCampName = finder.findRequiredViewAsType(source, R.id.tv_order_camp_name, "field 'tvCampName'", TextView.class);
      target.tvLocation = finder.findRequiredViewAsType(source, R.id.tv_order_camp_location, "field 'tvLocation'", TextView.class);
      target.tvDurationAndType = finder.findRequiredViewAsType(source, R.id.tv_order_camp_duration_type, "field 'tvDurationAndType'", TextView.class);
      target.tvValidDate = finder.findRequiredViewAsType(source, R.id.tv_order_camp_valid_date, "field 'tvValidDate'", TextView.class);
      target.tvCampPeriod = finder.findRequiredViewAsType(source, R.id.tv_order_camp_which, "field 'tvCampPeriod'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_order_camp_size, "field 'llCampSize' and method 'clickProcess'");
      target.llCampSize = (LinearLayout) finder.castView(view, R.id.ll_order_camp_size, "field 'llCampSize'");
      view2131624191 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickProcess(p0);
        }
      });
      target.ivSplit = finder.findRequiredViewAsType(source, R.id.iv_order_split_2, "field 'ivSplit'", ImageView.class);
      target.tvCampSize = finder.findRequiredViewAsType(source, R.id.tv_order_camp_size, "field 'tvCampSize'", TextView.class);
      target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvPrice'", TextView.class);
      target.tvCamperCount = finder.findRequiredViewAsType(source, R.id.tv_order_camper_count, "field 'tvCamperCount'", TextView.class);
      target.ivImg = finder.findRequiredViewAsType(source, R.id.iv_order_img, "field 'ivImg'", ImageView.class);
      target.rlCamperCount = finder.findRequiredViewAsType(source, R.id.rl_order_camper_count, "field 'rlCamperCount'", RelativeLayout.class);
      target.ivSplit3 = finder.findRequiredViewAsType(source, R.id.iv_order_split_3, "field 'ivSplit3'", ImageView.class);
      target.tvCamper = finder.findRequiredViewAsType(source, R.id.tv_order_camper, "field 'tvCamper'", TextView.class);
      target.bottomsheet = finder.findRequiredViewAsType(source, R.id.bottomsheet_order, "field 'bottomsheet'", BottomSheetLayout.class);
      // From here on, the views only get listeners and are not stored on the activity, so the
      // binder's own view field is its only reference to each of them.
      view = finder.findRequiredView(source, R.id.ll_order_camp_which, "method 'clickProcess'");
      view2131624187 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickProcess(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_order_camper_count_minus, "method 'clickProcess'");
      view2131624197 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickProcess(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_order_camper_count_add, "method 'clickProcess'");
      view2131624199 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickProcess(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_order_camper, "method 'clickProcess'");
      view2131624202 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickProcess(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_order_pay, "method 'clickProcess'");
      view2131624208 = view;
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
      // A second unbind fails here instead of reaching the listener fields, which the first call
      // nulled.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the activity fields means the activity holds no views after unbind; code that
      // reads them afterwards sees null.
      target.toolbar = null;
      target.tvTitle = null;
      target.llPayWechat = null;
      target.llPayAli = null;
      target.llPayUnion = null;
      target.tvTimeType = null;
      target.tvCampName = null;
      target.tvLocation = null;
      target.tvDurationAndType = null;
      target.tvValidDate = null;
      target.tvCampPeriod = null;
      target.llCampSize = null;
      target.ivSplit = null;
      target.tvCampSize = null;
      target.tvPrice = null;
      target.tvCamperCount = null;
      target.ivImg = null;
      target.rlCamperCount = null;
      target.ivSplit3 = null;
      target.tvCamper = null;
      target.bottomsheet = null;

      // Removing each listener drops the anonymous class that captured target, so the views stop
      // referencing the activity.
      view2131624205.setOnClickListener(null);
      view2131624205 = null;
      view2131624206.setOnClickListener(null);
      view2131624206 = null;
      view2131624207.setOnClickListener(null);
      view2131624207 = null;
      view2131624191.setOnClickListener(null);
      view2131624191 = null;
      view2131624187.setOnClickListener(null);
      view2131624187 = null;
      view2131624197.setOnClickListener(null);
      view2131624197 = null;
      view2131624199.setOnClickListener(null);
      view2131624199 = null;
      view2131624202.setOnClickListener(null);
      view2131624202 = null;
      view2131624208.setOnClickListener(null);
      view2131624208 = null;

      // Clearing target is what makes any later unbind call throw at the guard above.
      this.target = null;
    }
  }
}
