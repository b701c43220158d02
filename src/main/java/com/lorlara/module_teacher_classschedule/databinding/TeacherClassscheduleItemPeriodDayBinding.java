/*
 * Abstract binding for one lesson in the day view, exposing its course name, time and classroom
 * texts as final fields assigned once by the constructor.
 */
package com.lorlara.module_teacher_classschedule.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * A lesson of the day timetable.
 */
public abstract class TeacherClassscheduleItemPeriodDayBinding extends ViewDataBinding {

  /**
   * The three text views arrive in slot order 1 to 3 from the Impl class.
   */
  protected TeacherClassscheduleItemPeriodDayBinding(Object bindingComponent, View root, int localFieldCount,
      TextView tvCourseName,
      TextView tvCourseTime,
      TextView tvClassroom) {
    super(bindingComponent, root, localFieldCount);
    this.tvCourseName = tvCourseName;
    this.tvCourseTime = tvCourseTime;
    this.tvClassroom = tvClassroom;
  }

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvCourseTime;

  @NonNull
  public final TextView tvClassroom;
}
