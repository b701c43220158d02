/*
 * Maps this module's two data-binding layouts to their generated binding classes and back.
 * getDataBinder turns a layout resource id into a local index through layoutIds, checks the root
 * view's tag against the expected tag string, and builds the matching binding. getLayoutId goes
 * the other way, from tag to resource id. Layouts not listed here yield null or 0, and
 * collectDependencies names the mappers of the libraries this module depends on.
 */
package com.lorlara.module_user;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlara.module_user.databinding.UserActivityAccountCloseBindingImpl;
import com.lorlara.module_user.databinding.UserItemAccountReasonBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a resource id to local index 1 or 2; SparseIntArray.get returns 0 for an absent key,
   * which the lookups below read as "not in this module".
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(R.layout.user_activity_account_close, 1);
    layoutIds.put(R.layout.user_item_account_reason, 2);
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
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: a layout from another module is absent here, gets 0, skips the if and returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A null tag fails before the switch with a RuntimeException, while a tag that is present
      // but different fails inside the case with IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/user_activity_account_close_0".equals(tag)) {
            return new UserActivityAccountCloseBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_account_close is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/user_item_account_reason_0".equals(tag)) {
            return new UserItemAccountReasonBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_item_account_reason is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gets null from the map and so returns 0, the same value as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so once the first view's tag is present every path still ends in
      // null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, and SparseArray.get gives null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Because this map sits in a nested holder class, it is built only when getLayoutId first
     * touches it.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/user_activity_account_close_0", com.lorlara.module_user.R.layout.user_activity_account_close);
      sKeys.put("layout/user_item_account_reason_0", com.lorlara.module_user.R.layout.user_item_account_reason);
    }
  }
}
