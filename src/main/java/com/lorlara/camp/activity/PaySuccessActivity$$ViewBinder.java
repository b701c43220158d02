/*
 * Connects PaySuccessActivity's view fields and its one click handler to the inflated layout, and
 * later clears them again. bind passes straight to createUnbinder, whose InnerUnbinder constructor
 * looks each view up by id, stores it in the matching field of the target and attaches the click
 * listener for the profile link. unbind reverses that work. The unbinder keeps the target and the
 * clickable view between the two calls, and unbind may run only once per binding.
 */
package com.lorlara.camp.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

public class PaySuccessActivity$$ViewBinder<T extends PaySuccessActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final T target, Object source) {
    // All binding happens inside this constructor, so the returned Unbinder is the only handle for
    // releasing the views.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PaySuccessActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listener, because the target activity has no field
     * for this view.
     */
    private View goToMyCamperView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws an exception naming the field when the id is missing from the layout or
      // the view has another class. A layout change that drops or retypes one of these views
      // therefore fails at bind time.
      target.toolbar = finder.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
      target.ivImg = finder.findRequiredViewAsType(source, R.id.iv_my_order_img, "field 'ivImg'", ImageView.class);
      target.tvCampTimeType = finder.findRequiredViewAsType(source, R.id.tv_paysuccess_camp_time_type, "field 'tvCampTimeType'", TextView.class);
      target.tvCampName = finder.findRequiredViewAsType(source, R.id.tv_paysuccess_camp_name, "field 'tvCampName'", TextView.class);
      target.tvCampLocation = finder.findRequiredViewAsType(source, R.id.tv_paysuccess_camp_location, "field 'tvCampLocation'", TextView.class);
      target.tvCampDurationAndType = finder.findRequiredViewAsType(source, R.id.tv_paysuccess_camp_duration_type, "field 'tvCampDurationAndType'", TextView.class);
      target.tvCampBeginDate = finder.findRequiredViewAsType(source, R.id.tv_paysuccess_camp_begin_date, "field 'tvCampBeginDate'", TextView.class);
      target.tvCampSizeOrCount = finder.findRequiredViewAsType(source, R.id.tv_paysuccess_camp_size_or_camper_count, "field 'tvCampSizeOrCount'", TextView.class);
      target.tvOrderPrice = finder.findRequiredViewAsType(source, R.id.tv_paysuccess_price, "field 'tvOrderPrice'", TextView.class);
      target.tvOrderNo = finder.findRequiredViewAsType(source, R.id.tv_paysuccess_order_no, "field 'tvOrderNo'", TextView.class);
      target.tvPayChannel = finder.findRequiredViewAsType(source, R.id.tv_paysuccess_pay_channel, "field 'tvPayChannel'", TextView.class);
      target.tvCreateTime = finder.findRequiredViewAsType(source, R.id.tv_paysuccess_order_createtime, "field 'tvCreateTime'", TextView.class);
      target.tvPayTime = finder.findRequiredViewAsType(source, R.id.tv_paysuccess_order_paytime, "field 'tvPayTime'", TextView.class);
      target.tvSuccessTime = finder.findRequiredViewAsType(source, R.id.tv_paysuccess_order_successtime, "field 'tvSuccessTime'", TextView.class);
      View view;
      view = finder.findRequiredView(source, R.id.tv_paysuccess_go_prefect_profile, "method 'goToMyCamper'");
      goToMyCamperView = view;
      // The debouncing listener ignores a repeated click that arrives in quick succession, so a
      // double tap opens the next screen once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.goToMyCamper(v);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a second call throws instead of touching
      // released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbar = null;
      target.tvTitle = null;
      target.ivImg = null;
      target.tvCampTimeType = null;
      target.tvCampName = null;
      target.tvCampLocation = null;
      target.tvCampDurationAndType = null;
      target.tvCampBeginDate = null;
      target.tvCampSizeOrCount = null;
      target.tvOrderPrice = null;
      target.tvOrderNo = null;
      target.tvPayChannel = null;
      target.tvCreateTime = null;
      target.tvPayTime = null;
      target.tvSuccessTime = null;

      // Removing the listener drops the anonymous class that captured the target, so the view no
      // longer holds the activity through it.
      goToMyCamperView.setOnClickListener(null);
      goToMyCamperView = null;

      // Clearing target last is what lets the null check above catch a repeated unbind.
      this.target = null;
    }
  }
}
