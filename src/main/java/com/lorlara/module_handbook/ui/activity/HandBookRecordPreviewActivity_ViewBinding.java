/*
 * Binds the views of HandBookRecordPreviewActivity from its layout and releases them again: the
 * constructor fills five fields on the activity from the source view, and unbind sets them back to
 * null.
 */
package com.lorlara.module_handbook.ui.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.module_handbook.R;

/**
 * The target is kept only so that unbind can reach the activity's fields, and it is cleared on
 * unbind.
 */
public class HandBookRecordPreviewActivity_ViewBinding implements Unbinder {
  private HandBookRecordPreviewActivity target;

  /**
   * Each lookup requires its view to exist with the given type; the field-name text labels the
   * failure if the layout does not match.
   */
  @UiThread
  public HandBookRecordPreviewActivity_ViewBinding(HandBookRecordPreviewActivity target,
      View source) {
    this.target = target;

    target.mRlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlToolbar'", CommonToolbar.class);
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", BridgeWebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
  }

  /**
   * Nulling target first turns a second unbind into an IllegalStateException instead of a silent
   * repeat.
   */
  @Override
  @CallSuper
  public void unbind() {
    HandBookRecordPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlToolbar = null;
    target.mRlContainer = null;
    target.mWebView = null;
    target.mProgressBar = null;
    target.mStatusView = null;
  }
}
