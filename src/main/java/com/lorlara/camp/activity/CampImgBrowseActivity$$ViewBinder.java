/*
 * Wires the browse screen's views to the activity's fields and routes clicks on the download text
 * and the delete button to its clickProcess method. bind hands off to createUnbinder, whose
 * InnerUnbinder constructor does every lookup against the source. It keeps the two clickable views
 * so that unbind can detach their listeners. unbind clears every field it set and may run once; a
 * second call throws.
 */
package com.lorlara.camp.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

public class CampImgBrowseActivity$$ViewBinder<T extends CampImgBrowseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CampImgBrowseActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener set on this view.
     */
    private View viewDownload;

    private View viewDelete;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A required lookup fails, naming the quoted field in its message, when the view is missing
      // or has another type.
      target.vp = finder.findRequiredViewAsType(source, R.id.photoViewpager, "field 'vp'", ViewPager.class);
      target.tvIndexCount = finder.findRequiredViewAsType(source, R.id.tv_item_photoview_currentindex_count, "field 'tvIndexCount'", TextView.class);
      // One lookup serves both the field and the click handler, which is why the description names
      // both.
      view = finder.findRequiredView(source, R.id.tv_item_photoview_download, "field 'tvDownload' and method 'clickProcess'");
      target.tvDownload = (TextView) finder.castView(view, R.id.tv_item_photoview_download, "field 'tvDownload'");
      viewDownload = view;
      // Clicks pass through a debouncing listener, so rapid repeat taps do not each reach
      // clickProcess.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickProcess(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ib_camp_comment_img_del, "field 'ibDel' and method 'clickProcess'");
      target.ibDel = (ImageButton) finder.castView(view, R.id.ib_camp_comment_img_del, "field 'ibDel'");
      viewDelete = view;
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
      // A null target means unbind already ran, so clearing again is treated as an error.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.vp = null;
      target.tvIndexCount = null;
      target.tvDownload = null;
      target.ibDel = null;

      // Detaching the listeners drops their references to the activity, which the anonymous
      // classes reach through target.
      viewDownload.setOnClickListener(null);
      viewDownload = null;
      viewDelete.setOnClickListener(null);
      viewDelete = null;

      this.target = null;
    }
  }
}
