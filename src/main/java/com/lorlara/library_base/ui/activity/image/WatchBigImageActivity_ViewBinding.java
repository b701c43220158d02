/*
 * Fills the five view fields of a WatchBigImageActivity from a source view by id, and clears them
 * again. Utils.findRequiredViewAsType fails at bind time when an id is absent or its view is not
 * the stated type, so a layout change shows up at once instead of as a later null field. unbind
 * must come after construction and may run only once.
 */
package com.lorlara.library_base.ui.activity.image;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlara.library_base.R;
import com.lorlara.library_common.widget.viewpager.ViewPagerFixed;

public class WatchBigImageActivity_ViewBinding implements Unbinder {
  private WatchBigImageActivity target;

  @UiThread
  public WatchBigImageActivity_ViewBinding(WatchBigImageActivity target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", RelativeLayout.class);
    target.mPhotoViewPager = Utils.findRequiredViewAsType(source, R.id.photoViewpager, "field 'mPhotoViewPager'", ViewPagerFixed.class);
    target.tvIndexCount = Utils.findRequiredViewAsType(source, R.id.tv_index_count, "field 'tvIndexCount'", TextView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    target.ivSave = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'ivSave'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchBigImageActivity target = this.target;
    // target doubles as the bound flag: it is nulled before the fields, so a second unbind throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mPhotoViewPager = null;
    target.tvIndexCount = null;
    target.tvDownload = null;
    target.ivSave = null;
  }
}
