/*
 * Tells the data-binding runtime which binding class to create for each of this module's four
 * layouts, after checking that the inflated root carries the layout's expected tag. Layout ids are
 * first turned into small local indexes, which select both the expected tag and the binding
 * constructor. A reverse lookup from tag back to layout id is built only when first needed.
 * Library layouts are left to the mappers returned by collectDependencies.
 */
package com.lorlara.module_classschedule;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlara.module_classschedule.databinding.ClassscheduleDialogCourseDetailBindingImpl;
import com.lorlara.module_classschedule.databinding.ClassscheduleDialogSelectTimeTableBindingImpl;
import com.lorlara.module_classschedule.databinding.ClassscheduleFragmentWeekDayItemBindingImpl;
import com.lorlara.module_teacher_classschedule.databinding.TeacherClassscheduleItemWeekFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's binding layouts to their binding classes, checked by the root view tag. A week
 * row of the parent timetable has the same views as the teacher's, so it uses the teacher's binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps an R.layout id to a local index from 1 to 4; 0, which SparseIntArray returns for an
   * absent key, means the layout is not this module's.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  /**
   * Indexed by the local index, so slot 0 stays null and the order must match the lookup above.
   */
  private static final String[] TAGS = {null, "layout/classschedule_dialog_course_detail_0",
      "layout/classschedule_dialog_select_time_table_0", "layout/classschedule_fragment_week_day_item_0",
      "layout/classschedule_item_week_fragment_0"};

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.classschedule_dialog_course_detail, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.classschedule_dialog_select_time_table, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.classschedule_fragment_week_day_item, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.classschedule_item_week_fragment, 4);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Mappers of the libraries whose layouts this module may inflate.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.lorlara.library_base.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // A view inflated from a different layout, or one whose tag was changed, fails here instead
      // of binding the wrong views.
      if (!TAGS[localizedLayoutId].equals(tag)) {
        throw new IllegalArgumentException("The tag for " + TAGS[localizedLayoutId] + " is invalid. Received: " + tag);
      }
      switch (localizedLayoutId) {
        case 1:
          return new ClassscheduleDialogCourseDetailBindingImpl(component, view);
        case 2:
          return new ClassscheduleDialogSelectTimeTableBindingImpl(component, view);
        case 3:
          return new ClassscheduleFragmentWeekDayItemBindingImpl(component, view);
        // Reached only for local index 4, the week-row layout.
        default:
          return new TeacherClassscheduleItemWeekFragmentBindingImpl(component, view);
      }
    }
    // Null tells the runtime this mapper has no binding for the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of these layouts is bound from an array of root views, so this always gives null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for a null or unknown tag, the same value the lookup uses for an absent key.
    Integer tmpVal = tag == null ? null : InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name; any other id gets null from the SparseArray.
    return InnerBrLookup.sKeys.get(localId);
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Built when the class is first used, that is, on the first getLayoutId call.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      for (int i = 0; i < INTERNAL_LAYOUT_ID_LOOKUP.size(); i++) {
        // Example: the entry pairing the course-detail layout id with index 1 stores the tag
        // "layout/classschedule_dialog_course_detail_0" mapped to that layout id.
        sKeys.put(TAGS[INTERNAL_LAYOUT_ID_LOOKUP.valueAt(i)], INTERNAL_LAYOUT_ID_LOOKUP.keyAt(i));
      }
    }
  }
}
