/*
 * Binds the login fragment's views and click handling. bind creates an InnerUnbinder, whose
 * constructor finds each required view in the source, casts five of them into the fragment's
 * fields and gives six views a debouncing listener that forwards to clickProcess. The unbinder
 * keeps its own references to those six clickable views so that unbind can detach their listeners,
 * null the fragment fields and then clear its target.
 */
package com.lorlara.camp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups and listener wiring happen in the constructor, so a missing required view fails
    // here, during binding, rather than on a later click.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LoginFragment> implements Unbinder {
    protected T target;

    private View viewPwdHideShow;

    private View viewCountry;

    private View viewResetPwd;

    private View viewSmsLogin;

    private View viewPhoneClear;

    private View viewWechat;

    /**
     * A view that is both a field and a click target is fetched once with findRequiredView and
     * then cast. Views used only for clicks are never stored in the fragment; only this unbinder
     * holds them.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.etPhone = finder.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etPhone'", EditText.class);
      target.etPwd = finder.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'etPwd'", EditText.class);
      // The description string names both the field and the method, so a lookup failure reports
      // every binding that depends on this view.
      view = finder.findRequiredView(source, R.id.iv_login_pwd_hide_show, "field 'ivPwdHideShow' and method 'clickProcess'");
      target.ivPwdHideShow = finder.castView(view, R.id.iv_login_pwd_hide_show, "field 'ivPwdHideShow'");
      viewPwdHideShow = view;
      // Every listener forwards to the same clickProcess, which tells the sources apart by view
      // id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickProcess(p0);
        }
      });
      target.btnLogin = finder.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
      view = finder.findRequiredView(source, R.id.tv_login_country, "field 'tvCountryCodeNo' and method 'clickProcess'");
      target.tvCountryCodeNo = finder.castView(view, R.id.tv_login_country, "field 'tvCountryCodeNo'");
      viewCountry = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickProcess(p0);
        }
      });
      // The reset-password, SMS-login, phone-clear and WeChat views are click targets only. Their
      // references live in the private fields so unbind can reach them.
      view = finder.findRequiredView(source, R.id.tv_login_reset_pwd, "method 'clickProcess'");
      viewResetPwd = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickProcess(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_login_sms_login, "method 'clickProcess'");
      viewSmsLogin = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickProcess(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_login_phone_clear, "method 'clickProcess'");
      viewPhoneClear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickProcess(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_login_wechat, "method 'clickProcess'");
      viewWechat = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickProcess(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // A null target marks a finished unbind, so a second call throws instead of dereferencing
      // the cleared view fields.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      T target = this.target;

      target.etPhone = null;
      target.etPwd = null;
      target.ivPwdHideShow = null;
      target.btnLogin = null;
      target.tvCountryCodeNo = null;

      // Listeners are removed before the references are dropped, so the views no longer hold
      // callbacks into the fragment.
      viewPwdHideShow.setOnClickListener(null);
      viewPwdHideShow = null;
      viewCountry.setOnClickListener(null);
      viewCountry = null;
      viewResetPwd.setOnClickListener(null);
      viewResetPwd = null;
      viewSmsLogin.setOnClickListener(null);
      viewSmsLogin = null;
      viewPhoneClear.setOnClickListener(null);
      viewPhoneClear = null;
      viewWechat.setOnClickListener(null);
      viewWechat = null;

      // Clearing the target last is what makes the guard at the top of unbind reject any repeat
      // call.
      this.target = null;
    }
  }
}
