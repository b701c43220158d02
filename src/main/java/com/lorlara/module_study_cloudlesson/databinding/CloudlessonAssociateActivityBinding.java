/*
 * Abstract view holder for the associate screen that exposes eight views as public final fields,
 * so screen code reaches each one directly instead of calling findViewById. A subclass locates the
 * views in the inflated tree and hands them to the protected constructor, which assigns each field
 * exactly once.
 */
package com.lorlara.module_study_cloudlesson.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lorlara.library_base.ui.widget.view.SearchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of cloudlesson_associate_activity.xml. */
public abstract class CloudlessonAssociateActivityBinding extends ViewDataBinding {

  @NonNull
  public final ImageView backView;

  @NonNull
  public final LinearLayout classFilterView;

  @NonNull
  public final TextView classNameText;

  @NonNull
  public final TextView confirmView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ImageView searchButton;

  /**
   * SearchView here is the project's widget from library_base, not the Android framework class of
   * the same name.
   */
  @NonNull
  public final SearchView searchView;

  /**
   * The subclass passes views by position, so this parameter order must match its casts one for
   * one; localFieldCount goes straight to ViewDataBinding.
   */
  protected CloudlessonAssociateActivityBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView backView,
      LinearLayout classFilterView,
      TextView classNameText,
      TextView confirmView,
      RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout,
      ImageView searchButton,
      SearchView searchView) {
    super(bindingComponent, root, localFieldCount);
    this.backView = backView;
    this.classFilterView = classFilterView;
    this.classNameText = classNameText;
    this.confirmView = confirmView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.searchButton = searchButton;
    this.searchView = searchView;
  }
}
