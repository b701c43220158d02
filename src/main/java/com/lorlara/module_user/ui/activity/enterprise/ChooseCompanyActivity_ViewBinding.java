/*
 * Binds ChooseCompanyActivity's toolbar and company RecyclerView by id into the activity's fields,
 * and clears them again on unbind. findRequiredViewAsType fails at once if either view is missing
 * or has a different type.
 */
package com.lorlara.module_user.ui.activity.enterprise;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.module_user.R;

public class ChooseCompanyActivity_ViewBinding implements Unbinder {
  private ChooseCompanyActivity target;

  @UiThread
  public ChooseCompanyActivity_ViewBinding(ChooseCompanyActivity target, View source) {
    this.target = target;

    target.mRlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlToolbar'", CommonToolbar.class);
    target.rvCompany = Utils.findRequiredViewAsType(source, R.id.rv_choose_company, "field 'rvCompany'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCompanyActivity target = this.target;
    // Clearing target marks this binding as used up, so a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlToolbar = null;
    target.rvCompany = null;
  }
}
