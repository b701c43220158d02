/*
 * Abstract binding for one section row of the week view, holding seven lesson lists and the
 * section and time texts as final fields. Each field is set once by the constructor from the views
 * the Impl class looks up in the layout.
 */
package com.lorlara.module_teacher_classschedule.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A section row of the week timetable: number, times and a lesson column per weekday.
 */
public abstract class TeacherClassscheduleItemWeekFragmentBinding extends ViewDataBinding {

  /**
   * The lists come in alphabetical order (Fri, Mon, Sat, Sun, Thu, Tue, Wed), not weekday order,
   * so each view has to be passed by its name rather than by day sequence; the two texts follow
   * last.
   */
  protected TeacherClassscheduleItemWeekFragmentBinding(Object bindingComponent, View root, int localFieldCount,
      RecyclerView rvCourseFri,
      RecyclerView rvCourseMon,
      RecyclerView rvCourseSat,
      RecyclerView rvCourseSun,
      RecyclerView rvCourseThu,
      RecyclerView rvCourseTue,
      RecyclerView rvCourseWed,
      TextView tvSection,
      TextView tvTime) {
    super(bindingComponent, root, localFieldCount);
    this.rvCourseFri = rvCourseFri;
    this.rvCourseMon = rvCourseMon;
    this.rvCourseSat = rvCourseSat;
    this.rvCourseSun = rvCourseSun;
    this.rvCourseThu = rvCourseThu;
    this.rvCourseTue = rvCourseTue;
    this.rvCourseWed = rvCourseWed;
    this.tvSection = tvSection;
    this.tvTime = tvTime;
  }

  /**
   * All seven list fields are final and marked non-null, so every one of them must exist in the
   * layout.
   */
  @NonNull
  public final RecyclerView rvCourseFri;

  @NonNull
  public final RecyclerView rvCourseMon;

  @NonNull
  public final RecyclerView rvCourseSat;

  @NonNull
  public final RecyclerView rvCourseSun;

  @NonNull
  public final RecyclerView rvCourseThu;

  @NonNull
  public final RecyclerView rvCourseTue;

  @NonNull
  public final RecyclerView rvCourseWed;

  /**
   * The section-number and time texts sit beside the seven lists in the same row.
   */
  @NonNull
  public final TextView tvSection;

  @NonNull
  public final TextView tvTime;
}
