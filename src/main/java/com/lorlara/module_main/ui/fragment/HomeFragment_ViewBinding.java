/*
 * Looks up HomeFragment's web view, root layout and status view in the inflated layout and assigns
 * them to its fields, then sets all three back to null on unbind. Each lookup is required, so a
 * missing id or a view of the wrong type fails when binding.
 */
package com.lorlara.module_main.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.module_main.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // The three lookups have no order dependency on one another, and each one only writes its own
    // field.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", BridgeWebView.class);
    target.mRlRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRlRootView'", RelativeLayout.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Because target is cleared before the fields are nulled, any later unbind call throws instead
    // of running a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mRlRootView = null;
    target.mStatusView = null;
  }
}
