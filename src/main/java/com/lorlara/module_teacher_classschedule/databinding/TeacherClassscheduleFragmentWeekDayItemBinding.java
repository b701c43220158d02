/*
 * Abstract binding for a weekday cell, holding its two text views as final fields that the Impl
 * class passes in through the constructor.
 */
package com.lorlara.module_teacher_classschedule.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * A weekday cell above the teacher's week timetable.
 */
public abstract class TeacherClassscheduleFragmentWeekDayItemBinding extends ViewDataBinding {

  /**
   * tvWeek comes before tvDay, matching slots 1 and 2 of the Impl class's lookup.
   */
  protected TeacherClassscheduleFragmentWeekDayItemBinding(Object bindingComponent, View root, int localFieldCount,
      TextView tvWeek,
      TextView tvDay) {
    super(bindingComponent, root, localFieldCount);
    this.tvWeek = tvWeek;
    this.tvDay = tvDay;
  }

  @NonNull
  public final TextView tvWeek;

  @NonNull
  public final TextView tvDay;
}
