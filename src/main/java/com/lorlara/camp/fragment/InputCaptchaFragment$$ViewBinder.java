/*
 * Connects the captcha screen's views to the fragment. The input box and the resend label are
 * stored in the target's fields. The resend label, the clear icon and the next button get
 * debounced listeners that call getCaptcha, clear and next. Each clickable view is held here until
 * unbind nulls the fields, detaches every listener and clears the target.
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

public class InputCaptchaFragment$$ViewBinder<T extends InputCaptchaFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InputCaptchaFragment> implements Unbinder {
    protected T target;

    private View viewCaptchaReget;

    private View viewPhoneClear;

    private View viewCaptchaNext;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.etCaptcha = finder.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
      // A single lookup serves both the field and the getCaptcha listener. The description names
      // both uses, so a missing view reports what needed it.
      view = finder.findRequiredView(source, R.id.tv_captcha_reget, "field 'tvRegetCaptcha' and method 'getCaptcha'");
      target.tvRegetCaptcha = finder.castView(view, R.id.tv_captcha_reget, "field 'tvRegetCaptcha'");
      viewCaptchaReget = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.getCaptcha(v);
        }
      });
      // The clear icon and the next button have no field on the target, so these private
      // references are the only handle unbind has to detach their listeners.
      view = finder.findRequiredView(source, R.id.iv_login_phone_clear, "method 'clear'");
      viewPhoneClear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clear(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_captcha_next, "method 'next'");
      viewCaptchaNext = view;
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
      // Because unbind ends by nulling target, a repeated call throws here rather than
      // dereferencing views that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etCaptcha = null;
      target.tvRegetCaptcha = null;

      viewCaptchaReget.setOnClickListener(null);
      viewCaptchaReget = null;
      viewPhoneClear.setOnClickListener(null);
      viewPhoneClear = null;
      viewCaptchaNext.setOnClickListener(null);
      viewCaptchaNext = null;

      this.target = null;
    }
  }
}
