/*
 * Connects the three buttons in PictureSelectDialog's layout to its fields and sends their clicks
 * to onViewClicked. The constructor looks up each view, stores it both in the dialog and in a
 * private field, and attaches a debouncing click listener; unbind later undoes those steps. unbind
 * can run once per instance, and afterwards the dialog's button fields are null.
 */
package com.lorlara.library_base.ui.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.R;

public class PictureSelectDialog_ViewBinding implements Unbinder {
  private PictureSelectDialog target;

  private View viewBtnCamera;

  private View viewBtnAlbum;

  private View viewBtnCancel;

  @UiThread
  public PictureSelectDialog_ViewBinding(PictureSelectDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and its description text names
    // the field and method affected.
    view = Utils.findRequiredView(source, R.id.btn_camera, "field 'mBtnCamera' and method 'onViewClicked'");
    target.mBtnCamera = Utils.castView(view, R.id.btn_camera, "field 'mBtnCamera'", TextView.class);
    viewBtnCamera = view;
    // DebouncingOnClickListener drops a click that arrives before it re-enables itself, so quick
    // repeated taps do not all reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_album, "field 'mBtnAlbum' and method 'onViewClicked'");
    target.mBtnAlbum = Utils.castView(view, R.id.btn_album, "field 'mBtnAlbum'", TextView.class);
    viewBtnAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onViewClicked'");
    target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", TextView.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureSelectDialog target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnCamera = null;
    target.mBtnAlbum = null;
    target.mBtnCancel = null;

    viewBtnCamera.setOnClickListener(null);
    viewBtnCamera = null;
    viewBtnAlbum.setOnClickListener(null);
    viewBtnAlbum = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
