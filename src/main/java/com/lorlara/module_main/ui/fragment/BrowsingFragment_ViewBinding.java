/*
 * Assigns BrowsingFragment's image field from the screen_img view of the inflated layout, and
 * clears it again on unbind.
 */
package com.lorlara.module_main.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.lorlara.module_main.R;

public class BrowsingFragment_ViewBinding implements Unbinder {
  private BrowsingFragment target;

  @UiThread
  public BrowsingFragment_ViewBinding(BrowsingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not a SubsamplingScaleImageView.
    target.mScreenImg = Utils.findRequiredViewAsType(source, R.id.screen_img, "field 'mScreenImg'", SubsamplingScaleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowsingFragment target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScreenImg = null;
  }
}
