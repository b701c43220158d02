/*
 * Wires the image page's views to the fragment: the photo view and the page-index text are looked
 * up in the source and stored in the target's fields. Both the photo and the surrounding container
 * get debounced click listeners that call the same onViewClicked. The unbinder keeps the target
 * and both clickable views so that unbind can null the fields and detach the listeners afterwards.
 */
package com.lorlara.camp.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

import uk.co.senab.photoview.PhotoView;

public class ImageFragment$$ViewBinder<T extends ImageFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ImageFragment> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.mPhotoView because unbind nulls that field first and still needs this
     * view to remove its listener.
     */
    private View viewPhoto;

    private View viewImageContainer;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.iv_video, "field 'mPhotoView' and method 'onViewClicked'");
      target.mPhotoView = finder.castView(view, R.id.iv_video, "field 'mPhotoView'");
      viewPhoto = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.tvPageIndex = finder.findRequiredViewAsType(source, R.id.tv_page_index, "field 'tvPageIndex'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_video_image, "method 'onViewClicked'");
      viewImageContainer = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is nulled at the end of unbind, so a second call fails here instead of touching
      // views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPhotoView = null;
      target.tvPageIndex = null;

      viewPhoto.setOnClickListener(null);
      viewPhoto = null;
      viewImageContainer.setOnClickListener(null);
      viewImageContainer = null;

      this.target = null;
    }
  }
}
