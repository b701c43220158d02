/*
 * Abstract binding for a section row of the day view, holding its section and time texts and its
 * lesson list as final fields passed in by the Impl class.
 */
package com.lorlara.module_teacher_classschedule.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A section row of the day timetable: number, times and its lessons.
 */
public abstract class TeacherClassscheduleItemDayFragmentBinding extends ViewDataBinding {

  /**
   * tvSection, tvTime and rvCourseMon arrive in that order as slots 1 to 3; rvCourseMon is the
   * row's only list.
   */
  protected TeacherClassscheduleItemDayFragmentBinding(Object bindingComponent, View root, int localFieldCount,
      TextView tvSection,
      TextView tvTime,
      RecyclerView rvCourseMon) {
    super(bindingComponent, root, localFieldCount);
    this.tvSection = tvSection;
    this.tvTime = tvTime;
    this.rvCourseMon = rvCourseMon;
  }

  @NonNull
  public final TextView tvSection;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final RecyclerView rvCourseMon;
}
