/*
 * Fills WatchVideoActivity's player, surface container, cover image and cover frame fields from a
 * source view by id. surface_container is looked up without a type check, and the others must
 * match their class or binding fails. unbind clears the target reference first, then every field,
 * and a second call throws.
 */
package com.lorlara.library_base.ui.activity.media;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.luck.picture.lib.photoview.PhotoView;
import com.lorlara.library_base.R;

public class WatchVideoActivity_ViewBinding implements Unbinder {
  private WatchVideoActivity target;

  @UiThread
  public WatchVideoActivity_ViewBinding(WatchVideoActivity target, View source) {
    this.target = target;

    target.mJZVideoPlayer = Utils.findRequiredViewAsType(source, R.id.watchVideoViewJzvdStd, "field 'mJZVideoPlayer'", WatchVideoViewJzvdStd.class);
    target.mSurfaceContainer = Utils.findRequiredView(source, R.id.surface_container, "field 'mSurfaceContainer'");
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'mPhotoView'", PhotoView.class);
    target.mFlCover = Utils.findRequiredViewAsType(source, R.id.fl_cover, "field 'mFlCover'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchVideoActivity target = this.target;
    // A null target means unbind already ran; mFlCover is then null, which hideVideoCover checks
    // for.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJZVideoPlayer = null;
    target.mSurfaceContainer = null;
    target.mPhotoView = null;
    target.mFlCover = null;
  }
}
