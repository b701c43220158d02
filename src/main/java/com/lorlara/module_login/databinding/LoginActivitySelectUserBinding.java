/*
 * Resolves six views by id into one-letter public fields, once in the constructor, and then tags
 * the root. The binding overrides are empty or return false because no variables exist.
 */
package com.lorlara.module_login.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlara.module_login.R;

/**
 * Binding of layout login_activity_select_user (its views by id); the layout has no variables.
 */
public class LoginActivitySelectUserBinding extends ViewDataBinding {

  /**
   * a holds the view with id iv_close.
   */
  @NonNull
  public final ImageView a;

  /**
   * i, j and k hold the views with ids rela_parent, rela_student and rela_teacher.
   */
  @NonNull
  public final RelativeLayout i;

  @NonNull
  public final RelativeLayout j;

  @NonNull
  public final RelativeLayout k;

  /**
   * l holds tv_select_hint and o holds tv_sure.
   */
  @NonNull
  public final TextView l;

  @NonNull
  public final TextView o;

  public LoginActivitySelectUserBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    a = root.findViewById(R.id.iv_close);
    i = root.findViewById(R.id.rela_parent);
    j = root.findViewById(R.id.rela_student);
    k = root.findViewById(R.id.rela_teacher);
    l = root.findViewById(R.id.tv_select_hint);
    o = root.findViewById(R.id.tv_sure);
    // The root is tagged after all lookups, so a later lookup by root returns this fully built
    // binding.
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
