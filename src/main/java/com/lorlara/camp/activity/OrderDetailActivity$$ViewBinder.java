/*
 * Binds the order detail screen's views to fields of an OrderDetailActivity, and wires four of
 * them to its clickProcess handler. bind only creates an InnerUnbinder, whose constructor does
 * every lookup through the Finder. A missing view or a view of the wrong type makes the lookup
 * fail before the activity can use it. The unbinder keeps the target and the four clickable views,
 * so unbind can null every field and detach each listener. unbind works once; a second call
 * throws.
 */
package com.lorlara.camp.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

/**
 * ViewBinder entry point for OrderDetailActivity and its subclasses; it holds no state, so one
 * instance can bind any number of targets.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All binding happens inside the constructor, so every field of target is set and every
    // listener attached by the time this returns.
    return new OrderDetailActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OrderDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind clears it, and a null value here is how a
     * repeated unbind is detected.
     */
    protected T target;

    /**
     * Holds the pay button so unbind can remove its listener after target.btnPay has already been
     * set to null.
     */
    private View view2131624269;

    /**
     * Holds the WeChat channel row for listener removal in unbind.
     */
    private View view2131624266;

    /**
     * Holds the Alipay channel row for listener removal in unbind.
     */
    private View view2131624267;

    /**
     * Holds the UnionPay channel row for listener removal in unbind.
     */
    private View view2131624268;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: if the id is absent from source, the Finder throws. The quoted
      // text names the field in that error message.
      target.toolbar = finder.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
      target.llPayInfo = finder.findRequiredViewAsType(source, R.id.ll_my_order_detail_pay_info, "field 'llPayInfo'", LinearLayout.class);
      target.tvPayChannelTitle = finder.findRequiredViewAsType(source, R.id.tv_my_order_detail_pay_channel_title, "field 'tvPayChannelTitle'", TextView.class);
      target.llPayChannel = finder.findRequiredViewAsType(source, R.id.ll_my_order_detail_pay_channel, "field 'llPayChannel'", LinearLayout.class);
      // A single lookup serves both the field and the click binding, so the description names both
      // in case the view is missing.
      View view = finder.findRequiredView(source, R.id.btn_order_detail_pay, "field 'btnPay' and method 'clickProcess'");
      // castView converts the found view to the field's declared type; a mismatch is reported
      // using the field description.
      target.btnPay = finder.castView(view, R.id.btn_order_detail_pay, "field 'btnPay'");
      view2131624269 = view;
      // The debouncing listener drops clicks that arrive while an earlier debounced click is still
      // pending, so rapid taps do not run clickProcess twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          // All four clickable views call this one method. It receives the clicked view, which is
          // the only way it can tell the pay button from the channel rows.
          target.clickProcess(view);
        }
      });
      target.tvOrderNo = finder.findRequiredViewAsType(source, R.id.tv_my_order_detail_no, "field 'tvOrderNo'", TextView.class);
      target.tvOrderStatus = finder.findRequiredViewAsType(source, R.id.tv_my_order_detail_status, "field 'tvOrderStatus'", TextView.class);
      target.ivImg = finder.findRequiredViewAsType(source, R.id.iv_my_order_detail_img, "field 'ivImg'", ImageView.class);
      target.tvCampTimeType = finder.findRequiredViewAsType(source, R.id.tv_my_order_detail_camp_time_type, "field 'tvCampTimeType'", TextView.class);
      target.tvCampName = finder.findRequiredViewAsType(source, R.id.tv_my_order_detail_camp_name, "field 'tvCampName'", TextView.class);
      target.tvCampLocation = finder.findRequiredViewAsType(source, R.id.tv_my_order_detail_camp_location, "field 'tvCampLocation'", TextView.class);
      target.tvCampDurationAndType = finder.findRequiredViewAsType(source, R.id.tv_my_order_detail_camp_duration_type, "field 'tvCampDurationAndType'", TextView.class);
      target.tvBeginDate = finder.findRequiredViewAsType(source, R.id.tv_my_order_detail_camp_begin_date, "field 'tvBeginDate'", TextView.class);
      target.tvCamperOrSize = finder.findRequiredViewAsType(source, R.id.tv_my_order_detail_camper_or_size, "field 'tvCamperOrSize'", TextView.class);
      target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_my_order_detail_price, "field 'tvPrice'", TextView.class);
      target.llCamperInfo = finder.findRequiredViewAsType(source, R.id.ll_my_order_detail_camper_info, "field 'llCamperInfo'", LinearLayout.class);
      target.tvCampPeriod = finder.findRequiredViewAsType(source, R.id.tv_my_order_camp_period, "field 'tvCampPeriod'", TextView.class);
      target.tvBecity = finder.findRequiredViewAsType(source, R.id.tv_my_order_detail_becity, "field 'tvBecity'", TextView.class);
      target.tvDepartureTime = finder.findRequiredViewAsType(source, R.id.tv_my_order_detail_departure_time, "field 'tvDepartureTime'", TextView.class);
      target.tvDestination = finder.findRequiredViewAsType(source, R.id.tv_my_order_detail_destination, "field 'tvDestination'", TextView.class);
      target.tvCampDuration = finder.findRequiredViewAsType(source, R.id.tv_my_order_detail_camp_duration, "field 'tvCampDuration'", TextView.class);
      target.tvCamperCount = finder.findRequiredViewAsType(source, R.id.tv_my_order_detail_camper_count, "field 'tvCamperCount'", TextView.class);
      target.tvCampCoach = finder.findRequiredViewAsType(source, R.id.tv_my_order_detail_camp_coach, "field 'tvCampCoach'", TextView.class);
      target.tvCampCoachMobile = finder.findRequiredViewAsType(source, R.id.tv_my_order_detail_camp_coach_mobile, "field 'tvCampCoachMobile'", TextView.class);
      target.tvPayChannel = finder.findRequiredViewAsType(source, R.id.tv_my_order_detail_pay_channel, "field 'tvPayChannel'", TextView.class);
      target.tvOrderCreateTime = finder.findRequiredViewAsType(source, R.id.tv_my_order_detail_create_time, "field 'tvOrderCreateTime'", TextView.class);
      target.tvOrderPayTime = finder.findRequiredViewAsType(source, R.id.tv_my_order_detail_pay_time, "field 'tvOrderPayTime'", TextView.class);
      target.tvOrderCompleteTime = finder.findRequiredViewAsType(source, R.id.tv_my_order_detail_complete_time, "field 'tvOrderCompleteTime'", TextView.class);
      // The local view variable is reused for each clickable row. The matching view field keeps
      // its own reference for unbind.
      view = finder.findRequiredView(source, R.id.ll_order_detail_pay_wechat, "field 'llChannelWechat' and method 'clickProcess'");
      target.llChannelWechat = finder.castView(view, R.id.ll_order_detail_pay_wechat, "field 'llChannelWechat'");
      view2131624266 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.clickProcess(view);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_order_detail_pay_alipay, "field 'llChannelAli' and method 'clickProcess'");
      target.llChannelAli = finder.castView(view, R.id.ll_order_detail_pay_alipay, "field 'llChannelAli'");
      view2131624267 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.clickProcess(view);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_order_detail_pay_unionpay, "field 'llChannelUnion' and method 'clickProcess'");
      target.llChannelUnion = finder.castView(view, R.id.ll_order_detail_pay_unionpay, "field 'llChannelUnion'");
      view2131624268 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.clickProcess(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, which would otherwise hit null view fields below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling every bound field stops the activity from holding references to the views after
      // unbinding.
      target.toolbar = null;
      target.tvTitle = null;
      target.llPayInfo = null;
      target.tvPayChannelTitle = null;
      target.llPayChannel = null;
      target.btnPay = null;
      target.tvOrderNo = null;
      target.tvOrderStatus = null;
      target.ivImg = null;
      target.tvCampTimeType = null;
      target.tvCampName = null;
      target.tvCampLocation = null;
      target.tvCampDurationAndType = null;
      target.tvBeginDate = null;
      target.tvCamperOrSize = null;
      target.tvPrice = null;
      target.llCamperInfo = null;
      target.tvCampPeriod = null;
      target.tvBecity = null;
      target.tvDepartureTime = null;
      target.tvDestination = null;
      target.tvCampDuration = null;
      target.tvCamperCount = null;
      target.tvCampCoach = null;
      target.tvCampCoachMobile = null;
      target.tvPayChannel = null;
      target.tvOrderCreateTime = null;
      target.tvOrderPayTime = null;
      target.tvOrderCompleteTime = null;
      target.llChannelWechat = null;
      target.llChannelAli = null;
      target.llChannelUnion = null;

      // Listeners are removed through the stored views, because the matching target fields were
      // nulled above; this order must stay.
      view2131624269.setOnClickListener(null);
      view2131624269 = null;
      view2131624266.setOnClickListener(null);
      view2131624266 = null;
      view2131624267.setOnClickListener(null);
      view2131624267 = null;
      view2131624268.setOnClickListener(null);
      view2131624268 = null;

      // Clearing target marks this unbinder as spent, so any later unbind hits the guard at the
      // top.
      this.target = null;
    }
  }
}
