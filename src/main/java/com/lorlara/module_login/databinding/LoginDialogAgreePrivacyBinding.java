/*
 * Looks up three text views once in the constructor (a from tv_cancel, b from tv_content, c from
 * tv_sure) and tags the root. With no variables, the binding overrides are empty or return false.
 */
package com.lorlara.module_login.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlara.module_login.R;

/**
 * Binding of layout login_dialog_agree_privacy (its views by id); the layout has no variables.
 */
public class LoginDialogAgreePrivacyBinding extends ViewDataBinding {

  @NonNull
  public final TextView a;

  @NonNull
  public final TextView b;

  @NonNull
  public final TextView c;

  public LoginDialogAgreePrivacyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    a = root.findViewById(R.id.tv_cancel);
    b = root.findViewById(R.id.tv_content);
    c = root.findViewById(R.id.tv_sure);
    // Tagging the root lets the library return this instance for the same root later instead of
    // building another.
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
