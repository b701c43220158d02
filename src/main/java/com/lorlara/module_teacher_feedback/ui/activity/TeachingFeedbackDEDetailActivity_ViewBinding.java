/*
 * Connects the activity's view fields to views found under a given root and routes clicks on the
 * return, close and more buttons to onViewClicked. The constructor looks up each id as a required
 * view, so a layout missing any of them fails at binding time. The three button views are kept so
 * that unbind can detach their listeners. unbind nulls every bound field and may run only once for
 * each binding.
 */
package com.lorlara.module_teacher_feedback.ui.activity;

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
import com.lorlara.module_teacher_feedback.R;

public class TeachingFeedbackDEDetailActivity_ViewBinding implements Unbinder {
  private TeachingFeedbackDEDetailActivity target;

  private View btnReturnView;

  private View btnCloseView;

  private View btnMoreView;

  @UiThread
  public TeachingFeedbackDEDetailActivity_ViewBinding(final TeachingFeedbackDEDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", BridgeWebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_return, "field 'mBtnReturn' and method 'onViewClicked'");
    target.mBtnReturn = Utils.castView(view, R.id.btn_return, "field 'mBtnReturn'", ImageView.class);
    btnReturnView = view;
    // The debouncing listener drops a click that follows another too closely before it calls
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onViewClicked'");
    target.mBtnClose = Utils.castView(view, R.id.btn_close, "field 'mBtnClose'", ImageView.class);
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLnErrorView = Utils.findRequiredViewAsType(source, R.id.ln_error, "field 'mLnErrorView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'mBtnMore' and method 'onViewClicked'");
    target.mBtnMore = Utils.castView(view, R.id.btn_more, "field 'mBtnMore'", ImageView.class);
    btnMoreView = view;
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
    TeachingFeedbackDEDetailActivity target = this.target;
    // target doubles as the bound marker: after the first unbind it is null, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlContainer = null;
    target.mWebView = null;
    target.mProgressBar = null;
    target.mBtnReturn = null;
    target.mBtnClose = null;
    target.mTvTitle = null;
    target.mLnErrorView = null;
    target.mBtnMore = null;

    // Removing the click listeners means the buttons no longer hold references to the activity
    // after unbinding.
    btnReturnView.setOnClickListener(null);
    btnReturnView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
  }
}
