/*
 * Holds the weekday and month-day text views of one weekday cell, set once by the generated
 * subclass.
 */
package com.lorlara.module_classschedule.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * A weekday cell above the parent's week timetable.
 */
public abstract class ClassscheduleFragmentWeekDayItemBinding extends ViewDataBinding {

  /**
   * localFieldCount is passed on unchanged; the subclass uses 0 as nothing is observed.
   */
  protected ClassscheduleFragmentWeekDayItemBinding(Object bindingComponent, View root, int localFieldCount,
      TextView tvWeekDay,
      TextView tvMonthDay) {
    super(bindingComponent, root, localFieldCount);
    this.tvWeekDay = tvWeekDay;
    this.tvMonthDay = tvMonthDay;
  }

  @NonNull
  public final TextView tvWeekDay;

  @NonNull
  public final TextView tvMonthDay;
}
