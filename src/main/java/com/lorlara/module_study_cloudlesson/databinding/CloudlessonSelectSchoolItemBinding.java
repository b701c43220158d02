/*
 * Holds the views of one school row (a divider, a selection icon and the school name), assigned
 * once by a subclass through the protected constructor.
 */
package com.lorlara.module_study_cloudlesson.databinding;

import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of cloudlesson_select_school_item.xml. */
public abstract class CloudlessonSelectSchoolItemBinding extends ViewDataBinding {

  /**
   * Typed as a plain View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView selectedIcon;

  @NonNull
  public final TextView tvSchoolName;

  protected CloudlessonSelectSchoolItemBinding(Object bindingComponent, View root, int localFieldCount,
      View divider,
      ImageView selectedIcon,
      TextView tvSchoolName) {
    super(bindingComponent, root, localFieldCount);
    this.divider = divider;
    this.selectedIcon = selectedIcon;
    this.tvSchoolName = tvSchoolName;
  }
}
