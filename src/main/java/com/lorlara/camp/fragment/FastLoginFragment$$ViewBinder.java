/*
 * Connects a FastLoginFragment to its inflated layout. bind hands the work to InnerUnbinder, which
 * stores the phone and captcha fields on the target. It sends clicks on the captcha button, the
 * login button and the phone-clear icon to the one clickProcess method. unbind clears the fields
 * and detaches those listeners, and can run only once.
 */
package com.lorlara.camp.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

public class FastLoginFragment$$ViewBinder<T extends FastLoginFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FastLoginFragment> implements Unbinder {
    protected T target;

    /**
     * None of the three clickable views is a field on the target, so these references exist only
     * so unbind can remove their listeners.
     */
    private View btnFastloginCodeView;

    private View btnFastloginView;

    private View ivFastloginPhoneClearView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // A missing view or a type that is not EditText stops binding, with the quoted field named
      // in the error.
      target.etPhone = finder.findRequiredViewAsType(source, R.id.et_fastlogin_phone, "field 'etPhone'", EditText.class);
      target.etCaptcha = finder.findRequiredViewAsType(source, R.id.et_fastlogin_code, "field 'etCaptcha'", EditText.class);
      View view;
      // All three listeners forward the clicked view itself, which clickProcess uses to pick the
      // action by id.
      view = finder.findRequiredView(source, R.id.btn_fastlogin_code, "method 'clickProcess'");
      btnFastloginCodeView = view;
      // The debouncing listener drops repeat clicks that arrive before the current one has been
      // handled, so rapid taps do not send duplicate requests.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickProcess(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_fastlogin, "method 'clickProcess'");
      btnFastloginView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickProcess(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_fastlogin_phone_clear, "method 'clickProcess'");
      ivFastloginPhoneClearView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickProcess(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran; throwing here avoids calling setOnClickListener on
      // the nulled view fields below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etPhone = null;
      target.etCaptcha = null;

      // Removing the listeners releases their captured target, so the fragment can be collected
      // once its views are discarded.
      btnFastloginCodeView.setOnClickListener(null);
      btnFastloginCodeView = null;
      btnFastloginView.setOnClickListener(null);
      btnFastloginView = null;
      ivFastloginPhoneClearView.setOnClickListener(null);
      ivFastloginPhoneClearView = null;

      // Clearing target last marks the binding as used up, so any later unbind call fails the
      // check above.
      this.target = null;
    }
  }
}
