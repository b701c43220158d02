/*
 * Connects a BindMobileFragment to its inflated layout. bind hands the work to InnerUnbinder,
 * whose constructor looks up each view by resource id in source, stores the text fields and the
 * toggle image on the target, and attaches click listeners that call the target's handler methods.
 * The unbinder keeps its own reference to each clickable view so that unbind can detach those
 * listeners and null the target's fields. Only one unbind call is possible, because a second call
 * finds the target already cleared.
 */
package com.lorlara.camp.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

public class BindMobileFragment$$ViewBinder<T extends BindMobileFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the clickable views from construction until unbind, so the listeners it
   * attached can be removed later.
   */
  protected static class InnerUnbinder<T extends BindMobileFragment> implements Unbinder {
    protected T target;

    /**
     * These view references are kept only for unbind. The phone-clear, captcha and submit views
     * have no field on the target, so this is the only place they are held.
     */
    private View ivPwdHideShowView;

    private View btnRegCodeView;

    private View btnRegView;

    private View ivPhoneClearView;

    /**
     * The description strings name the field or method that needs the view, for the error raised
     * when a required view is missing from source.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.etPhone = finder.findRequiredViewAsType(source, R.id.et_reg_phone, "field 'etPhone'", EditText.class);
      target.etCaptcha = finder.findRequiredViewAsType(source, R.id.et_reg_code, "field 'etCaptcha'", EditText.class);
      target.etPwd = finder.findRequiredViewAsType(source, R.id.et_reg_pwd, "field 'etPwd'", EditText.class);
      target.etPwdConfirm = finder.findRequiredViewAsType(source, R.id.et_reg_pwd_confirm, "field 'etPwdConfirm'", EditText.class);
      View view;
      // A single lookup serves both the ivPwdHideShow field and its clickProcess listener, so the
      // same view is stored on the target and kept for unbind.
      view = finder.findRequiredView(source, R.id.iv_reg_pwd_hide_show, "field 'ivPwdHideShow' and method 'clickProcess'");
      target.ivPwdHideShow = (ImageView) finder.castView(view, R.id.iv_reg_pwd_hide_show, "field 'ivPwdHideShow'");
      ivPwdHideShowView = view;
      // The debouncing listener drops repeat clicks that arrive before the current click has been
      // handled, so a double tap calls the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickProcess(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_reg_code, "method 'getCaptcha'");
      btnRegCodeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.getCaptcha();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_reg, "method 'bindMobile'");
      btnRegView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.bindMobile();
        }
      });
      // Both this view and the hide/show image call clickProcess, which tells them apart by view
      // id.
      view = finder.findRequiredView(source, R.id.iv_reg_phone_clear, "method 'clickProcess'");
      ivPhoneClearView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickProcess(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind has already run. Throwing here stops the views below from being
      // dereferenced a second time after they were set to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etPhone = null;
      target.etCaptcha = null;
      target.etPwd = null;
      target.etPwdConfirm = null;
      target.ivPwdHideShow = null;

      // Detaching the listeners releases the anonymous listeners' hold on target, so the fragment
      // is not kept alive through its old views.
      ivPwdHideShowView.setOnClickListener(null);
      ivPwdHideShowView = null;
      btnRegCodeView.setOnClickListener(null);
      btnRegCodeView = null;
      btnRegView.setOnClickListener(null);
      btnRegView = null;
      ivPhoneClearView.setOnClickListener(null);
      ivPhoneClearView = null;

      this.target = null;
    }
  }
}
