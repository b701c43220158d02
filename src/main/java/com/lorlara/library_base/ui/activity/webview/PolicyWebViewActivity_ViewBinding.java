/*
 * Wires the views of a PolicyWebViewActivity layout into that activity's fields and sends clicks
 * on its return, close and share buttons to the activity's single onViewClicked handler. The
 * constructor looks up each view by id under the given source view, so it must run before the
 * activity uses those fields. unbind reverses this by clearing the fields and listeners, and it
 * may be called only once.
 */
package com.lorlara.library_base.ui.activity.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.R;

public class PolicyWebViewActivity_ViewBinding implements Unbinder {
  private PolicyWebViewActivity target;

  /**
   * Each of these holds the clickable view itself, apart from the typed field on the target, so
   * unbind can still detach its listener after the target's fields are nulled.
   */
  private View viewBtnReturn;

  private View viewBtnClose;

  private View viewBtnShare;

  @UiThread
  public PolicyWebViewActivity_ViewBinding(final PolicyWebViewActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once if the id is missing under source or the view is not of the
    // expected type, so a layout without any of these ids cannot be bound.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    // The description names both the field and the click method, so a failed lookup can report why
    // this view was needed.
    view = Utils.findRequiredView(source, R.id.btn_return, "field 'mBtnReturn' and method 'onViewClicked'");
    target.mBtnReturn = Utils.castView(view, R.id.btn_return, "field 'mBtnReturn'", ImageView.class);
    viewBtnReturn = view;
    // The debouncing listener drops a repeat click that arrives in quick succession, and it passes
    // the clicked view on so the shared handler can tell the buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onViewClicked'");
    target.mBtnClose = Utils.castView(view, R.id.btn_close, "field 'mBtnClose'", ImageView.class);
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLnErrorView = Utils.findRequiredViewAsType(source, R.id.ln_error, "field 'mLnErrorView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'mBtnShare' and method 'onViewClicked'");
    target.mBtnShare = Utils.castView(view, R.id.btn_share, "field 'mBtnShare'", ImageView.class);
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PolicyWebViewActivity target = this.target;
    // The target is cleared before anything else, so a second unbind stops at this check and
    // throws instead of touching views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
    target.mBtnReturn = null;
    target.mBtnClose = null;
    target.mTvTitle = null;
    target.mLnErrorView = null;
    target.mBtnShare = null;

    viewBtnReturn.setOnClickListener(null);
    viewBtnReturn = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
  }
}
