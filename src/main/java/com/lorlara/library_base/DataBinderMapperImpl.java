/*
 * Resolves data binding classes for this module's six layouts. A layout resource id is first
 * turned into a local number from 1 to 6. The root view's tag is then checked against the expected
 * "layout/<name>_0" string before the matching binding is built, and a wrong tag throws instead of
 * giving a binding for the wrong layout. getLayoutId runs the same relation backwards, from tag to
 * resource id, and collectDependencies lists two further mappers for layouts this one does not
 * know.
 */
package com.lorlara.library_base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlara.library_base.databinding.ActivityBrowsingBindingImpl;
import com.lorlara.library_base.databinding.ClassregisterDialogQrcodeBindingImpl;
import com.lorlara.library_base.databinding.DialogFragmentCommonAlertBindingImpl;
import com.lorlara.library_base.databinding.ItemBrowsingImageBindingImpl;
import com.lorlara.library_base.databinding.ItemClassSingleSelectBindingImpl;
import com.lorlara.library_base.databinding.LayoutBaseContentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps each layout resource id to a local case number; ids not added here read back as 0 from
   * get, which the methods below treat as unknown.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(6);

  static {
    layoutIds.put(com.lorlara.library_base.R.layout.activity_browsing, 1);
    layoutIds.put(com.lorlara.library_base.R.layout.classregister_dialog_qrcode, 2);
    layoutIds.put(com.lorlara.library_base.R.layout.dialog_fragment_common_alert, 3);
    layoutIds.put(com.lorlara.library_base.R.layout.item_browsing_image, 4);
    layoutIds.put(com.lorlara.library_base.R.layout.item_class_single_select, 5);
    layoutIds.put(com.lorlara.library_base.R.layout.layout_base_content, 6);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, the id of item_browsing_image yields 4, so the view's tag must be
    // "layout/item_browsing_image_0"; any other tag reaches that case's IllegalArgumentException.
    int localizedLayoutId = layoutIds.get(layoutId);
    // A result of 0 means the layout is not one of the six, and the method falls through to return
    // null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is needed to pick and verify the binding, so a known layout whose view has no tag
      // is rejected outright instead of yielding null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_browsing_0".equals(tag)) {
            return new ActivityBrowsingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_browsing is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/classregister_dialog_qrcode_0".equals(tag)) {
            return new ClassregisterDialogQrcodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for classregister_dialog_qrcode is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/dialog_fragment_common_alert_0".equals(tag)) {
            return new DialogFragmentCommonAlertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_common_alert is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/item_browsing_image_0".equals(tag)) {
            return new ItemBrowsingImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_browsing_image is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/item_class_single_select_0".equals(tag)) {
            return new ItemClassSingleSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_class_single_select is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/layout_base_content_0".equals(tag)) {
            return new LayoutBaseContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_base_content is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty or missing array gives null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only the first view's tag is checked; none of the six cases is built from an array, so for
    // known layouts the result is still null unless the tag is missing.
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
    // This reverses the tag check above: a tag such as "layout/activity_browsing_0" gives the
    // activity_browsing resource id, while null or an unknown tag gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is known, naming "_all"; any other id reads as null from the sparse array.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // These mappers, from the data binding base adapters and a second library, cover layouts
    // outside this module.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Each table sits in a nested class, so it is filled only when its lookup first touches that
   * class.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_browsing_0", com.lorlara.library_base.R.layout.activity_browsing);
      sKeys.put("layout/classregister_dialog_qrcode_0", com.lorlara.library_base.R.layout.classregister_dialog_qrcode);
      sKeys.put("layout/dialog_fragment_common_alert_0", com.lorlara.library_base.R.layout.dialog_fragment_common_alert);
      sKeys.put("layout/item_browsing_image_0", com.lorlara.library_base.R.layout.item_browsing_image);
      sKeys.put("layout/item_class_single_select_0", com.lorlara.library_base.R.layout.item_class_single_select);
      sKeys.put("layout/layout_base_content_0", com.lorlara.library_base.R.layout.layout_base_content);
    }
  }
}
