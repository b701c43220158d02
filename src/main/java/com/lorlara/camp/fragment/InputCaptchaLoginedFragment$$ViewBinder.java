/*
 * Binds the captcha-entry fragment's views and click handlers, and releases them again. The
 * constructor looks up each view through the Finder, assigns three target fields, and attaches
 * click listeners. Those listeners route taps to the fragment's getCaptcha, clear and next
 * methods. unbind reverses this and may be called only once per binder.
 */
package com.lorlara.camp.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

// Generated code from Butter Knife. Do not modify!
public class InputCaptchaLoginedFragment$$ViewBinder<T extends com.lorlara.camp.fragment.InputCaptchaLoginedFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InputCaptchaLoginedFragment$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.lorlara.camp.fragment.InputCaptchaLoginedFragment> implements Unbinder {
    protected T target;

    /**
     * Each listener-bearing view is kept here so unbind can detach its listener after the target's
     * fields are nulled.
     */
    private View viewClear;

    private View viewReget;

    private View viewNext;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.etCaptcha = finder.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
      // One lookup serves both the field and the click handler, so the view is found once and then
      // cast for the field.
      view = finder.findRequiredView(source, R.id.tv_captcha_reget, "field 'tvRegetCaptcha' and method 'getCaptcha'");
      target.tvRegetCaptcha = finder.castView(view, R.id.tv_captcha_reget, "field 'tvRegetCaptcha'");
      viewReget = view;
      // DebouncingOnClickListener drops extra clicks arriving before the current click's dispatch
      // finishes, so a fast double tap triggers getCaptcha once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.getCaptcha(v);
        }
      });
      target.tvMobile = finder.findRequiredViewAsType(source, R.id.tv_input_captcha_mobile, "field 'tvMobile'", TextView.class);
      view = finder.findRequiredView(source, R.id.iv_login_phone_clear, "method 'clear'");
      viewClear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clear(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_captcha_next, "method 'next'");
      viewNext = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.next(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails instead of hitting the
      // nulled view fields below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etCaptcha = null;
      target.tvRegetCaptcha = null;
      target.tvMobile = null;

      viewReget.setOnClickListener(null);
      viewReget = null;
      viewClear.setOnClickListener(null);
      viewClear = null;
      viewNext.setOnClickListener(null);
      viewNext = null;

      // Nulling the target last is what arms the guard above for any later unbind call.
      this.target = null;
    }
  }
}
