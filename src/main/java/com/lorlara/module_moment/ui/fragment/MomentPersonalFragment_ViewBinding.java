/*
 * Butter Knife binding for MomentPersonalFragment. It assigns the container, list, refresh layout
 * and status view from the given layout to the fragment's fields, and unbind releases them. The
 * layout must contain every one of the four ids with the matching view type, or construction
 * fails.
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

public class MomentPersonalFragment_ViewBinding implements Unbinder {
  private MomentPersonalFragment target;

  @UiThread
  public MomentPersonalFragment_ViewBinding(MomentPersonalFragment target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws, and the error names the field given in the quoted
    // text.
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
    target.mRvMoment = Utils.findRequiredViewAsType(source, R.id.rv_moment, "field 'mRvMoment'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentPersonalFragment target = this.target;
    // A binding can be unbound only once; the second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled so that it no longer holds views from the old layout.
    target.mRlContainer = null;
    target.mRvMoment = null;
    target.mSmartRefreshLayout = null;
    target.mStatusView = null;
  }
}
