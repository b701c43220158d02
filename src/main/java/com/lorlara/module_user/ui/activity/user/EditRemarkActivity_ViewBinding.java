/*
 * Binds the toolbar, input field and counter of EditRemarkActivity by id from the given root, and
 * unbind releases them. Clearing target before the fields means a second unbind throws
 * IllegalStateException rather than repeating the work.
 */
package com.lorlara.module_user.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.module_user.R;

public class EditRemarkActivity_ViewBinding implements Unbinder {
  private EditRemarkActivity target;

  @UiThread
  public EditRemarkActivity_ViewBinding(EditRemarkActivity target, View source) {
    this.target = target;

    target.mRlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlToolbar'", CommonToolbar.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
    // Each required lookup throws with the field name in its message when the id is missing or the
    // view type differs, so layout ids and field types must match.
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditRemarkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlToolbar = null;
    target.mEtInput = null;
    target.mTvNum = null;
  }
}
