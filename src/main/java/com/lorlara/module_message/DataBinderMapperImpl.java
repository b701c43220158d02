/*
 * Maps data-binding ids and layout tags for this module, while the three mappers returned by
 * collectDependencies do the real binding. Both getDataBinder overloads return null on every path
 * that does not throw. The layout-name table is empty, so getLayoutId yields 0 for every tag. The
 * only BR id known here is 0, which maps to "_all".
 */
package com.lorlara.module_message;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * This table is empty, so get(layoutId) returns the default 0 for any id and the tag checks
   * below never throw.
   */
  private static final SparseIntArray tagRequiredLayouts = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.lorlara.library_base.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for any id other than 0.
    return BrIdHolder.idToString.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    if (tagRequiredLayouts.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // no op
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0, the same value an unknown tag gets from the lookup below.
    if (tag == null) {
      return 0;
    }
    Integer tmp = LayoutIdHolder.nameToLayoutId.get(tag);
    return tmp == null ? 0 : tmp;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view[], int layoutId) {
    // A null or empty array returns null before view[0] is read, which would otherwise throw.
    if(view == null || view.length == 0) {
      return null;
    }
    if (tagRequiredLayouts.get(layoutId) > 0) {
      if (view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // no op
    return null;
  }

  private static class BrIdHolder {
    static final SparseArray<String> idToString = new SparseArray<>(1);
    static {
      idToString.put(0, "_all");
    }
  }

  private static class LayoutIdHolder {
    static final HashMap<String, Integer> nameToLayoutId = new HashMap<>(0);
  }
}
