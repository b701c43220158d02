/*
 * Binds the after-sale image view of AfterSaleActivity with ButterKnife. The constructor finds the
 * view in the given root and stores it on the activity, and unbind clears that field.
 */
package com.lorlara.module_user.ui.activity.user;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlara.module_user.R;

public class AfterSaleActivity_ViewBinding implements Unbinder {
  private AfterSaleActivity target;

  @UiThread
  public AfterSaleActivity_ViewBinding(AfterSaleActivity target, View source) {
    this.target = target;

    target.mIvAftersale = Utils.findRequiredViewAsType(source, R.id.iv_aftersale, "field 'mIvAftersale'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AfterSaleActivity target = this.target;
    // Clearing target before the field makes any second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAftersale = null;
  }
}
