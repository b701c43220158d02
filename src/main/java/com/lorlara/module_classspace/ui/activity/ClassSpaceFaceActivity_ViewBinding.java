/*
 * Looks up the face screen's preview, camera texture and three buttons inside source and stores
 * them in the activity's fields. Album, shutter and switch-camera taps go through one shared click
 * listener to onViewClicked, which tells them apart by the view passed in. unbind reverses both
 * the field assignments and the listeners.
 */
package com.lorlara.module_classspace.ui.activity;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.luck.picture.lib.photoview.PhotoView;
import com.lorlara.module_classspace.R;

/**
 * Binds the camera, album and preview views of a ClassSpaceFaceActivity and routes the three
 * buttons to onViewClicked.
 */
public class ClassSpaceFaceActivity_ViewBinding implements Unbinder {
  private ClassSpaceFaceActivity target;

  /**
   * Each button is also kept here so unbind can still detach its listener after the activity
   * fields are nulled.
   */
  private View viewIvAlbum;

  private View viewIvTakePhoto;

  private View viewIvSwitchCamera;

  @UiThread
  public ClassSpaceFaceActivity_ViewBinding(final ClassSpaceFaceActivity target, View source) {
    this.target = target;
    // DebouncingOnClickListener drops taps that arrive while an earlier one is still being
    // handled, so rapid repeated taps on these buttons do not each reach onViewClicked.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    };
    target.mIvPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'mIvPreview'", PhotoView.class);
    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.texture_view, "field 'mTextureView'", TextureView.class);
    target.mIvAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'mIvAlbum' and method 'onViewClicked'", ImageView.class);
    viewIvAlbum = target.mIvAlbum;
    viewIvAlbum.setOnClickListener(click);
    target.mIvTakePhoto = Utils.findRequiredViewAsType(source, R.id.iv_take_photo, "field 'mIvTakePhoto' and method 'onViewClicked'", ImageView.class);
    viewIvTakePhoto = target.mIvTakePhoto;
    viewIvTakePhoto.setOnClickListener(click);
    target.mIvSwitchCamera = Utils.findRequiredViewAsType(source, R.id.iv_switch_camera, "field 'mIvSwitchCamera' and method 'onViewClicked'", ImageView.class);
    viewIvSwitchCamera = target.mIvSwitchCamera;
    viewIvSwitchCamera.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassSpaceFaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPreview = null;
    target.mTextureView = null;
    target.mIvAlbum = null;
    target.mIvTakePhoto = null;
    target.mIvSwitchCamera = null;

    // Detaching the listeners drops their captured reference to target, so the activity is not
    // kept reachable through the views.
    viewIvAlbum.setOnClickListener(null);
    viewIvAlbum = null;
    viewIvTakePhoto.setOnClickListener(null);
    viewIvTakePhoto = null;
    viewIvSwitchCamera.setOnClickListener(null);
    viewIvSwitchCamera = null;
  }
}
