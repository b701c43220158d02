package com.lorlara.library_base.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of CommonAlertFragment, under the field names its callers use: b the divider between
 * the buttons, c cancel, d confirm, e the content, f the title.
 */
public abstract class DialogFragmentCommonAlertBinding extends ViewDataBinding {

  /**
   * Arguments come from bindings[1] to bindings[5] of the Impl in this order. Four are TextViews,
   * so reordering these parameters without the casts swaps views with no error.
   */
  protected DialogFragmentCommonAlertBinding(Object bindingComponent, View root, int localFieldCount,
      View b,
      TextView c,
      TextView d,
      TextView e,
      TextView f) {
    super(bindingComponent, root, localFieldCount);
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
  }

  @NonNull
  public final View b;

  @NonNull
  public final TextView c;

  @NonNull
  public final TextView d;

  @NonNull
  public final TextView e;

  @NonNull
  public final TextView f;
}
