/*
 * Binds the face-capture screen into its activity: a camera TextureView, a zoomable PhotoView
 * preview and three icons whose clicks go to onViewClicked. The constructor fails at once on a
 * missing or mistyped view and keeps each clickable view so its listener can be removed later.
 * unbind must be called exactly once.
 */
package com.lorlara.module_teacher_classspace.ui.activity;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.luck.picture.lib.photoview.PhotoView;
import com.lorlara.module_teacher_classspace.R;

public class ClassSpaceFaceActivity_ViewBinding implements Unbinder {
  private ClassSpaceFaceActivity target;

  private View viewIvAlbum;

  private View viewIvTakePhoto;

  private View viewIvSwitchCamera;

  @UiThread
  public ClassSpaceFaceActivity_ViewBinding(final ClassSpaceFaceActivity target, View source) {
    this.target = target;

    View view;
    // The texture view and photo preview are display-only, so they get fields but no listeners.
    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.textureView, "field 'mTextureView'", TextureView.class);
    // The album, shutter and camera-switch icons all route to the same handler, which must branch
    // on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.iv_album, "field 'mIvAlbum' and method 'onViewClicked'");
    target.mIvAlbum = Utils.castView(view, R.id.iv_album, "field 'mIvAlbum'", ImageView.class);
    viewIvAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_take_photo, "field 'mIvTakePhoto' and method 'onViewClicked'");
    target.mIvTakePhoto = Utils.castView(view, R.id.iv_take_photo, "field 'mIvTakePhoto'", ImageView.class);
    viewIvTakePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch_camera, "field 'mIvSwitchCamera' and method 'onViewClicked'");
    target.mIvSwitchCamera = Utils.castView(view, R.id.iv_switch_camera, "field 'mIvSwitchCamera'", ImageView.class);
    viewIvSwitchCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The preview uses the picture library's PhotoView rather than a plain ImageView.
    target.mIvPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'mIvPreview'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassSpaceFaceActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit null listener fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextureView = null;
    target.mIvAlbum = null;
    target.mIvTakePhoto = null;
    target.mIvSwitchCamera = null;
    target.mIvPreview = null;

    // The stored views are used here because the activity's fields were nulled above.
    viewIvAlbum.setOnClickListener(null);
    viewIvAlbum = null;
    viewIvTakePhoto.setOnClickListener(null);
    viewIvTakePhoto = null;
    viewIvSwitchCamera.setOnClickListener(null);
    viewIvSwitchCamera = null;
  }
}
