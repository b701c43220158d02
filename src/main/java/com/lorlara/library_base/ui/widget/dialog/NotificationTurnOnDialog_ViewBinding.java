/*
 * Fills NotificationTurnOnDialog's four annotated view fields from a source view. Clicks on both
 * buttons are routed to the dialog's single onClick(View), which tells them apart by view id.
 * unbind reverses all of this once.
 */
package com.lorlara.library_base.ui.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lorlara.library_base.R;

public class NotificationTurnOnDialog_ViewBinding implements Unbinder {
  private NotificationTurnOnDialog target;

  private View tvSureView;

  private View tvCancelView;

  @UiThread
  public NotificationTurnOnDialog_ViewBinding(final NotificationTurnOnDialog target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if its id is missing from source, with the field name in the
    // message.
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieAnimationView, "field 'mLottieAnimationView'", LottieAnimationView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onClick'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    // The button views are kept so unbind can detach their listeners later.
    tvSureView = view;
    // The debouncing wrapper drops rapid repeat clicks and passes the clicked view on, so onClick
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationTurnOnDialog target = this.target;
    // Calling unbind twice throws because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once the animation field is cleared, the dialog's dismiss listener skips cancelling the
    // animation.
    target.mLottieAnimationView = null;
    target.mTvTitle = null;
    target.mTvSure = null;
    target.mTvCancel = null;

    tvSureView.setOnClickListener(null);
    tvSureView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
