/*
 * Looks up the nine header, toolbar and list views of the selection list screen and stores them in
 * the activity's fields, with no click handlers attached. bind passes straight to createUnbinder,
 * and the InnerUnbinder constructor performs every lookup against the given source. All nine views
 * must therefore exist in the inflated layout or binding fails. unbind sets each of those fields
 * back to null and can run only once, because it then drops its own target.
 */
package com.lorlara.camp.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

public class CampImgSelectionListActivity$$ViewBinder<T extends CampImgSelectionListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CampImgSelectionListActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Lookups run in a fixed order, and the first required view that is missing or of the wrong
      // type stops binding, leaving the later fields unset.
      target.toolbar = finder.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
      target.appBarLayout = finder.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appBarLayout'", AppBarLayout.class);
      target.collapsingToolbarLayout = finder.findRequiredViewAsType(source, R.id.collapsingtoolbarlayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
      target.rvCampImg = finder.findRequiredViewAsType(source, R.id.rv_camp_img_selection_list, "field 'rvCampImg'", RecyclerView.class);
      target.ivCover = finder.findRequiredViewAsType(source, R.id.iv_item_camp_img_selection_list, "field 'ivCover'", ImageView.class);
      target.tvArea = finder.findRequiredViewAsType(source, R.id.tv_item_camp_img_selection_area, "field 'tvArea'", TextView.class);
      target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_item_camp_img_selection_desc, "field 'tvDesc'", TextView.class);
      target.tvImgCount = finder.findRequiredViewAsType(source, R.id.tv_item_camp_img_selection_count, "field 'tvImgCount'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // After the first unbind the target is null, so a second call throws instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbar = null;
      target.tvTitle = null;
      target.appBarLayout = null;
      target.collapsingToolbarLayout = null;
      target.rvCampImg = null;
      target.ivCover = null;
      target.tvArea = null;
      target.tvDesc = null;
      target.tvImgCount = null;

      // Dropping the target releases the activity and marks this binder as spent.
      this.target = null;
    }
  }
}
