/*
 * Ties ClassMomentCanPublicDialog to its inflated views. The constructor finds tv_know in the
 * given source view, stores it in the dialog's mTvKnow and sends its clicks to the dialog's
 * onClick through a debouncing listener. unbind undoes this and may run only once.
 */
package com.lorlara.module_moment.ui.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_moment.R;

public class ClassMomentCanPublicDialog_ViewBinding implements Unbinder {
  private ClassMomentCanPublicDialog target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View viewTvKnow;

  @UiThread
  public ClassMomentCanPublicDialog_ViewBinding(final ClassMomentCanPublicDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing, and the text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.tv_know, "field 'mTvKnow' and method 'onClick'");
    target.mTvKnow = Utils.castView(view, R.id.tv_know, "field 'mTvKnow'", StateButton.class);
    viewTvKnow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassMomentCanPublicDialog target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvKnow = null;

    viewTvKnow.setOnClickListener(null);
    viewTvKnow = null;
  }
}
