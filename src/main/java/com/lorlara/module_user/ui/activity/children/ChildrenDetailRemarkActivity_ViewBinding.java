/*
 * Binds the remark editor's toolbar and text field from the inflated root view into the activity,
 * failing with IllegalStateException through findRequiredViewAsType if either id is missing or of
 * another type. unbind drops both references.
 */
package com.lorlara.module_user.ui.activity.children;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.module_user.R;

public class ChildrenDetailRemarkActivity_ViewBinding implements Unbinder {
  private ChildrenDetailRemarkActivity target;

  @UiThread
  public ChildrenDetailRemarkActivity_ViewBinding(ChildrenDetailRemarkActivity target,
      View source) {
    this.target = target;

    target.mCommonToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mCommonToolbar'", CommonToolbar.class);
    target.mEtRemarkContent = Utils.findRequiredViewAsType(source, R.id.et_remark_content, "field 'mEtRemarkContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildrenDetailRemarkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call fails the null check above instead
    // of silently succeeding.
    this.target = null;

    target.mCommonToolbar = null;
    target.mEtRemarkContent = null;
  }
}
