/*
 * Binding base for a reason list item that exposes a check icon, a content text view and a divider
 * view; the subclass passes these in and the constructor keeps them as final fields.
 */
package com.lorlara.module_user.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class UserItemAccountReasonBinding extends ViewDataBinding {

  protected UserItemAccountReasonBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView checkIcon, TextView content, View divider) {
    super(bindingComponent, root, localFieldCount);
    this.checkIcon = checkIcon;
    this.content = content;
    this.divider = divider;
  }

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextView content;

  @NonNull
  public final View divider;
}
