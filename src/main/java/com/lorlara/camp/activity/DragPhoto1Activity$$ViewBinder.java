/*
 * Connects a DragPhoto1Activity to its layout. bind looks up five views in source through the
 * Finder and stores them in the activity's package-visible fields. It also sends clicks on the
 * download row to clickProcess through a debouncing listener. The returned InnerUnbinder holds the
 * target and the clicked view until unbind clears both, so the fields and the listener are
 * released together.
 */
package com.lorlara.camp.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

public class DragPhoto1Activity$$ViewBinder<T extends DragPhoto1Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DragPhoto1Activity> implements Unbinder {
    protected T target;

    private View clickView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup fails with an error naming the field when the id is not in the
      // layout, so a renamed id breaks binding instead of leaving a null field.
      target.vp = finder.findRequiredViewAsType(source, R.id.photoViewpager, "field 'vp'", ViewPager.class);
      target.tvIndexCount = finder.findRequiredViewAsType(source, R.id.tv_item_photoview_currentindex_count, "field 'tvIndexCount'", TextView.class);
      target.ivDownloadIcon = finder.findRequiredViewAsType(source, R.id.iv_item_photoview_download_icon, "field 'ivDownloadIcon'", ImageView.class);
      target.tvDownload = finder.findRequiredViewAsType(source, R.id.tv_item_photoview_download, "field 'tvDownload'", TextView.class);
      // The download row is both a field and a click source, so one lookup serves both, and the
      // view is kept in clickView so unbind can detach its listener.
      View view = finder.findRequiredView(source, R.id.ll_item_photoview_download, "field 'llDownload' and method 'clickProcess'");
      target.llDownload = finder.castView(view, R.id.ll_item_photoview_download, "field 'llDownload'");
      clickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickProcess(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first call sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.vp = null;
      target.tvIndexCount = null;
      target.ivDownloadIcon = null;
      target.tvDownload = null;
      target.llDownload = null;

      clickView.setOnClickListener(null);
      clickView = null;
      this.target = null;
    }
  }
}
