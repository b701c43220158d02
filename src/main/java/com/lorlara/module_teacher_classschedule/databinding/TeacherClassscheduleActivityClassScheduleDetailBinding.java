/*
 * Abstract data binding for the teacher's schedule detail screen that exposes its ten id-bearing
 * views as public final fields, each set once in the constructor. The generated Impl class finds
 * the views in the inflated layout and passes them in here; the root view reaches the superclass
 * separately as root.
 */
package com.lorlara.module_teacher_classschedule.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.lorlara.library_base.ui.widget.statusview.StatusView;

/**
 * Views of the teacher's ClassScheduleDetailActivity: header (back, class, timetable, upload, day/week switch), pager, status page and mask.
 */
public abstract class TeacherClassscheduleActivityClassScheduleDetailBinding extends ViewDataBinding {

  /**
   * The parameter order must match slots 1 to 10 of the Impl class's view lookup, because the
   * views are passed in purely by position.
   */
  protected TeacherClassscheduleActivityClassScheduleDetailBinding(Object bindingComponent, View root, int localFieldCount,
      LinearLayout header,
      ImageView back,
      LinearLayout classSelect,
      TextView classNameText,
      TextView weekSelect,
      ImageView upload,
      ImageView switchMode,
      ViewPager2 viewPager,
      StatusView statusView,
      View mask) {
    super(bindingComponent, root, localFieldCount);
    this.header = header;
    this.back = back;
    this.classSelect = classSelect;
    this.classNameText = classNameText;
    this.weekSelect = weekSelect;
    this.upload = upload;
    this.switchMode = switchMode;
    this.viewPager = viewPager;
    this.statusView = statusView;
    this.mask = mask;
  }

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout classSelect;

  @NonNull
  public final TextView classNameText;

  @NonNull
  public final TextView weekSelect;

  @NonNull
  public final ImageView upload;

  @NonNull
  public final ImageView switchMode;

  /**
   * The pager between the header and the status view; as a ViewPager2 it is filled by an adapter
   * set from outside this class.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final StatusView statusView;

  /**
   * Typed as a plain View, not a specific widget.
   */
  @NonNull
  public final View mask;
}
