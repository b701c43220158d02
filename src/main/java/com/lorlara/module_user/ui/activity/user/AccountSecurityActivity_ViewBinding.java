/*
 * Binds AccountSecurityActivity's single row field from the source hierarchy. No listener is
 * attached here because the activity sets its own, so unbind only nulls the field.
 */
package com.lorlara.module_user.ui.activity.user;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlara.module_user.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target, View source) {
    this.target = target;

    target.mLnAccountClose = Utils.findRequiredViewAsType(source, R.id.ln_account_close, "field 'mLnAccountClose'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSecurityActivity target = this.target;
    // Clearing target makes any repeated unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLnAccountClose = null;
  }
}
