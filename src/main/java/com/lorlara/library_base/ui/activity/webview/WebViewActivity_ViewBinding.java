/*
 * Binds a WebViewActivity layout: the constructor fills the activity's toolbar, container, bridge
 * web view, progress bar, title, error view and button fields from the source view. It also
 * attaches click listeners to the return, close and share image buttons and to the share text, and
 * all of them forward to the activity's onViewClicked. unbind undoes this once by nulling the
 * fields and removing the four listeners, and calling it again throws.
 */
package com.lorlara.library_base.ui.activity.webview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lorlara.library_base.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View viewBtnReturn;

  private View viewBtnClose;

  private View viewBtnShare;

  /**
   * Holds the share text view, the only clickable view here that is a TextView rather than an
   * ImageView; unbind needs this reference to remove its listener.
   */
  private View viewTvShare;

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.mRlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlToolbar'", RelativeLayout.class);
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
    // The web view is looked up as a BridgeWebView from the jsbridge library, so the layout's
    // webView element must be of that class and not a plain WebView, or the typed lookup fails.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", BridgeWebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_return, "field 'mBtnReturn' and method 'onViewClicked'");
    target.mBtnReturn = Utils.castView(view, R.id.btn_return, "field 'mBtnReturn'", ImageView.class);
    viewBtnReturn = view;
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
    // Sharing has two views, the image button above and this text, and both go to the same
    // handler, so the activity may receive either view for a share click.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'mTvShare' and method 'onViewClicked'");
    target.mTvShare = Utils.castView(view, R.id.tv_share, "field 'mTvShare'", TextView.class);
    viewTvShare = view;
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
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before clearing the fields makes any later unbind call fail at the check
    // above.
    this.target = null;

    target.mRlToolbar = null;
    target.mRlContainer = null;
    target.mWebView = null;
    target.mProgressBar = null;
    target.mBtnReturn = null;
    target.mBtnClose = null;
    target.mTvTitle = null;
    target.mLnErrorView = null;
    target.mBtnShare = null;
    target.mTvShare = null;

    // Removing the listeners matters because each anonymous listener holds the activity, so the
    // views would otherwise keep it reachable.
    viewBtnReturn.setOnClickListener(null);
    viewBtnReturn = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
  }
}
