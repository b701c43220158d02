/*
 * Binds the toolbar and city list of AreaCityActivity by id from the given root view. unbind sets
 * both fields back to null after clearing target, so a repeat call throws IllegalStateException.
 */
package com.lorlara.module_user.ui.activity.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.module_user.R;

public class AreaCityActivity_ViewBinding implements Unbinder {
  private AreaCityActivity target;

  @UiThread
  public AreaCityActivity_ViewBinding(AreaCityActivity target, View source) {
    this.target = target;

    target.mRlToolBar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlToolBar'", CommonToolbar.class);
    // Each lookup throws with the quoted field name if the layout lacks the id or the view has
    // another type.
    target.mRvCity = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'mRvCity'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaCityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlToolBar = null;
    target.mRvCity = null;
  }
}
