/*
 * Connects WatchImageActivity's container, pager and index label to the views with the matching
 * ids inside the source view, failing at bind time if any id is missing. unbind sets the three
 * fields to null and can run only once.
 */
package com.lorlara.module_message.ui.activity.im;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlara.library_common.widget.viewpager.ViewPagerFixed;
import com.lorlara.module_message.R;

public class WatchImageActivity_ViewBinding implements Unbinder {
  private WatchImageActivity target;

  @UiThread
  public WatchImageActivity_ViewBinding(WatchImageActivity target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", RelativeLayout.class);
    target.mPhotoViewPager = Utils.findRequiredViewAsType(source, R.id.photoViewpager, "field 'mPhotoViewPager'", ViewPagerFixed.class);
    target.tvIndexCount = Utils.findRequiredViewAsType(source, R.id.tv_index_count, "field 'tvIndexCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchImageActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mPhotoViewPager = null;
    target.tvIndexCount = null;
  }
}
