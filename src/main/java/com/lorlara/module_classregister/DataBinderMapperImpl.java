/*
 * Maps this module's five layout resource IDs to their data-binding classes. A static
 * SparseIntArray turns each R.layout ID into a local constant from 1 to 5. getDataBinder then
 * checks the root view's tag against the expected "layout/<name>_0" string before it builds the
 * matching binding. getLayoutId does the reverse lookup from tag to resource ID, and
 * convertBrIdToString turns binding variable IDs into names. collectDependencies returns the
 * mappers of the libraries this module uses, which the data-binding framework also consults.
 */
package com.lorlara.module_classregister;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlara.module_classregister.databinding.ClassregisterActivityEditCommonApplyBindingImpl;
import com.lorlara.module_classregister.databinding.ClassregisterActivityPaySlipBindingImpl;
import com.lorlara.module_classregister.databinding.ClassregisterItemCommonApplyBindingImpl;
import com.lorlara.module_classregister.databinding.ClassregisterItemEditCommonApplyBindingImpl;
import com.lorlara.module_classregister.databinding.ClassregisterItemPaySlipBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local IDs start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not one of this module's.
   */
  private static final int LAYOUT_CLASSREGISTERACTIVITYEDITCOMMONAPPLY = 1;

  private static final int LAYOUT_CLASSREGISTERACTIVITYPAYSLIP = 2;

  private static final int LAYOUT_CLASSREGISTERITEMCOMMONAPPLY = 3;

  private static final int LAYOUT_CLASSREGISTERITEMEDITCOMMONAPPLY = 4;

  private static final int LAYOUT_CLASSREGISTERITEMPAYSLIP = 5;

  /**
   * The capacity of 5 matches the five layouts put in below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.classregister_activity_edit_common_apply, LAYOUT_CLASSREGISTERACTIVITYEDITCOMMONAPPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.classregister_activity_pay_slip, LAYOUT_CLASSREGISTERACTIVITYPAYSLIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.classregister_item_common_apply, LAYOUT_CLASSREGISTERITEMCOMMONAPPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.classregister_item_edit_common_apply, LAYOUT_CLASSREGISTERITEMEDITCOMMONAPPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.classregister_item_pay_slip, LAYOUT_CLASSREGISTERITEMPAYSLIP);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.lorlara.library_base.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId from another module yields 0 here, which skips the switch and falls through to
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag tells which layout variant inflated the view, so a binding cannot be chosen
      // without it.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CLASSREGISTERACTIVITYEDITCOMMONAPPLY: {
          // Only the "_0" variant is accepted; any other tag throws instead of binding the wrong
          // class to the view.
          if ("layout/classregister_activity_edit_common_apply_0".equals(tag)) {
            return new ClassregisterActivityEditCommonApplyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for classregister_activity_edit_common_apply is invalid. Received: " + tag);
        }
        case  LAYOUT_CLASSREGISTERACTIVITYPAYSLIP: {
          if ("layout/classregister_activity_pay_slip_0".equals(tag)) {
            return new ClassregisterActivityPaySlipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for classregister_activity_pay_slip is invalid. Received: " + tag);
        }
        case  LAYOUT_CLASSREGISTERITEMCOMMONAPPLY: {
          if ("layout/classregister_item_common_apply_0".equals(tag)) {
            return new ClassregisterItemCommonApplyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for classregister_item_common_apply is invalid. Received: " + tag);
        }
        case  LAYOUT_CLASSREGISTERITEMEDITCOMMONAPPLY: {
          if ("layout/classregister_item_edit_common_apply_0".equals(tag)) {
            return new ClassregisterItemEditCommonApplyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for classregister_item_edit_common_apply is invalid. Received: " + tag);
        }
        case  LAYOUT_CLASSREGISTERITEMPAYSLIP: {
          if ("layout/classregister_item_pay_slip_0".equals(tag)) {
            return new ClassregisterItemPaySlipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for classregister_item_pay_slip is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts this mapper does not know, leaving them to the mappers from
    // collectDependencies.
    return null;
  }

  /**
   * Handles the multi-root case: a null or empty array returns null, and a known layout with an
   * untagged first view throws. Every other path returns null, since no layout here is built from
   * several root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    // A null tag maps to 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/classregister_item_pay_slip_0" returns
    // R.layout.classregister_item_pay_slip, and any unlisted tag returns 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ID 0 ("_all") is registered, so any other ID gets null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * As a static nested class, its map is filled only on first access from getLayoutId, not when
   * the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/classregister_activity_edit_common_apply_0", R.layout.classregister_activity_edit_common_apply);
      sKeys.put("layout/classregister_activity_pay_slip_0", R.layout.classregister_activity_pay_slip);
      sKeys.put("layout/classregister_item_common_apply_0", R.layout.classregister_item_common_apply);
      sKeys.put("layout/classregister_item_edit_common_apply_0", R.layout.classregister_item_edit_common_apply);
      sKeys.put("layout/classregister_item_pay_slip_0", R.layout.classregister_item_pay_slip);
    }
  }

  /**
   * Like InnerLayoutIdLookup, this table is built only when convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }
}
