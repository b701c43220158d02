/*
 * Supplies the data-binding lookups for this module and delegates everything else to three library
 * mappers returned by collectDependencies. Its own tables hold no layouts, so getLayoutId always
 * returns 0 and both getDataBinder overloads return null. The only binding id it knows is 0, named
 * "_all".
 */
package com.lorlara.module_main;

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
   * Empty and never filled here, so the tag checks below always read a count of 0.
   */
  private static final SparseIntArray requiredTagIds= new SparseIntArray(0);

  private static class LayoutIdHolder {
    static final HashMap<String, Integer> layoutIds= new HashMap<String, Integer>(0);
  }

  private static class BrIdHolder {
    static final SparseArray<String> brIds=new SparseArray<>(1);
    static {
      brIds.put(0, "_all");
    }
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result=new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.lorlara.library_base.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The lookup falls back to 0 for an unknown layout id, so with an empty table the exception
    // cannot be reached.
    int tag_size = requiredTagIds.get(layoutId, 0);
    if (tag_size > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Gives "_all" for 0 and null for any other id, since SparseArray returns null for a missing
    // key.
    return BrIdHolder.brIds.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Guards against a null or empty array before views[0] is read.
    if (views != null && views.length != 0) {
      int tag_size = requiredTagIds.get(layoutId, 0);
      if (tag_size > 0 && views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
