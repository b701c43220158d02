/*
 * Typed view holder for one function cell: the logo image, the title text, the add or delete icon
 * and the unread badge. The constructor takes these four views already found in the layout and
 * keeps them as final public fields for the adapter to read directly.
 */
package com.lorlara.module_classregister.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * A function cell of CommonlyAdapter: logo, name, add/delete mark and unread badge.
 */
public abstract class ClassregisterItemCommonApplyBinding extends ViewDataBinding {

  protected ClassregisterItemCommonApplyBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView logo,
      TextView functionTitle,
      ImageView icon,
      TextView messageUnread) {
    super(bindingComponent, root, localFieldCount);
    this.logo = logo;
    this.functionTitle = functionTitle;
    this.icon = icon;
    this.messageUnread = messageUnread;
  }

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView functionTitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView messageUnread;
}
