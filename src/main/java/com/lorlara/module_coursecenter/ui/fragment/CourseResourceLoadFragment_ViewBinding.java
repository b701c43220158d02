/*
 * ButterKnife view binding for CourseResourceLoadFragment. The constructor looks up the three
 * views by id in the inflated source and assigns them to the fragment's fields, failing if a view
 * is missing or has the wrong type. unbind sets those fields back to null.
 */
package com.lorlara.module_coursecenter.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lorlara.module_coursecenter.R;

public class CourseResourceLoadFragment_ViewBinding implements Unbinder {
  private CourseResourceLoadFragment target;

  @UiThread
  public CourseResourceLoadFragment_ViewBinding(CourseResourceLoadFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", BridgeWebView.class);
    target.mTbsViewContainer = Utils.findRequiredViewAsType(source, R.id.tbs_container, "field 'mTbsViewContainer'", FrameLayout.class);
    target.mFilePercentProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar_file_percent, "field 'mFilePercentProgressbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseResourceLoadFragment target = this.target;
    // A second call finds target already null and throws, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mTbsViewContainer = null;
    target.mFilePercentProgressbar = null;
  }
}
