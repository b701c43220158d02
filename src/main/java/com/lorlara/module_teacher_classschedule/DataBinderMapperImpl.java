/*
 * Resolves layout resource ids and root-view tags to the generated binding classes for the
 * schedule screens. A static SparseIntArray turns a layout id into a local constant, and
 * getDataBinder switches on that constant, checks the root view's tag and builds the matching
 * BindingImpl. getLayoutId goes the other way, from tag text to layout id, through a HashMap in a
 * nested holder class. collectDependencies returns the library mappers these bindings build on, so
 * their layouts can be resolved too.
 */
package com.lorlara.module_teacher_classschedule;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlara.module_teacher_classschedule.databinding.TeacherClassscheduleActivityClassScheduleDetailBindingImpl;
import com.lorlara.module_teacher_classschedule.databinding.TeacherClassscheduleFragmentWeekDayItemBindingImpl;
import com.lorlara.module_teacher_classschedule.databinding.TeacherClassscheduleItemDayFragmentBindingImpl;
import com.lorlara.module_teacher_classschedule.databinding.TeacherClassscheduleItemPeriodDayBindingImpl;
import com.lorlara.module_teacher_classschedule.databinding.TeacherClassscheduleItemPeriodWeekBindingImpl;
import com.lorlara.module_teacher_classschedule.databinding.TeacherClassscheduleItemWeekFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_TEACHERCLASSSCHEDULEACTIVITYCLASSSCHEDULEDETAIL = 1;

  private static final int LAYOUT_TEACHERCLASSSCHEDULEDIALOGCOURSEDETAIL = 2;

  private static final int LAYOUT_TEACHERCLASSSCHEDULEDIALOGSELECTTIMETABLE = 3;

  private static final int LAYOUT_TEACHERCLASSSCHEDULEFRAGMENTWEEKDAYITEM = 4;

  private static final int LAYOUT_TEACHERCLASSSCHEDULEITEMDAYFRAGMENT = 5;

  private static final int LAYOUT_TEACHERCLASSSCHEDULEITEMPERIODDAY = 6;

  private static final int LAYOUT_TEACHERCLASSSCHEDULEITEMPERIODWEEK = 7;

  private static final int LAYOUT_TEACHERCLASSSCHEDULEITEMWEEKFRAGMENT = 8;

  /**
   * Filled once in the static block below with seven layouts; a lookup for any other id yields 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorlara.module_teacher_classnotice.R.layout.teacher_classschedule_activity_class_schedule_detail, LAYOUT_TEACHERCLASSSCHEDULEACTIVITYCLASSSCHEDULEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorlara.module_teacher_classnotice.R.layout.teacher_classschedule_dialog_select_time_table, LAYOUT_TEACHERCLASSSCHEDULEDIALOGSELECTTIMETABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorlara.module_teacher_classnotice.R.layout.teacher_classschedule_fragment_week_day_item, LAYOUT_TEACHERCLASSSCHEDULEFRAGMENTWEEKDAYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorlara.module_teacher_classnotice.R.layout.teacher_classschedule_item_day_fragment, LAYOUT_TEACHERCLASSSCHEDULEITEMDAYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorlara.module_teacher_classnotice.R.layout.teacher_classschedule_item_period_day, LAYOUT_TEACHERCLASSSCHEDULEITEMPERIODDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorlara.module_teacher_classnotice.R.layout.teacher_classschedule_item_period_week, LAYOUT_TEACHERCLASSSCHEDULEITEMPERIODWEEK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorlara.module_teacher_classnotice.R.layout.teacher_classschedule_item_week_fragment, LAYOUT_TEACHERCLASSSCHEDULEITEMWEEKFRAGMENT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // These three mappers are returned to the data binding framework alongside this one, so
    // bindings defined in those libraries are found as well.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.lorlara.library_base.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that is not registered gives 0 and skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A registered layout must carry a tag on its root view; a missing tag throws
      // RuntimeException instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only the six layouts with a case below produce a binding; any other local id falls out of
      // the switch to the null return.
      switch(localizedLayoutId) {
        case  LAYOUT_TEACHERCLASSSCHEDULEACTIVITYCLASSSCHEDULEDETAIL: {
          // The tag must match exactly, including the _0 suffix, e.g. a tag ending in _1 for this
          // layout throws IllegalArgumentException quoting the received tag.
          if ("layout/teacher_classschedule_activity_class_schedule_detail_0".equals(tag)) {
            return new TeacherClassscheduleActivityClassScheduleDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for teacher_classschedule_activity_class_schedule_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_TEACHERCLASSSCHEDULEFRAGMENTWEEKDAYITEM: {
          if ("layout/teacher_classschedule_fragment_week_day_item_0".equals(tag)) {
            return new TeacherClassscheduleFragmentWeekDayItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for teacher_classschedule_fragment_week_day_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TEACHERCLASSSCHEDULEITEMDAYFRAGMENT: {
          if ("layout/teacher_classschedule_item_day_fragment_0".equals(tag)) {
            return new TeacherClassscheduleItemDayFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for teacher_classschedule_item_day_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TEACHERCLASSSCHEDULEITEMPERIODDAY: {
          if ("layout/teacher_classschedule_item_period_day_0".equals(tag)) {
            return new TeacherClassscheduleItemPeriodDayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for teacher_classschedule_item_period_day is invalid. Received: " + tag);
        }
        case  LAYOUT_TEACHERCLASSSCHEDULEITEMPERIODWEEK: {
          if ("layout/teacher_classschedule_item_period_week_0".equals(tag)) {
            return new TeacherClassscheduleItemPeriodWeekBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for teacher_classschedule_item_period_week is invalid. Received: " + tag);
        }
        case  LAYOUT_TEACHERCLASSSCHEDULEITEMWEEKFRAGMENT: {
          if ("layout/teacher_classschedule_item_week_fragment_0".equals(tag)) {
            return new TeacherClassscheduleItemWeekFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for teacher_classschedule_item_week_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-view entry point: a null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the first view's tag is checked, and no layout here has a multi-root case, so even a
    // valid tag ends in a null return.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Reverse lookup from tag text to layout resource id; a null tag and an unknown tag both give
    // 0.
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup.sKeys runs that class's static initializer on first use, so the
    // HashMap is built only when a tag lookup first happens.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only local id 0 is registered, mapped to "_all"; any other id gets null from
    // SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Keys are the same tag strings that getDataBinder compares, and values are the layout ids used
   * in INTERNAL_LAYOUT_ID_LOOKUP, so both tables must be updated together when a layout is added.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/teacher_classschedule_activity_class_schedule_detail_0", com.lorlara.module_teacher_classnotice.R.layout.teacher_classschedule_activity_class_schedule_detail);
      sKeys.put("layout/teacher_classschedule_dialog_select_time_table_0", com.lorlara.module_teacher_classnotice.R.layout.teacher_classschedule_dialog_select_time_table);
      sKeys.put("layout/teacher_classschedule_fragment_week_day_item_0", com.lorlara.module_teacher_classnotice.R.layout.teacher_classschedule_fragment_week_day_item);
      sKeys.put("layout/teacher_classschedule_item_day_fragment_0", com.lorlara.module_teacher_classnotice.R.layout.teacher_classschedule_item_day_fragment);
      sKeys.put("layout/teacher_classschedule_item_period_day_0", com.lorlara.module_teacher_classnotice.R.layout.teacher_classschedule_item_period_day);
      sKeys.put("layout/teacher_classschedule_item_period_week_0", com.lorlara.module_teacher_classnotice.R.layout.teacher_classschedule_item_period_week);
      sKeys.put("layout/teacher_classschedule_item_week_fragment_0", com.lorlara.module_teacher_classnotice.R.layout.teacher_classschedule_item_week_fragment);
    }
  }
}
