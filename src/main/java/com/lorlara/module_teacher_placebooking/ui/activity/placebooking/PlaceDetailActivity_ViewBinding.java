/*
 * Connects PlaceDetailActivity's view fields and click handler to an inflated layout, and later
 * undoes that connection. The constructor looks up each view by id in source, casts it to the
 * field's type and stores it on target. Four clickable views also get a DebouncingOnClickListener
 * that forwards to onViewClicked, and those views are kept here so unbind can detach them. unbind
 * may be called only once after construction; it nulls the activity's fields and removes the
 * listeners.
 */
package com.lorlara.module_teacher_placebooking.ui.activity.placebooking;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.module_teacher_placebooking.R;
import com.youth.banner.Banner;

public class PlaceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value means the bindings are already
   * cleared.
   */
  private PlaceDetailActivity target;

  /**
   * This and the next three fields are kept only so unbind can remove the click listeners after
   * target's fields have been nulled.
   */
  private View viewBtnClose;

  private View viewBtnBooking;

  private View viewSelectDate;

  private View viewSelectTime;

  @UiThread
  public PlaceDetailActivity_ViewBinding(final PlaceDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type. A layout
    // that no longer matches therefore fails here, at bind time, with the quoted field
    // description.
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.mNestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    // Clickable views are looked up first and cast separately. This lets the same View be stored
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onViewClicked'");
    target.mBtnClose = Utils.castView(view, R.id.btn_close, "field 'mBtnClose'", ImageView.class);
    viewBtnClose = view;
    // The debouncing listener drops a second click that arrives before it re-enables itself, in
    // addition to the activity's own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvBannerIndicator = Utils.findRequiredViewAsType(source, R.id.tv_banner_indicator, "field 'mTvBannerIndicator'", TextView.class);
    target.mTvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'mTvRoomName'", TextView.class);
    target.mTvRoomAddress = Utils.findRequiredViewAsType(source, R.id.tv_room_address, "field 'mTvRoomAddress'", TextView.class);
    target.mRvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'mRvDevice'", RecyclerView.class);
    target.mTvSelectDate = Utils.findRequiredViewAsType(source, R.id.tv_select_date, "field 'mTvSelectDate'", TextView.class);
    target.mTvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'mTvSelectTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_booking, "field 'mBtnBooking' and method 'onViewClicked'");
    target.mBtnBooking = Utils.castView(view, R.id.btn_booking, "field 'mBtnBooking'", Button.class);
    viewBtnBooking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_select_date, "field 'mSelectDate' and method 'onViewClicked'");
    target.mSelectDate = Utils.castView(view, R.id.ln_select_date, "field 'mSelectDate'", LinearLayout.class);
    viewSelectDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_select_time, "field 'mSelectTime' and method 'onViewClicked'");
    target.mSelectTime = Utils.castView(view, R.id.ln_select_time, "field 'mSelectTime'", LinearLayout.class);
    viewSelectTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mFlToolbar'", FrameLayout.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    target.mIvLack = Utils.findRequiredViewAsType(source, R.id.iv_lack, "field 'mIvLack'", ImageView.class);
    target.mTvLackTip = Utils.findRequiredViewAsType(source, R.id.tv_lack_tip, "field 'mTvLackTip'", TextView.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.mStatusView, "field 'mStatusView'", StatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceDetailActivity target = this.target;
    // A second unbind throws IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds the views after unbinding.
    target.mNestedScrollView = null;
    target.mBanner = null;
    target.mBtnClose = null;
    target.mTvBannerIndicator = null;
    target.mTvRoomName = null;
    target.mTvRoomAddress = null;
    target.mRvDevice = null;
    target.mTvSelectDate = null;
    target.mTvSelectTime = null;
    target.mBtnBooking = null;
    target.mSelectDate = null;
    target.mSelectTime = null;
    target.mFlToolbar = null;
    target.mEtRemark = null;
    target.mIvLack = null;
    target.mTvLackTip = null;
    target.mStatusView = null;

    // Listeners are removed through the stored views because target's own fields are already null
    // at this point.
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewBtnBooking.setOnClickListener(null);
    viewBtnBooking = null;
    viewSelectDate.setOnClickListener(null);
    viewSelectDate = null;
    viewSelectTime.setOnClickListener(null);
    viewSelectTime = null;
  }
}
