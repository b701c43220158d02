/*
 * Looks up the swipe layout and the photo grid by id in the source view and stores them in
 * HaveToBuyFragment's fields; a lookup fails if its view is missing or has a different type.
 * unbind nulls both fields and the stored target, so a second call throws.
 */
package com.lorlara.module_campsphoto.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlara.module_campsphoto.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HaveToBuyFragment_ViewBinding implements Unbinder {
  private HaveToBuyFragment target;

  @UiThread
  public HaveToBuyFragment_ViewBinding(HaveToBuyFragment target, View source) {
    this.target = target;

    target.mSwipelayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout_photo, "field 'mSwipelayout'", SmartRefreshLayout.class);
    target.mRvPhotoHasBuy = Utils.findRequiredViewAsType(source, R.id.photo_wall_recycler, "field 'mRvPhotoHasBuy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HaveToBuyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipelayout = null;
    target.mRvPhotoHasBuy = null;
  }
}
