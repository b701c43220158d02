/*
 * Wires the child password-reset form into ChildrenPasswordResetActivity through ButterKnife. It
 * binds eleven views as fields, then attaches debounced onViewClicked listeners to the reset and
 * forgot-password views. Those two views are also kept in clickViews, so unbind can detach the
 * listeners after the fields are nulled. unbind runs once and throws if called again.
 */
package com.lorlara.module_user.ui.activity.children;

import android.view.View;
import android.widget.TextView;
import com.lorlara.library_common.widget.edittext.PasswordEditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.module_user.R;

/**
 * Binds the three password fields with their dividers and tips; reset and forgot-password go to target.onViewClicked.
 */
public class ChildrenPasswordResetActivity_ViewBinding implements Unbinder {
  private ChildrenPasswordResetActivity target;
  /**
   * Holds every view given a listener. unbind reads from here rather than from the activity's
   * fields, which it has already nulled.
   */
  private final java.util.List<View> clickViews = new java.util.ArrayList<>();

  @UiThread
  public ChildrenPasswordResetActivity_ViewBinding(final ChildrenPasswordResetActivity target, View source) {
    this.target = target;

    target.mEtOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'mEtOldPassword'", PasswordEditText.class);
    target.mDividerOldPassword = Utils.findRequiredViewAsType(source, R.id.divider_old_pwd, "field 'mDividerOldPassword'", View.class);
    target.mEtNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'mEtNewPassword'", PasswordEditText.class);
    target.mDividerNewPassword = Utils.findRequiredViewAsType(source, R.id.divider_new_pwd, "field 'mDividerNewPassword'", View.class);
    target.mEtNewPasswordSure = Utils.findRequiredViewAsType(source, R.id.et_sure_new_password, "field 'mEtNewPasswordSure'", PasswordEditText.class);
    target.mDividerNewPasswordSure = Utils.findRequiredViewAsType(source, R.id.divider_new_pwd_sure, "field 'mDividerNewPasswordSure'", View.class);
    target.mTvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'mTvReset'", TextView.class);
    target.mTvOldPasswordTip = Utils.findRequiredViewAsType(source, R.id.tv_old_pwd_tip, "field 'mTvOldPasswordTip'", TextView.class);
    target.mTvNewPasswordTip = Utils.findRequiredViewAsType(source, R.id.tv_new_pwd_tip, "field 'mTvNewPasswordTip'", TextView.class);
    target.mTvNewPasswordSureTip = Utils.findRequiredViewAsType(source, R.id.tv_new_pwd_sure_tip, "field 'mTvNewPasswordSureTip'", TextView.class);
    target.mForgetPassword = Utils.findRequiredViewAsType(source, R.id.tv_forgetpassword, "field 'mForgetPassword'", TextView.class);
    // Both ids are looked up again by id here; with findViewById this returns the same views
    // already stored in mTvReset and mForgetPassword.
    for (int id : new int[]{R.id.tv_reset, R.id.tv_forgetpassword}) {
      View view = Utils.findRequiredView(source, id, "method 'onViewClicked'");
      clickViews.add(view);
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          // The clicked view is passed on so onViewClicked can tell reset from forgot-password by
          // its id.
          target.onViewClicked(clicked);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildrenPasswordResetActivity target = this.target;
    // A null target means bindings were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtOldPassword = null;
    target.mDividerOldPassword = null;
    target.mEtNewPassword = null;
    target.mDividerNewPassword = null;
    target.mEtNewPasswordSure = null;
    target.mDividerNewPasswordSure = null;
    target.mTvReset = null;
    target.mTvOldPasswordTip = null;
    target.mTvNewPasswordTip = null;
    target.mTvNewPasswordSureTip = null;
    target.mForgetPassword = null;

    // Safe to run after the fields are nulled, because the views come from clickViews.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    // Clearing the list drops the binding's last references to the two views.
    clickViews.clear();
  }
}
