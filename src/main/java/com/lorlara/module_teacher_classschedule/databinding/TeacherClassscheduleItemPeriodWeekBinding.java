/*
 * Abstract binding for a lesson cell of the week view, holding its course-name text and its
 * mergeTag text as final fields set by the constructor.
 */
package com.lorlara.module_teacher_classschedule.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * A lesson of the week timetable; mergeTag marks a double lesson.
 */
public abstract class TeacherClassscheduleItemPeriodWeekBinding extends ViewDataBinding {

  /**
   * tvCourseName comes before mergeTag, matching slots 1 and 2 of the Impl class's lookup.
   */
  protected TeacherClassscheduleItemPeriodWeekBinding(Object bindingComponent, View root, int localFieldCount,
      TextView tvCourseName,
      TextView mergeTag) {
    super(bindingComponent, root, localFieldCount);
    this.tvCourseName = tvCourseName;
    this.mergeTag = mergeTag;
  }

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView mergeTag;
}
