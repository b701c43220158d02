/*
 * Resolves data-binding objects for the cloud lesson module's layouts. A layout resource id is
 * first mapped to a small local number through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag must
 * then equal the expected "layout/<name>_0" string before the matching binding class is built.
 * getLayoutId goes the other way, from tag string to resource id, through InnerLayoutIdLookup, and
 * convertBrIdToString names binding variable ids through InnerBrLookup. collectDependencies
 * returns the mappers of the libraries this module builds on, so data binding can resolve layouts
 * that belong to them.
 */
package com.lorlara.module_study_cloudlesson;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlara.module_study_cloudlesson.databinding.CloudlessonAssociateActivityBindingImpl;
import com.lorlara.module_study_cloudlesson.databinding.CloudlessonDetailActivityBindingImpl;
import com.lorlara.module_study_cloudlesson.databinding.CloudlessonLatelyActivityBindingImpl;
import com.lorlara.module_study_cloudlesson.databinding.CloudlessonNoteCollectActivityBindingImpl;
import com.lorlara.module_study_cloudlesson.databinding.CloudlessonNoteCollectItemBindingImpl;
import com.lorlara.module_study_cloudlesson.databinding.CloudlessonNoteCollectSearchActivityBindingImpl;
import com.lorlara.module_study_cloudlesson.databinding.CloudlessonNoteDetailActivityBindingImpl;
import com.lorlara.module_study_cloudlesson.databinding.CloudlessonReportActivityBindingImpl;
import com.lorlara.module_study_cloudlesson.databinding.CloudlessonSearchActivityBindingImpl;
import com.lorlara.module_study_cloudlesson.databinding.CloudlessonSelectAvatarDialogBindingImpl;
import com.lorlara.module_study_cloudlesson.databinding.CloudlessonSelectSchoolItemBindingImpl;
import com.lorlara.module_study_cloudlesson.databinding.CloudlessonTableNoteActivityBindingImpl;
import com.lorlara.module_study_cloudlesson.databinding.CloudlessonWriteNoteActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must
   * stay free to mean that a layout is not one of this module's. Each number must be unique, and
   * each needs its own case in getDataBinder.
   */
  private static final int LAYOUT_CLOUDLESSONASSOCIATEACTIVITY = 1;

  private static final int LAYOUT_CLOUDLESSONDETAILACTIVITY = 2;

  private static final int LAYOUT_CLOUDLESSONLATELYACTIVITY = 3;

  private static final int LAYOUT_CLOUDLESSONNOTECOLLECTACTIVITY = 4;

  private static final int LAYOUT_CLOUDLESSONNOTECOLLECTITEM = 5;

  private static final int LAYOUT_CLOUDLESSONNOTECOLLECTSEARCHACTIVITY = 6;

  private static final int LAYOUT_CLOUDLESSONNOTEDETAILACTIVITY = 7;

  private static final int LAYOUT_CLOUDLESSONREPORTACTIVITY = 8;

  private static final int LAYOUT_CLOUDLESSONSEARCHACTIVITY = 9;

  private static final int LAYOUT_CLOUDLESSONSELECTAVATARDIALOG = 10;

  private static final int LAYOUT_CLOUDLESSONSELECTSCHOOLITEM = 11;

  private static final int LAYOUT_CLOUDLESSONTABLENOTEACTIVITY = 12;

  private static final int LAYOUT_CLOUDLESSONWRITENOTEACTIVITY = 13;

  /**
   * The capacity of 13 matches the number of entries put below; it is only an initial size, and
   * the array grows if more layouts are added.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cloudlesson_associate_activity, LAYOUT_CLOUDLESSONASSOCIATEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cloudlesson_detail_activity, LAYOUT_CLOUDLESSONDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cloudlesson_lately_activity, LAYOUT_CLOUDLESSONLATELYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cloudlesson_note_collect_activity, LAYOUT_CLOUDLESSONNOTECOLLECTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cloudlesson_note_collect_item, LAYOUT_CLOUDLESSONNOTECOLLECTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cloudlesson_note_collect_search_activity, LAYOUT_CLOUDLESSONNOTECOLLECTSEARCHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cloudlesson_note_detail_activity, LAYOUT_CLOUDLESSONNOTEDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cloudlesson_report_activity, LAYOUT_CLOUDLESSONREPORTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cloudlesson_search_activity, LAYOUT_CLOUDLESSONSEARCHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cloudlesson_select_avatar_dialog, LAYOUT_CLOUDLESSONSELECTAVATARDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cloudlesson_select_school_item, LAYOUT_CLOUDLESSONSELECTSCHOOLITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cloudlesson_table_note_activity, LAYOUT_CLOUDLESSONTABLENOTEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cloudlesson_write_note_activity, LAYOUT_CLOUDLESSONWRITENOTEACTIVITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module comes back as 0, skips the whole block and ends in a null
    // return, which leaves the lookup to other mappers.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag means the view was not inflated from a data-binding layout. The code treats
      // this as an error, not a null result, because the layout id did match one of this module's
      // layouts.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CLOUDLESSONASSOCIATEACTIVITY: {
          // Only the _0 tag is accepted for each layout, and any other tag on a known layout
          // throws instead of binding. For example, cloudlesson_detail_activity with the tag
          // "layout/cloudlesson_detail_activity_0" yields a CloudlessonDetailActivityBindingImpl,
          // while any other tag on that layout raises IllegalArgumentException.
          if ("layout/cloudlesson_associate_activity_0".equals(tag)) {
            return new CloudlessonAssociateActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cloudlesson_associate_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CLOUDLESSONDETAILACTIVITY: {
          if ("layout/cloudlesson_detail_activity_0".equals(tag)) {
            return new CloudlessonDetailActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cloudlesson_detail_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CLOUDLESSONLATELYACTIVITY: {
          if ("layout/cloudlesson_lately_activity_0".equals(tag)) {
            return new CloudlessonLatelyActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cloudlesson_lately_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CLOUDLESSONNOTECOLLECTACTIVITY: {
          if ("layout/cloudlesson_note_collect_activity_0".equals(tag)) {
            return new CloudlessonNoteCollectActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cloudlesson_note_collect_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CLOUDLESSONNOTECOLLECTITEM: {
          if ("layout/cloudlesson_note_collect_item_0".equals(tag)) {
            return new CloudlessonNoteCollectItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cloudlesson_note_collect_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CLOUDLESSONNOTECOLLECTSEARCHACTIVITY: {
          if ("layout/cloudlesson_note_collect_search_activity_0".equals(tag)) {
            return new CloudlessonNoteCollectSearchActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cloudlesson_note_collect_search_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CLOUDLESSONNOTEDETAILACTIVITY: {
          if ("layout/cloudlesson_note_detail_activity_0".equals(tag)) {
            return new CloudlessonNoteDetailActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cloudlesson_note_detail_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CLOUDLESSONREPORTACTIVITY: {
          if ("layout/cloudlesson_report_activity_0".equals(tag)) {
            return new CloudlessonReportActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cloudlesson_report_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CLOUDLESSONSEARCHACTIVITY: {
          if ("layout/cloudlesson_search_activity_0".equals(tag)) {
            return new CloudlessonSearchActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cloudlesson_search_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CLOUDLESSONSELECTAVATARDIALOG: {
          if ("layout/cloudlesson_select_avatar_dialog_0".equals(tag)) {
            return new CloudlessonSelectAvatarDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cloudlesson_select_avatar_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_CLOUDLESSONSELECTSCHOOLITEM: {
          if ("layout/cloudlesson_select_school_item_0".equals(tag)) {
            return new CloudlessonSelectSchoolItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cloudlesson_select_school_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CLOUDLESSONTABLENOTEACTIVITY: {
          if ("layout/cloudlesson_table_note_activity_0".equals(tag)) {
            return new CloudlessonTableNoteActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cloudlesson_table_note_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CLOUDLESSONWRITENOTEACTIVITY: {
          if ("layout/cloudlesson_write_note_activity_0".equals(tag)) {
            return new CloudlessonWriteNoteActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cloudlesson_write_note_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for unknown layout ids, because all thirteen local numbers have a case that
    // either returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The array form serves layouts with several root views; a null or empty array returns null
    // before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // None of this module's layouts is bound through this form. A known id whose first view has no
    // tag throws, and every other input returns null, including a tagged view.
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
    // Null and unmatched tags both give 0, the value data binding treats as no layout.
    if (tag == null) {
      return 0;
    }
    // Reading sKeys makes the JVM initialise InnerLayoutIdLookup on first use, so its map is
    // filled only when a tag lookup is first needed, not when this mapper loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, as "_all"; for any other id SparseArray.get returns null, and that
    // null is passed straight back to the caller.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list with new mapper instances on each call; the capacity of 3 matches the
    // three mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.lorlara.library_base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds names for binding variable ids, read only by convertBrIdToString; the holder class is
   * initialised on the first call.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Maps tag strings back to resource ids. Each key must equal the tag string tested in
   * getDataBinder for the same layout, or getLayoutId would return an id whose views getDataBinder
   * then rejects.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/cloudlesson_associate_activity_0", R.layout.cloudlesson_associate_activity);
      sKeys.put("layout/cloudlesson_detail_activity_0", R.layout.cloudlesson_detail_activity);
      sKeys.put("layout/cloudlesson_lately_activity_0", R.layout.cloudlesson_lately_activity);
      sKeys.put("layout/cloudlesson_note_collect_activity_0", R.layout.cloudlesson_note_collect_activity);
      sKeys.put("layout/cloudlesson_note_collect_item_0", R.layout.cloudlesson_note_collect_item);
      sKeys.put("layout/cloudlesson_note_collect_search_activity_0", R.layout.cloudlesson_note_collect_search_activity);
      sKeys.put("layout/cloudlesson_note_detail_activity_0", R.layout.cloudlesson_note_detail_activity);
      sKeys.put("layout/cloudlesson_report_activity_0", R.layout.cloudlesson_report_activity);
      sKeys.put("layout/cloudlesson_search_activity_0", R.layout.cloudlesson_search_activity);
      sKeys.put("layout/cloudlesson_select_avatar_dialog_0", R.layout.cloudlesson_select_avatar_dialog);
      sKeys.put("layout/cloudlesson_select_school_item_0", R.layout.cloudlesson_select_school_item);
      sKeys.put("layout/cloudlesson_table_note_activity_0", R.layout.cloudlesson_table_note_activity);
      sKeys.put("layout/cloudlesson_write_note_activity_0", R.layout.cloudlesson_write_note_activity);
    }
  }
}
