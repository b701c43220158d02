/*
 * Binding base for a layout whose only exposed view is a FrameLayout container; the subclass
 * supplies that view and the constructor keeps it in a final field.
 */
package com.lorlara.module_user.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class UserActivityAccountCloseBinding extends ViewDataBinding {

  protected UserActivityAccountCloseBinding(Object bindingComponent, View root, int localFieldCount,
      FrameLayout fragmentContainer) {
    super(bindingComponent, root, localFieldCount);
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public final FrameLayout fragmentContainer;
}
