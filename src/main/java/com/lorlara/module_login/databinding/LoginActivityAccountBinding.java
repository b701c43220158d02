/*
 * Typed view references for the account login screen. The constructor looks each view up once by
 * id under the root and then tags the root. Because the layout has nothing to bind, every binding
 * override is empty or returns false, so this class only saves repeated findViewById calls.
 */
package com.lorlara.module_login.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlara.module_login.R;

/**
 * Binding of layout login_activity_account (its views by id); the layout has no variables.
 */
public class LoginActivityAccountBinding extends ViewDataBinding {

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivClearAccount;

  @NonNull
  public final ImageView ivPassword;

  /**
   * Typed as an ImageView rather than a CheckBox, so the view keeps no checked state of its own;
   * whatever uses it must track that state.
   */
  @NonNull
  public final ImageView cbPrivacy;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final RelativeLayout relaClose;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final TextView tvPrivacy;

  public LoginActivityAccountBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // A local field count of 0 means no observable fields are tracked, which is why onFieldChange
    // never has work to do.
    super(bindingComponent, root, 0);
    etAccount = root.findViewById(R.id.et_account);
    etPassword = root.findViewById(R.id.et_password);
    ivClearAccount = root.findViewById(R.id.iv_clear_account);
    ivPassword = root.findViewById(R.id.iv_password);
    cbPrivacy = root.findViewById(R.id.cb_privacy);
    tvLogin = root.findViewById(R.id.tv_login);
    tvHelp = root.findViewById(R.id.tv_help);
    relaClose = root.findViewById(R.id.rela_close);
    llPrivacy = root.findViewById(R.id.ll_privacy);
    tvPrivacy = root.findViewById(R.id.tv_privacy);
    // Tagging the root with this binding lets the data-binding library return the same instance
    // for that root later instead of building another.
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
    // False tells a generic caller that no variable with that id exists, so the value is ignored.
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
