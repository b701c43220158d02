/*
 * Registers this module with Android data binding, though it declares no binding layouts of its
 * own. collectDependencies gives the framework three other modules' mappers, which it consults for
 * layouts this one does not know. Every lookup here falls through: getDataBinder returns null,
 * getLayoutId returns 0, and only BR id 0 has a name.
 */
package com.lorlara.module_trtc;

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
   * This table is empty, so get() returns its default 0 for any layout id and the tag checks below
   * never throw.
   */
  private static final SparseIntArray EMPTY_TAG_IDS = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.lorlara.library_base.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0.
    return BrIdHolder.BR_IDS.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if(EMPTY_TAG_IDS.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gets 0, the same as any tag missing from LAYOUT_IDS.
    if (tag == null) {
      return 0;
    }
    final Integer _result = LayoutIdHolder.LAYOUT_IDS.get(tag);
    return _result == null ? 0 : _result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int  layoutId) {
    // A null or empty array returns null before view[0] is read.
    if (view == null || view.length == 0) {
      return null;
    }
    if (EMPTY_TAG_IDS.get(layoutId) > 0 && view[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  /**
   * Nested holder classes are initialized on first access, so these maps are built only when a
   * lookup first needs them.
   */
  private static class BrIdHolder {
    static final SparseArray<String> BR_IDS = new SparseArray<String>(1);

    static {
      BR_IDS.put(0, "_all");    }
  }

  private static class LayoutIdHolder {
    static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<String, Integer>(0);
  }
}
