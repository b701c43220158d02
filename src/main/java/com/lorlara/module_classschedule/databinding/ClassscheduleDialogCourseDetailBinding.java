/*
 * Holds the four text views of the course-detail dialog layout as public final fields. They are
 * filled once by the generated subclass from the views it found by id; no variables are bound.
 */
package com.lorlara.module_classschedule.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of ClassScheduleCourseDetailDialog.
 */
public abstract class ClassscheduleDialogCourseDetailBinding extends ViewDataBinding {

  /**
   * localFieldCount goes straight to ViewDataBinding; the subclass passes 0 because it observes
   * nothing.
   */
  protected ClassscheduleDialogCourseDetailBinding(Object bindingComponent, View root, int localFieldCount,
      TextView tvCourseName,
      TextView tvTime,
      TextView tvAddress,
      TextView tvTeacherName) {
    super(bindingComponent, root, localFieldCount);
    this.tvCourseName = tvCourseName;
    this.tvTime = tvTime;
    this.tvAddress = tvAddress;
    this.tvTeacherName = tvTeacherName;
  }

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvTeacherName;
}
