/*
 * Holds typed, final references to the four views of the report layout, set once by a subclass
 * through the protected constructor, so callers reach them without looking views up by id.
 */
package com.lorlara.module_study_cloudlesson.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of cloudlesson_report_activity.xml. */
public abstract class CloudlessonReportActivityBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout btnSelectSemester;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvSemester;

  @NonNull
  public final BridgeWebView webView;

  /**
   * The subclass must pass the views in this parameter order; the local field count goes straight
   * to ViewDataBinding.
   */
  protected CloudlessonReportActivityBinding(Object bindingComponent, View root, int localFieldCount,
      LinearLayout btnSelectSemester,
      ImageView ivBack,
      TextView tvSemester,
      BridgeWebView webView) {
    super(bindingComponent, root, localFieldCount);
    this.btnSelectSemester = btnSelectSemester;
    this.ivBack = ivBack;
    this.tvSemester = tvSemester;
    this.webView = webView;
  }
}
