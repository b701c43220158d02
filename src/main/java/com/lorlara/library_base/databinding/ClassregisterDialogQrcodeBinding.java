/*
 * Declares the four views of the QR-code dialog as public final fields. The generated
 * implementation fills them from binding slots 1 to 4, in constructor parameter order.
 */
package com.lorlara.library_base.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of QrCodeDialog; the layout binds no variables.
 */
public abstract class ClassregisterDialogQrcodeBinding extends ViewDataBinding {

  /**
   * The parameter order must match the casts in ClassregisterDialogQrcodeBindingImpl: ivQr,
   * tvName, tvTime, ivClose.
   */
  protected ClassregisterDialogQrcodeBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView ivQr,
      TextView tvName,
      TextView tvTime,
      ImageView ivClose) {
    super(bindingComponent, root, localFieldCount);
    this.ivQr = ivQr;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.ivClose = ivClose;
  }

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ImageView ivClose;
}
