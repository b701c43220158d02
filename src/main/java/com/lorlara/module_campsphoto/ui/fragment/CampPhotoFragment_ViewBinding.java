/*
 * Copies views from the inflated CampPhotoFragment layout into the fragment's fields and clears
 * them again on unbind. The constructor looks up each view by id in the source view, and each
 * lookup fails if the view is missing or has a different type.
 */
package com.lorlara.module_campsphoto.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.view.SearchView;
import com.lorlara.module_campsphoto.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CampPhotoFragment_ViewBinding implements Unbinder {
  private CampPhotoFragment target;

  @UiThread
  public CampPhotoFragment_ViewBinding(CampPhotoFragment target, View source) {
    this.target = target;

    target.mSwipelayoutCampPhoto = Utils.findRequiredViewAsType(source, R.id.swipe_layout_photo, "field 'mSwipelayoutCampPhoto'", SmartRefreshLayout.class);
    target.rvCampImg = Utils.findRequiredViewAsType(source, R.id.rv_camp_img_selection_list, "field 'rvCampImg'", RecyclerView.class);
    target.mRelaSearch = Utils.findRequiredViewAsType(source, R.id.rela_search, "field 'mRelaSearch'", FrameLayout.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", SearchView.class);
    // Looked up without a type, so mView stays a plain View and no cast check is made.
    target.mView = Utils.findRequiredView(source, R.id.view_alpha, "field 'mView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CampPhotoFragment target = this.target;
    // The target is nulled right after this check, so each binding can be unbound only once and a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipelayoutCampPhoto = null;
    target.rvCampImg = null;
    target.mRelaSearch = null;
    target.mSearchView = null;
    target.mView = null;
  }
}
