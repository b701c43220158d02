/*
 * Binds the toolbar and province list of AreaProvinceActivity by id from the given root view, and
 * unbind drops those references. target is cleared first, so a second unbind throws instead of
 * acting twice.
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

public class AreaProvinceActivity_ViewBinding implements Unbinder {
  private AreaProvinceActivity target;

  @UiThread
  public AreaProvinceActivity_ViewBinding(AreaProvinceActivity target, View source) {
    this.target = target;

    target.mRlToolBar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlToolBar'", CommonToolbar.class);
    // A missing id, or a view of a different type, makes the lookup throw with a message naming
    // the field.
    target.mRvProvince = Utils.findRequiredViewAsType(source, R.id.rv_province, "field 'mRvProvince'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaProvinceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlToolBar = null;
    target.mRvProvince = null;
  }
}
