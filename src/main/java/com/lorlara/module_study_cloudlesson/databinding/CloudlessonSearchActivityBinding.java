/*
 * Exposes the search activity's cancel button, empty-state layout, result list and search box as
 * final fields, filled once by a subclass through the protected constructor.
 */
package com.lorlara.module_study_cloudlesson.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lorlara.library_base.ui.widget.view.SearchView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of cloudlesson_search_activity.xml. */
public abstract class CloudlessonSearchActivityBinding extends ViewDataBinding {

  @NonNull
  public final TextView cancelView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchView searchView;

  /**
   * Views arrive in this fixed order, which the implementing subclass matches when it casts its
   * bindings array; swapping two of them means changing both sides.
   */
  protected CloudlessonSearchActivityBinding(Object bindingComponent, View root, int localFieldCount,
      TextView cancelView,
      LinearLayout emptyLayout,
      RecyclerView recyclerView,
      SearchView searchView) {
    super(bindingComponent, root, localFieldCount);
    this.cancelView = cancelView;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
  }
}
