/*
 * Gives typed access to the three views of one row layout; the implementing subclass finds them
 * and passes them up through the constructor, and since the binding holds no variables, the row is
 * filled by setting these public views directly.
 */
package com.lorlara.module_classregister.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A function group of EditCommonlyAdapter: group title, its functions and the providing school.
 */
public abstract class ClassregisterItemEditCommonApplyBinding extends ViewDataBinding {

  protected ClassregisterItemEditCommonApplyBinding(Object bindingComponent, View root, int localFieldCount,
      TextView title,
      RecyclerView applyList,
      TextView companyName) {
    super(bindingComponent, root, localFieldCount);
    this.title = title;
    this.applyList = applyList;
    this.companyName = companyName;
  }

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView applyList;

  @NonNull
  public final TextView companyName;
}
