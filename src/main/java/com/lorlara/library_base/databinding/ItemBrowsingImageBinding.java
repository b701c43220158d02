package com.lorlara.library_base.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * One image of the browsing page; it binds no variables and exposes no views.
 */
public abstract class ItemBrowsingImageBinding extends ViewDataBinding {

  /**
   * The Impl passes 0, as the layout has no observable fields to track.
   */
  protected ItemBrowsingImageBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
