/*
 * Wires AboutActivity's annotated fields to views in the source hierarchy. The check-update text
 * also gets a debouncing listener that forwards to onViewClicked. unbind nulls every bound field
 * and removes that listener, and it can run only once.
 */
package com.lorlara.module_user.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.module_user.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Kept only so unbind can clear the listener on the check-update view.
   */
  private View checkUpdateView;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.mRlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlToolbar'", CommonToolbar.class);
    // findRequiredView throws if the id is missing. The view found here is used both as the field
    // and as the click source.
    view = Utils.findRequiredView(source, R.id.tv_check_update, "field 'mTvCheckUpdate' and method 'onViewClicked'");
    target.mTvCheckUpdate = Utils.castView(view, R.id.tv_check_update, "field 'mTvCheckUpdate'", TextView.class);
    checkUpdateView = view;
    // The debouncing listener filters rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'mTvAppVersion'", TextView.class);
    target.mTvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'mTvPrivacy'", TextView.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlToolbar = null;
    target.mTvCheckUpdate = null;
    target.mTvAppVersion = null;
    target.mTvPrivacy = null;
    target.mIvLogo = null;

    // Removing the listener releases the anonymous class's reference to the activity.
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
  }
}
