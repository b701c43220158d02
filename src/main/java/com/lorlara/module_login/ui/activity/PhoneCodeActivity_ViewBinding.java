/*
 * Binds PhoneCodeActivity's close button and list into its fields and sends close taps through a
 * debouncing listener to the no-argument onViewClicked. unbind clears both fields and the
 * listener, and throws if called a second time.
 */
package com.lorlara.module_login.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.module_login.R;

public class PhoneCodeActivity_ViewBinding implements Unbinder {
  private PhoneCodeActivity target;

  /**
   * Kept so unbind can remove the click listener the constructor installed.
   */
  private View btnCloseView;

  @UiThread
  public PhoneCodeActivity_ViewBinding(PhoneCodeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onViewClicked'");
    target.mBtnClose = Utils.castView(view, R.id.btn_close, "field 'mBtnClose'", ImageView.class);
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Like the close button, the list is required, and a missing id throws here.
    target.mRvPhonecode = Utils.findRequiredViewAsType(source, R.id.rv_phonecode, "field 'mRvPhonecode'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnClose = null;
    target.mRvPhonecode = null;

    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
