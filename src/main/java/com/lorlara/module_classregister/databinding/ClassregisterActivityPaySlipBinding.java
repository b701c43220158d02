/*
 * Typed view holder for the payslip layout. The constructor receives the RecyclerView and
 * StatusView already found in the layout and keeps them as final public fields, so callers use
 * them directly without an id lookup.
 */
package com.lorlara.module_classregister.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.lorlara.library_base.ui.widget.statusview.StatusView;

/**
 * Views of PaySlipActivity: the payslip list and its status page.
 */
public abstract class ClassregisterActivityPaySlipBinding extends ViewDataBinding {

  protected ClassregisterActivityPaySlipBinding(Object bindingComponent, View root, int localFieldCount,
      RecyclerView recyclerView,
      StatusView statusView) {
    super(bindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
    this.statusView = statusView;
  }

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StatusView statusView;
}
