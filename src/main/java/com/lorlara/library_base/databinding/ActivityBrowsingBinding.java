package com.lorlara.library_base.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The browsing page layout; it binds no variables and exposes no views.
 */
public abstract class ActivityBrowsingBinding extends ViewDataBinding {

  /**
   * The Impl passes 0, as the layout has no observable fields to track.
   */
  protected ActivityBrowsingBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
