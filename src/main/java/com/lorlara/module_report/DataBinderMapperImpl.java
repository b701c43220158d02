/*
 * Data-binding mapper for this module, through which the framework turns layout tags and BR ids
 * into bindings. The module has no binding layouts of its own, so both getDataBinder overloads end
 * by returning null. collectDependencies hands back three other mappers for the framework to
 * consult.
 */
package com.lorlara.module_report;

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
   * Stays empty, so get returns its default 0 for any layout id, and the tag checks in
   * getDataBinder never throw.
   */
  private static final SparseIntArray requiredTagLayouts;
  static {
    requiredTagLayouts = new SparseIntArray(0);
  }

  public DataBinderMapperImpl() {
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.lorlara.library_base.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Only id 0 has a name, "_all"; SparseArray.get returns null for every other id.
    return BrNames.brNames.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    if(requiredTagLayouts.get(layoutId) > 0) {
      if(view.getTag() == null)
        throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map has no entries, so any non-null tag also ends as 0.
    final Integer tmpVal = LayoutIds.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    // Returns early on null or empty input so that view[0] below is always present.
    if(view == null || view.length == 0)
      return null;
    if(requiredTagLayouts.get(layoutId) > 0) {
      if(view[0].getTag() == null)
        throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  private static class BrNames {
    static final SparseArray<String> brNames = new SparseArray<String>(1);
    static {
      brNames.put(0, "_all");
    }
  }

  private static class LayoutIds {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
