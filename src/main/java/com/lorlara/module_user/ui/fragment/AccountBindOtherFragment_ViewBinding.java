/*
 * Binds the next and back text views of AccountBindOtherFragment. The lookups are optional, so a
 * missing id leaves its field null instead of throwing, and the fragment must check for null. No
 * click listeners are set here.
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
public class AccountBindOtherFragment_ViewBinding implements Unbinder {
  private AccountBindOtherFragment target;

  @UiThread
  public AccountBindOtherFragment_ViewBinding(final AccountBindOtherFragment target, View source) {
    this.target = target;

    target.mTvNext = Utils.findOptionalViewAsType(source, R.id.mTv_next, "field 'mTvNext'", TextView.class);
    target.mTvBack = Utils.findOptionalViewAsType(source, R.id.mTv_back, "field 'mTvBack'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountBindOtherFragment target = this.target;
    // target is cleared before the fields, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding views of a hierarchy it no longer shows.
    target.mTvNext = null;
    target.mTvBack = null;
  }
}
