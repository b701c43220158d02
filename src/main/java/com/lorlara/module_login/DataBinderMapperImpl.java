/*
 * Data-binding lookup for the login module: given an inflated root view and its layout id, it
 * builds the matching binding, and each binding finds its own child views. Only single-root
 * lookups are supported here.
 */
package com.lorlara.module_login;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlara.module_login.databinding.LoginActivityAccountBinding;
import com.lorlara.module_login.databinding.LoginActivitySelectUserBinding;
import com.lorlara.module_login.databinding.LoginDialogAgreePrivacyBinding;
import com.lorlara.module_login.databinding.LoginDialogHelpBinding;

/**
 * Maps this module's data-binding layouts to their binding classes; other layouts give null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Layout ids are compared one by one, and the first match builds its binding around the given
    // root.
    if (layoutId == R.layout.login_activity_account) {
      return new LoginActivityAccountBinding(component, view);
    } else if (layoutId == R.layout.login_activity_select_user) {
      return new LoginActivitySelectUserBinding(component, view);
    } else if (layoutId == R.layout.login_dialog_agree_privacy) {
      return new LoginDialogAgreePrivacyBinding(component, view);
    } else if (layoutId == R.layout.login_dialog_help) {
      return new LoginDialogHelpBinding(component, view);
    }
    // Any layout id not listed above, including ids from other modules, falls through to null.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Layouts with several root views are not mapped, so this form always returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Every tag gives 0, so no layout can be found by tag.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
