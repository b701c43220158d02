/*
 * Wires the login screen's views into a LoginActivity instance and sends their clicks to one
 * handler. The constructor looks up each required view in the root by id and assigns it to the
 * matching activity field. For eight of them it also installs a debouncing listener that calls
 * onViewClicked with the tapped view, so the handler tells the sources apart by the view it
 * receives. Those eight views are kept in fields here because unbind needs them to detach the
 * listeners after it clears the activity's fields. A binding can be unbound once; a second call
 * throws.
 */
package com.lorlara.module_login.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.module_login.R;

/**
 * Each instance serves one activity and one view tree, and is valid from construction until
 * unbind.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private LoginActivity target;

  /**
   * These clickable views are kept only so unbind can remove their listeners; three of them
   * (WeChat, one-key, help) have no activity field, so this binding holds the only reference to
   * them.
   */
  private View tvGetCodeView;
  private View btnLoginView;
  private View lnPhoneCodeView;
  private View ivCloseView;
  private View lnPrivacyView;
  private View tvWeChatLoginView;
  private View tvOneKeyLoginView;
  private View tvHelpView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // The findRequiredView family throws if the id is missing from source, and puts the quoted
    // description in the message; the AsType form also casts to the given class.
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    View view;
    // One lookup serves both the field and the click binding, and castView then types the result
    // as a TextView.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    tvGetCodeView = view;
    // A debouncing listener ignores clicks that arrive right after one it has just handled, so a
    // quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", TextView.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvClearAccount = Utils.findRequiredViewAsType(source, R.id.iv_clear_account, "field 'mIvClearAccount'", ImageView.class);
    target.mPhoneDivider = Utils.findRequiredView(source, R.id.phone_divider, "field 'mPhoneDivider'");
    target.mPhoneCodeDivider = Utils.findRequiredView(source, R.id.code_divider, "field 'mPhoneCodeDivider'");
    view = Utils.findRequiredView(source, R.id.ln_phoneCode, "field 'mLnPhoneCode' and method 'onViewClicked'");
    target.mLnPhoneCode = Utils.castView(view, R.id.ln_phoneCode, "field 'mLnPhoneCode'", LinearLayout.class);
    lnPhoneCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvPhoneCode = Utils.findRequiredViewAsType(source, R.id.tv_phoneCode, "field 'mTvPhoneCode'", TextView.class);
    target.mTvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'mTvPrivacy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_privacy, "field 'mLnPrivacy' and method 'onViewClicked'");
    target.mLnPrivacy = Utils.castView(view, R.id.ln_privacy, "field 'mLnPrivacy'", LinearLayout.class);
    lnPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLnCbPrivacy = Utils.findRequiredViewAsType(source, R.id.ln_cb_privacy, "field 'mLnCbPrivacy'", LinearLayout.class);
    target.mCbPrivacy = Utils.findRequiredViewAsType(source, R.id.cb_privacy, "field 'mCbPrivacy'", ImageView.class);
    // This view is bound for clicks only, because the activity has no field for it, so the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.tv_weChatLogin, "method 'onViewClicked'");
    tvWeChatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_oneKeyLogin, "method 'onViewClicked'");
    tvOneKeyLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onViewClicked'");
    tvHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Capturing target in a local first lets the method clear the field and still null the
    // activity's views; a second call finds null here and stops.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields lets the view tree be released while the activity object
    // is still referenced.
    target.mEtAccount = null;
    target.mTvGetCode = null;
    target.mEtCode = null;
    target.mBtnLogin = null;
    target.mIvClearAccount = null;
    target.mPhoneDivider = null;
    target.mPhoneCodeDivider = null;
    target.mLnPhoneCode = null;
    target.mTvPhoneCode = null;
    target.mTvPrivacy = null;
    target.mIvClose = null;
    target.mLnPrivacy = null;
    target.mLnCbPrivacy = null;
    target.mCbPrivacy = null;

    // Listeners are removed as well, because each anonymous listener captured target and would
    // otherwise keep the activity reachable from these views.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    lnPhoneCodeView.setOnClickListener(null);
    lnPhoneCodeView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    lnPrivacyView.setOnClickListener(null);
    lnPrivacyView = null;
    tvWeChatLoginView.setOnClickListener(null);
    tvWeChatLoginView = null;
    tvOneKeyLoginView.setOnClickListener(null);
    tvOneKeyLoginView = null;
    tvHelpView.setOnClickListener(null);
    tvHelpView = null;
  }
}
