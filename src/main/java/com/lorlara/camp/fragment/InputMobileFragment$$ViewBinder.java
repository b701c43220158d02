/*
 * Binds the mobile-entry fragment's views and click handlers, and releases them again. The
 * constructor fills four target fields from views found through the Finder. It also attaches click
 * listeners that call chooseCountry, clear and getCaptcha on the fragment. unbind nulls those
 * fields, detaches every listener, and refuses to run a second time.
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
public class InputMobileFragment$$ViewBinder<T extends com.lorlara.camp.fragment.InputMobileFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InputMobileFragment$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.lorlara.camp.fragment.InputMobileFragment> implements Unbinder {
    protected T target;

    /**
     * These views are held only so unbind can remove their click listeners.
     */
    private View viewCountry;

    private View viewClear;

    private View viewNext;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.etPhone = finder.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etPhone'", EditText.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_input_mobile_title, "field 'tvTitle'", TextView.class);
      target.tvTips = finder.findRequiredViewAsType(source, R.id.tv_login_wechat_auth_tips, "field 'tvTips'", TextView.class);
      // The country label is both a bound field and a click target, so it is looked up once and
      // then cast for the field.
      view = finder.findRequiredView(source, R.id.tv_login_country, "field 'tvCountryCodeNo' and method 'chooseCountry'");
      target.tvCountryCodeNo = finder.castView(view, R.id.tv_login_country, "field 'tvCountryCodeNo'");
      viewCountry = view;
      // Debouncing drops extra clicks arriving before the current click's dispatch finishes, so a
      // double tap opens the country picker once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.chooseCountry(v);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_login_phone_clear, "method 'clear'");
      viewClear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clear(v);
        }
      });
      // The next button is not a field; it only routes clicks to getCaptcha, which sends the
      // captcha request.
      view = finder.findRequiredView(source, R.id.btn_input_mobile_next, "method 'getCaptcha'");
      viewNext = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.getCaptcha(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice throws here, because the target is nulled at the end of the first
      // call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etPhone = null;
      target.tvTitle = null;
      target.tvTips = null;
      target.tvCountryCodeNo = null;

      // Listeners are detached so the views stop holding references back to the fragment through
      // the anonymous listeners.
      viewCountry.setOnClickListener(null);
      viewCountry = null;
      viewClear.setOnClickListener(null);
      viewClear = null;
      viewNext.setOnClickListener(null);
      viewNext = null;

      this.target = null;
    }
  }
}
