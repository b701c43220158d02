/*
 * Binds the one button text of the hint page into AccountHintFragment as an optional lookup, and
 * unbind clears it again.
 */
package com.lorlara.module_user.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlara.module_user.R;

/**
 * Each lookup is optional, like AccountUnbindFragment_ViewBinding; the fragment wires its own clicks.
 */
public class AccountHintFragment_ViewBinding implements Unbinder {
  private AccountHintFragment target;

  @UiThread
  public AccountHintFragment_ViewBinding(final AccountHintFragment target, View source) {
    this.target = target;

    // If the layout has no tv_btn, mTvBtn stays null and any code that wires a click on it must
    // check for that.
    target.mTvBtn = Utils.findOptionalViewAsType(source, R.id.tv_btn, "field 'mTvBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountHintFragment target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBtn = null;
  }
}
