/*
 * Abstract view holder for the lately screen's three views: an empty-state container, a
 * RecyclerView and its SmartRefreshLayout wrapper, fixed in public final fields by the protected
 * constructor.
 */
package com.lorlara.module_study_cloudlesson.databinding;

import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of cloudlesson_lately_activity.xml. */
public abstract class CloudlessonLatelyActivityBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * A subclass passes the views in slot order, emptyView, recyclerView, refreshLayout, and the
   * types must match those casts.
   */
  protected CloudlessonLatelyActivityBinding(Object bindingComponent, View root, int localFieldCount,
      LinearLayout emptyView,
      RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout) {
    super(bindingComponent, root, localFieldCount);
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }
}
