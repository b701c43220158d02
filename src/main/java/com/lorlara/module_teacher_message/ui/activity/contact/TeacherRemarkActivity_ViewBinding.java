/*
 * Binds TeacherRemarkActivity's toolbar, input field and counter views from the inflated layout
 * and clears them again on unbind. Each lookup throws if the id is missing or the view has the
 * wrong type. A second unbind throws, because the first nulls the target before clearing the
 * fields. No listeners are set here; the activity adds its own.
 */
package com.lorlara.module_teacher_message.ui.activity.contact;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.module_teacher_message.R;

public class TeacherRemarkActivity_ViewBinding implements Unbinder {
  private TeacherRemarkActivity target;

  @UiThread
  public TeacherRemarkActivity_ViewBinding(TeacherRemarkActivity target, View source) {
    this.target = target;

    target.mCommonToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mCommonToolbar'", CommonToolbar.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherRemarkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonToolbar = null;
    target.mEtInput = null;
    target.mTvNum = null;
  }
}
