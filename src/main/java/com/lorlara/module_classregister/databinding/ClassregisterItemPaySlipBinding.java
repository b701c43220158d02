/*
 * Typed handle to the four text views of one payslip row; the implementing subclass locates them
 * and hands them to the constructor, and with no binding variables the row's texts are set through
 * these public fields.
 */
package com.lorlara.module_classregister.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * A payslip row of PaySlipAdapter.
 */
public abstract class ClassregisterItemPaySlipBinding extends ViewDataBinding {

  protected ClassregisterItemPaySlipBinding(Object bindingComponent, View root, int localFieldCount,
      TextView title,
      TextView sendTime,
      TextView createUserName,
      TextView signStatus) {
    super(bindingComponent, root, localFieldCount);
    this.title = title;
    this.sendTime = sendTime;
    this.createUserName = createUserName;
    this.signStatus = signStatus;
  }

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView sendTime;

  @NonNull
  public final TextView createUserName;

  @NonNull
  public final TextView signStatus;
}
