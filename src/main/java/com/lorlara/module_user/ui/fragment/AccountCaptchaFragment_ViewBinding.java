/*
 * Binds five views of the captcha page into AccountCaptchaFragment: the code input, the get-code
 * text, the account text, the phone code label and the confirm button. Each lookup is optional and
 * leaves its field null when the id is absent. A view found with a type other than the declared
 * one makes construction throw.
 */
package com.lorlara.module_user.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlara.module_user.R;

/**
 * Each lookup is optional, like AccountUnbindFragment_ViewBinding; the fragment wires its own clicks.
 */
public class AccountCaptchaFragment_ViewBinding implements Unbinder {
  private AccountCaptchaFragment target;

  @UiThread
  public AccountCaptchaFragment_ViewBinding(final AccountCaptchaFragment target, View source) {
    this.target = target;

    target.mEtCode = Utils.findOptionalViewAsType(source, R.id.mEt_code, "field 'mEtCode'", EditText.class);
    target.mTvGetCode = Utils.findOptionalViewAsType(source, R.id.mTv_get_code, "field 'mTvGetCode'", TextView.class);
    target.mTvAccount = Utils.findOptionalViewAsType(source, R.id.mTv_account, "field 'mTvAccount'", TextView.class);
    target.mTvPhoneCode = Utils.findOptionalViewAsType(source, R.id.mTv_phone_code, "field 'mTvPhoneCode'", TextView.class);
    // btnSure is declared as TextView, so any TextView subclass under btn_sure, a Button for
    // example, binds here.
    target.btnSure = Utils.findOptionalViewAsType(source, R.id.btn_sure, "field 'btnSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountCaptchaFragment target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same five fields the constructor set, so none keeps a view of the old layout.
    target.mEtCode = null;
    target.mTvGetCode = null;
    target.mTvAccount = null;
    target.mTvPhoneCode = null;
    target.btnSure = null;
  }
}
