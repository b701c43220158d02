/*
 * Binds the notice list activity's list, status view and toolbar to its fields by id, with no
 * click listeners; unbind nulls the three fields and throws if called twice.
 */
package com.lorlara.module_teacher_moment.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.module_teacher_moment.R;

public class MomentMessageListActivity_ViewBinding implements Unbinder {
  private MomentMessageListActivity target;

  @UiThread
  public MomentMessageListActivity_ViewBinding(MomentMessageListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id, so a missing view fails here instead of at
    // first use.
    target.mRvDynamicMessage = Utils.findRequiredViewAsType(source, R.id.rv_dynamic_message, "field 'mRvDynamicMessage'", RecyclerView.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
    target.mCommonToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mCommonToolbar'", CommonToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentMessageListActivity target = this.target;
    // target is cleared right after this check, so the check rejects any second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvDynamicMessage = null;
    target.mStatusView = null;
    target.mCommonToolbar = null;
  }
}
