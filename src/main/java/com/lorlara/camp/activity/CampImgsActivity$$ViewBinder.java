/*
 * Wires CampImgsActivity's views and click handlers. The InnerUnbinder constructor looks up each
 * view by id and assigns it to the activity's field. The download button and the cancel-all and
 * pause-all rows also get a DebouncingOnClickListener that forwards the clicked view to
 * target.clickProcess. Those three views are kept so that unbind can detach their listeners after
 * nulling the fields. unbind throws if it is called twice.
 */
package com.lorlara.camp.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

public class CampImgsActivity$$ViewBinder<T extends com.lorlara.camp.activity.CampImgsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.lorlara.camp.activity.CampImgsActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so that unbind can detach the click listener, since the activity field is set to
     * null separately.
     */
    private View downloadButtonView;

    private View cancelAllView;

    private View pauseAllView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Reused in turn for each of the three clickable views.
      View view;
      target.tvItemCampImgSelectionCount = finder.findRequiredViewAsType(source, R.id.tv_item_camp_img_selection_count, "field 'tvItemCampImgSelectionCount'", TextView.class);
      target.rlCollapsingImage = finder.findRequiredViewAsType(source, R.id.rl_collapsing_image, "field 'rlCollapsingImage'", RelativeLayout.class);
      target.mCoordinatorLayout = finder.findRequiredViewAsType(source, R.id.activity_main, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
      target.tvDownload = finder.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
      target.ivBgBanner = finder.findRequiredViewAsType(source, R.id.iv_bg_banner, "field 'ivBgBanner'", ImageView.class);
      target.ivItemCampImgSelectionList = finder.findRequiredViewAsType(source, R.id.iv_item_camp_img_selection_list, "field 'ivItemCampImgSelectionList'", ImageView.class);
      target.tvItemCampImgSelectionDesc = finder.findRequiredViewAsType(source, R.id.tv_item_camp_img_selection_desc, "field 'tvItemCampImgSelectionDesc'", TextView.class);
      target.toolbar = finder.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
      // One lookup serves both the field and the listener, so the description names both and a
      // missing id reports both.
      view = finder.findRequiredView(source, R.id.btn_camp_img_download, "field 'btnDownload' and method 'clickProcess'");
      // castView casts the found view to the type this assignment expects.
      target.btnDownload = finder.castView(view, R.id.btn_camp_img_download, "field 'btnDownload'");
      downloadButtonView = view;
      // The debouncing listener ignores further clicks until the current one has been handled, so
      // a double tap does not run clickProcess twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          // target is final so the listener can capture it; all three listeners call the same
          // method, which tells them apart by the view passed in.
          target.clickProcess(clickedView);
        }
      });
      target.rvCampImg = finder.findRequiredViewAsType(source, R.id.rv_camp_img, "field 'rvCampImg'", RecyclerView.class);
      target.llDownloadStatus = finder.findRequiredViewAsType(source, R.id.ll_camp_img_download_status, "field 'llDownloadStatus'", LinearLayout.class);
      // Same lookup, cast and listener pattern as the download button.
      view = finder.findRequiredView(source, R.id.ll_camp_img_download_cancel_all, "field 'llCancelAllDownload' and method 'clickProcess'");
      target.llCancelAllDownload = finder.castView(view, R.id.ll_camp_img_download_cancel_all, "field 'llCancelAllDownload'");
      cancelAllView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.clickProcess(clickedView);
        }
      });
      // Same pattern again for the pause-all row.
      view = finder.findRequiredView(source, R.id.ll_camp_img_download_pause_all, "field 'llPauseAllDownload' and method 'clickProcess'");
      target.llPauseAllDownload = finder.castView(view, R.id.ll_camp_img_download_pause_all, "field 'llPauseAllDownload'");
      pauseAllView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.clickProcess(clickedView);
        }
      });
      target.tvPauseOrStartall = finder.findRequiredViewAsType(source, R.id.tv_camp_img_pause_start_all, "field 'tvPauseOrStartall'", TextView.class);
      target.tvDownloadSatus = finder.findRequiredViewAsType(source, R.id.tv_camp_img_download_status, "field 'tvDownloadSatus'", TextView.class);
      target.appBarLayout = finder.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appBarLayout'", AppBarLayout.class);
      target.collapsingToolbarLayout = finder.findRequiredViewAsType(source, R.id.collapsingtoolbarlayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The check comes before any field is touched, so a repeated call changes nothing before it
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvItemCampImgSelectionCount = null;
      target.rlCollapsingImage = null;
      target.mCoordinatorLayout = null;
      target.tvDownload = null;
      target.ivBgBanner = null;
      target.ivItemCampImgSelectionList = null;
      target.tvItemCampImgSelectionDesc = null;
      target.toolbar = null;
      target.tvTitle = null;
      target.btnDownload = null;
      target.rvCampImg = null;
      target.llDownloadStatus = null;
      target.llCancelAllDownload = null;
      target.llPauseAllDownload = null;
      target.tvPauseOrStartall = null;
      target.tvDownloadSatus = null;
      target.appBarLayout = null;
      target.collapsingToolbarLayout = null;

      // Removing the listeners means these views no longer hold the anonymous listeners that
      // capture the target activity.
      downloadButtonView.setOnClickListener(null);
      downloadButtonView = null;
      cancelAllView.setOnClickListener(null);
      cancelAllView = null;
      pauseAllView.setOnClickListener(null);
      pauseAllView = null;

      this.target = null;
    }
  }
}
