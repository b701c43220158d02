/*
 * Butter Knife binding for AppUpdateDialog. The constructor finds the content, confirm and cancel
 * views in the given root and assigns them to the dialog's fields. Clicks on both buttons are
 * routed through DebouncingOnClickListener to AppUpdateDialog.onClick. unbind clears those fields
 * and both click listeners, and it can run only once.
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

public class AppUpdateDialog_ViewBinding implements Unbinder {
  private AppUpdateDialog target;

  /**
   * Both button views are kept so that unbind can remove their click listeners.
   */
  private View sureView;
  private View cancelView;

  @UiThread
  public AppUpdateDialog_ViewBinding(AppUpdateDialog target, View view) {
    this.target = target;

    target.mTvUpdateContent = Utils
        .findRequiredViewAsType(view, R.id.tv_update_content, "field 'mTvUpdateContent'", ScrollTextView.class);
    // findRequiredView throws if the id is missing from the layout, and the message names the
    // field and method for that error.
    View view1 = Utils.findRequiredView(view, R.id.tv_sure, "field 'mTvSure' and method 'onClick'");
    target.mTvSure = Utils.castView(view1, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    sureView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View view2 = Utils.findRequiredView(view, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = Utils.castView(view2, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    cancelView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppUpdateDialog target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUpdateContent = null;
    target.mTvSure = null;
    target.mTvCancel = null;

    sureView.setOnClickListener(null);
    sureView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
