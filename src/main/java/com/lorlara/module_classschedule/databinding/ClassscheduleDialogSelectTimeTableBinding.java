/*
 * Holds the flexbox container of the timetable-choice dialog, set once by the generated subclass
 * from the mapped views.
 */
package com.lorlara.module_classschedule.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Views of SelectTimeTableDialog: the timetable chips.
 */
public abstract class ClassscheduleDialogSelectTimeTableBinding extends ViewDataBinding {

  /**
   * The subclass passes a localFieldCount of 0, as nothing is observed.
   */
  protected ClassscheduleDialogSelectTimeTableBinding(Object bindingComponent, View root, int localFieldCount,
      FlexboxLayout flowLayout) {
    super(bindingComponent, root, localFieldCount);
    this.flowLayout = flowLayout;
  }

  @NonNull
  public final FlexboxLayout flowLayout;
}
