/*
 * Connects MultiItemSelectDialog's annotated fields and its cancel handler to views found under a
 * source view, and undoes this once in unbind.
 */
package com.lorlara.library_base.ui.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.R;

public class MultiItemSelectDialog_ViewBinding implements Unbinder {
  private MultiItemSelectDialog target;

  private View btnCancelView;

  @UiThread
  public MultiItemSelectDialog_ViewBinding(final MultiItemSelectDialog target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if its id is absent from source, with the field name in the
    // message.
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", TextView.class);
    // Kept so unbind can remove the click listener.
    btnCancelView = view;
    // The debouncing wrapper drops rapid repeat clicks and forwards the rest to the dialog's
    // onClick().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiItemSelectDialog target = this.target;
    // A second unbind() throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.mBtnCancel = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
