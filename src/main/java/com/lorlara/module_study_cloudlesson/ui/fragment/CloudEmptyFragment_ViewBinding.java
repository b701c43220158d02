/*
 * Binds the fragment's StatusView from its inflated layout and releases it again; each binding
 * instance can be unbound only once.
 */
package com.lorlara.module_study_cloudlesson.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.module_study_cloudlesson.R;

public final class CloudEmptyFragment_ViewBinding implements Unbinder {
  private CloudEmptyFragment target;

  @UiThread
  public CloudEmptyFragment_ViewBinding(CloudEmptyFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if the view found is not a StatusView.
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
  }

  @Override
  public void unbind() {
    CloudEmptyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any second unbind call fail at the check above.
    this.target = null;

    target.mStatusView = null;
  }
}
