/*
 * Maps data-binding layout ids and binding-resource ids for this module, which registers no
 * binding layouts of its own. Both getDataBinder overloads end in null, and getLayoutId searches
 * an empty table. Only BR id 0 has a name. Real bindings are left to the three mappers that
 * collectDependencies returns.
 */
package com.lorlara.module_teacher_placebooking;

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
   * Empty table of layouts whose root view must carry a tag; get on a missing key returns 0, so
   * the tag checks below cannot throw while it stays empty.
   */
  private static final SparseIntArray tagRequired= new SparseIntArray(0);

  @Override
  public String convertBrIdToString(int localId) {
    String localizedName = null;
    // Only id 0 is registered, mapping to "_all"; any other id gives null from the SparseArray.
    localizedName = InnerBrLookup.sKeys.get(localId);
    return localizedName;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // checking tag is disabled by default.
        if (tagRequired.get(layoutId) > 0 && view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
    // No layout here has a binding class, so the result is null for every layoutId.
    return null;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns before views[0] is read, which avoids an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    // checking tag is disabled by default.
    if (tagRequired.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }
  
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map is empty, so an unknown tag gives a null Integer, which the null check turns into
    // the same 0 as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
  
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.lorlara.library_base.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
