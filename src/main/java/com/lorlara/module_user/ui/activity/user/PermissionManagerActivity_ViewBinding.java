/*
 * Binds the five rows of PermissionManagerActivity and sends a click on any of them to its
 * onViewClicked method. Each row view is kept in its own field so unbind can detach its click
 * listener later. unbind also sets the activity's row fields to null, and it clears target first
 * so a second unbind throws IllegalStateException.
 */
package com.lorlara.module_user.ui.activity.user;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.module_user.R;

public class PermissionManagerActivity_ViewBinding implements Unbinder {
  private PermissionManagerActivity target;

  /**
   * view3 to view7 hold, in order, the notification, storage, camera, microphone and privacy rows.
   */
  private View view3;

  private View view4;

  private View view5;

  private View view6;

  private View view7;

  @UiThread
  public PermissionManagerActivity_ViewBinding(final PermissionManagerActivity target,
          View source) {
    this.target = target;

    View view;
    // findRequiredView and castView split the lookup from the type check, so one view serves both
    // the field and the click method. Either step throws with the quoted description if the id is
    // missing or the type is wrong.
    view = Utils.findRequiredView(source, R.id.ln_messgae_notification, "field 'mLnMessageNotification' and method 'onViewClicked'");
    target.mLnMessageNotification = Utils.castView(view, R.id.ln_messgae_notification, "field 'mLnMessageNotification'", LinearLayout.class);
    view3 = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // in a post to the main thread. Quick taps on the same row or on different rows are dropped
    // until then.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_storage, "field 'mLinStorage' and method 'onViewClicked'");
    target.mLinStorage = Utils.castView(view, R.id.ln_storage, "field 'mLinStorage'", LinearLayout.class);
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_camera, "field 'mLnCamera' and method 'onViewClicked'");
    target.mLnCamera = Utils.castView(view, R.id.ln_camera, "field 'mLnCamera'", LinearLayout.class);
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_microphone, "field 'mLnMicrophone' and method 'onViewClicked'");
    target.mLnMicrophone = Utils.castView(view, R.id.ln_microphone, "field 'mLnMicrophone'", LinearLayout.class);
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_privacy_infomation, "field 'mLnPrivacyInfomation' and method 'onViewClicked'");
    target.mLnPrivacyInfomation = Utils.castView(view, R.id.ln_privacy_infomation, "field 'mLnPrivacyInfomation'", LinearLayout.class);
    view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLnMessageNotification = null;
    target.mLinStorage = null;
    target.mLnCamera = null;
    target.mLnMicrophone = null;
    target.mLnPrivacyInfomation = null;

    // Setting the listeners to null removes the link from each row view back to the activity held
    // by the anonymous listeners.
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    view7.setOnClickListener(null);
    view7 = null;
  }
}
