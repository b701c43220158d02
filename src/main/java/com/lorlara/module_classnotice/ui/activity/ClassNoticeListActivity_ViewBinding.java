/*
 * Binds and unbinds the list screen's four view fields. The constructor looks up each view by ID
 * in the given root and casts it, failing if one is missing or of another type. unbind clears the
 * fields and may run only once.
 */
package com.lorlara.module_classnotice.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.module_classnotice.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ClassNoticeListActivity_ViewBinding implements Unbinder {
  private ClassNoticeListActivity target;

  @UiThread
  public ClassNoticeListActivity_ViewBinding(ClassNoticeListActivity target, View source) {
    this.target = target;

    target.mRlToolBar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlToolBar'", CommonToolbar.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
    target.mRvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'mRvMessage'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassNoticeListActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so the views can be freed
    // while the activity object lives on.
    target.mRlToolBar = null;
    target.mStatusView = null;
    target.mRvMessage = null;
    target.mSmartRefreshLayout = null;
  }
}
