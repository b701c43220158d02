/*
 * Abstract view holder for the note collection screen with eleven views as public final fields: a
 * back button, a search entry, a filter row with its label, a count label, the list in a
 * pull-to-refresh wrapper, a content container and an empty-state panel with text. A subclass
 * finds them in the inflated tree and passes them to the protected constructor in a fixed order,
 * and each field is assigned once.
 */
package com.lorlara.module_study_cloudlesson.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of cloudlesson_note_collect_activity.xml. */
public abstract class CloudlessonNoteCollectActivityBinding extends ViewDataBinding {

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView countText;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final TextView filterText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView searchHintText;

  @NonNull
  public final LinearLayout searchLayout;

  /**
   * Four parameters are LinearLayout and four are TextView, so a reorder still compiles yet binds
   * the wrong views; keep this order matched to the subclass casts.
   */
  protected CloudlessonNoteCollectActivityBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView backButton,
      LinearLayout contentLayout,
      TextView countText,
      LinearLayout emptyLayout,
      TextView emptyText,
      LinearLayout filterLayout,
      TextView filterText,
      RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout,
      TextView searchHintText,
      LinearLayout searchLayout) {
    super(bindingComponent, root, localFieldCount);
    this.backButton = backButton;
    this.contentLayout = contentLayout;
    this.countText = countText;
    this.emptyLayout = emptyLayout;
    this.emptyText = emptyText;
    this.filterLayout = filterLayout;
    this.filterText = filterText;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.searchHintText = searchHintText;
    this.searchLayout = searchLayout;
  }
}
