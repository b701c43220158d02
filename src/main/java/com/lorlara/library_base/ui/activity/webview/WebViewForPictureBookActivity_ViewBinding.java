/*
 * Binds the picture-book web view activity's views. The constructor looks up the web view, back
 * icon, remark button and stop button in the given root view, stores three of them into the
 * activity's fields, and sends clicks on back, remark and stop to the activity's onViewClicked.
 * unbind reverses this by clearing those fields and removing the listeners, and it works only once
 * per binding.
 */
package com.lorlara.library_base.ui.activity.webview;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lorlara.library_base.R;
import com.lorlara.library_base.ui.widget.view.AttachButton;

public class WebViewForPictureBookActivity_ViewBinding implements Unbinder {
  private WebViewForPictureBookActivity target;

  private View viewIvBack;

  private View viewLnRemark;

  private View viewBtnStop;

  /**
   * Runs on the UI thread; each required lookup throws if the layout lacks the id, naming the
   * field or method in the message.
   */
  @UiThread
  public WebViewForPictureBookActivity_ViewBinding(final WebViewForPictureBookActivity target,
      View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_common, "field 'webView'", BridgeWebView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener drops a click that comes too soon after one it has just handled, so
    // a fast double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_remark, "field 'mLnRemark' and method 'onViewClicked'");
    target.mLnRemark = Utils.castView(view, R.id.ln_remark, "field 'mLnRemark'", AttachButton.class);
    viewLnRemark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The stop button gets no activity field; its view is kept only so that unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_stop, "method 'onViewClicked'");
    viewBtnStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    WebViewForPictureBookActivity target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.ivBack = null;
    target.mLnRemark = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLnRemark.setOnClickListener(null);
    viewLnRemark = null;
    viewBtnStop.setOnClickListener(null);
    viewBtnStop = null;
  }
}
