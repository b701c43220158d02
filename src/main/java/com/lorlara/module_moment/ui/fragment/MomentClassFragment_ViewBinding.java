/*
 * Butter Knife binding for MomentClassFragment. The constructor finds four views in the inflated
 * layout and stores them in the fragment's fields, and unbind later sets those fields to null.
 * Each binding can be unbound only once; a second call throws IllegalStateException.
 */
package com.lorlara.module_moment.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.module_moment.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MomentClassFragment_ViewBinding implements Unbinder {
  private MomentClassFragment target;

  @UiThread
  public MomentClassFragment_ViewBinding(MomentClassFragment target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view has another type, and the quoted field
    // name goes into that error.
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
    target.mRvMoment = Utils.findRequiredViewAsType(source, R.id.rv_moment, "field 'mRvMoment'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentClassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the views, so a repeated unbind is caught by the check above.
    this.target = null;

    target.mRlContainer = null;
    target.mRvMoment = null;
    target.mSmartRefreshLayout = null;
    target.mStatusView = null;
  }
}
