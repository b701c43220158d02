/*
 * Finds the web view, the TBS container and the progress bar in the inflated layout and assigns
 * them to the fragment's fields, then nulls them on unbind. findRequiredViewAsType throws if an id
 * is missing or its view is of another type.
 */
package com.lorlara.module_teacher_coursecenter.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lorlara.module_teacher_coursecenter.R;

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
    // Clearing target first makes a second unbind throw, rather than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mTbsViewContainer = null;
    target.mFilePercentProgressbar = null;
  }
}
