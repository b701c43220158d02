/*
 * Fills CloudWriteNoteFragment's web view, root layout, title and empty-text fields from its
 * inflated layout and nulls them on unbind. Binding must follow inflation, and each binding
 * instance can be unbound only once.
 */
package com.lorlara.module_study_cloudlesson.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lorlara.module_study_cloudlesson.R;

public final class CloudWriteNoteFragment_ViewBinding implements Unbinder {
  private CloudWriteNoteFragment target;

  @UiThread
  public CloudWriteNoteFragment_ViewBinding(CloudWriteNoteFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, so the layout must
    // contain all four views.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", BridgeWebView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    CloudWriteNoteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once the target is cleared, any later unbind call throws.
    this.target = null;

    target.mWebView = null;
    target.rootView = null;
    target.tvTitle = null;
    target.tvEmpty = null;
  }
}
