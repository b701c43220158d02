/*
 * Holds typed references to the views of the base content layout as public final fields. The
 * generated subclass pulls each view out of the inflated tree and passes it in once through the
 * constructor. The layout binds no data, so callers use these fields only to reach the title bar,
 * the reload text and the empty views.
 */
package com.lorlara.library_base.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;

/**
 * Frame of BaseVMActivity: the title bar, the offline view and the empty view; the page content
 * is added to llContent (the root) below the title bar.
 */
public abstract class LayoutBaseContentBinding extends ViewDataBinding {

  /**
   * The views after localFieldCount arrive in the subclass's slot order, root first, so reordering
   * them here needs the same change to the casts in the subclass.
   */
  protected LayoutBaseContentBinding(Object bindingComponent, View root, int localFieldCount,
      RelativeLayout llContent,
      CommonToolbar titleBar,
      LinearLayout llNotNetwork,
      TextView tvReload,
      LinearLayout emptyLayout,
      ImageView emptyImage,
      TextView emptyText,
      TextView emptyActionView) {
    super(bindingComponent, root, localFieldCount);
    this.llContent = llContent;
    this.titleBar = titleBar;
    this.llNotNetwork = llNotNetwork;
    this.tvReload = tvReload;
    this.emptyLayout = emptyLayout;
    this.emptyImage = emptyImage;
    this.emptyText = emptyText;
    this.emptyActionView = emptyActionView;
  }

  @NonNull
  public final RelativeLayout llContent;

  @NonNull
  public final CommonToolbar titleBar;

  @NonNull
  public final LinearLayout llNotNetwork;

  @NonNull
  public final TextView tvReload;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView emptyActionView;
}
