/*
 * Gives the write-note screen typed, final references to its twelve views: six image buttons, a
 * bottom bar and an extra-options layout, an input area, two recording labels and a BridgeWebView.
 * A subclass assigns all of them once through the protected constructor.
 */
package com.lorlara.module_study_cloudlesson.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of cloudlesson_write_note_activity.xml. */
public abstract class CloudlessonWriteNoteActivityBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivCollapse;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivFile;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llMore;

  /**
   * The only RelativeLayout here; it comes after the two LinearLayouts and before the text views
   * in the constructor.
   */
  @NonNull
  public final RelativeLayout inputFunc;

  @NonNull
  public final TextView tvRecordTime;

  @NonNull
  public final TextView tvRecordTip;

  @NonNull
  public final BridgeWebView webView;

  /**
   * The parameter order is not alphabetical (ivCollapse, ivRecord, ivMore, ivFile, ivPicture,
   * ivCamera), so a subclass must follow this exact order rather than sorting by name.
   */
  protected CloudlessonWriteNoteActivityBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView ivCollapse,
      ImageView ivRecord,
      ImageView ivMore,
      ImageView ivFile,
      ImageView ivPicture,
      ImageView ivCamera,
      LinearLayout llBottom,
      LinearLayout llMore,
      RelativeLayout inputFunc,
      TextView tvRecordTime,
      TextView tvRecordTip,
      BridgeWebView webView) {
    super(bindingComponent, root, localFieldCount);
    this.ivCollapse = ivCollapse;
    this.ivRecord = ivRecord;
    this.ivMore = ivMore;
    this.ivFile = ivFile;
    this.ivPicture = ivPicture;
    this.ivCamera = ivCamera;
    this.llBottom = llBottom;
    this.llMore = llMore;
    this.inputFunc = inputFunc;
    this.tvRecordTime = tvRecordTime;
    this.tvRecordTip = tvRecordTip;
    this.webView = webView;
  }
}
