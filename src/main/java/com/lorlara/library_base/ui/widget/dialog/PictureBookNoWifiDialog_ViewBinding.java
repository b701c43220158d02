/*
 * Fills PictureBookNoWifiDialog's three text view fields from a source view. It also routes clicks
 * on the back and refresh images to the dialog's onClick(View). unbind clears the fields and both
 * listeners, and can succeed only once.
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
import com.lorlara.library_common.widget.textview.ScrollTextView;

public class PictureBookNoWifiDialog_ViewBinding implements Unbinder {
  private PictureBookNoWifiDialog target;

  private View backView;

  private View refreshView;

  @UiThread
  public PictureBookNoWifiDialog_ViewBinding(final PictureBookNoWifiDialog target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if its id is missing from source, naming the field or method
    // in the message.
    target.mTvUpdateContent = Utils.findRequiredViewAsType(source, R.id.tv_update_content, "field 'mTvUpdateContent'", ScrollTextView.class);
    target.mTvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    // The back and refresh images have no fields. Only the views are kept, so unbind can clear
    // their listeners.
    view = Utils.findRequiredView(source, R.id.iv_network_back, "method 'onClick'");
    backView = view;
    // Both debounced listeners call the same onClick(View), which branches on the clicked view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_network_refresh, "method 'onClick'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureBookNoWifiDialog target = this.target;
    // A second unbind() throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUpdateContent = null;
    target.mTvSure = null;
    target.mTvCancel = null;

    backView.setOnClickListener(null);
    backView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
