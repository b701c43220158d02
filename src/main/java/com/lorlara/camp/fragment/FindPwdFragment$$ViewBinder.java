/*
 * Binds the views of a FindPwdFragment's layout to its fields and sends clicks from five views to
 * its clickProcess method, then undoes both on unbind. bind only creates an InnerUnbinder, whose
 * constructor does all the work: it looks up each view by id in source, assigns the typed fields
 * on target, and keeps its own reference to every clickable view. unbind uses those references to
 * detach the listeners, clears the target's fields, and drops target, so a second unbind fails.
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

public class FindPwdFragment$$ViewBinder<T extends FindPwdFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups run in the InnerUnbinder constructor, so a layout without one of these ids fails
    // here, during bind, and not later on first use.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FindPwdFragment> implements Unbinder {
    /**
     * Set for the life of the bindings; null means unbind has already run and is the signal
     * checked at the start of unbind.
     */
    protected T target;

    /**
     * Each clickable view is held here as well as in the target, so unbind can remove listeners
     * even from the buttons, which have no field on the target.
     */
    private View view2131624370;

    private View view2131624377;

    private View view2131624374;

    private View view2131624372;

    private View view2131624376;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.etPhone = finder.findRequiredViewAsType(source, R.id.et_findpwd_phone, "field 'etPhone'", EditText.class);
      target.etCaptcha = finder.findRequiredViewAsType(source, R.id.et_findpwd_code, "field 'etCaptcha'", EditText.class);
      target.etPwd = finder.findRequiredViewAsType(source, R.id.et_findpwd_pwd, "field 'etPwd'", EditText.class);
      target.etPwdConfirm = finder.findRequiredViewAsType(source, R.id.et_findpwd_pwd_confirm, "field 'etPwdConfirm'", EditText.class);
      // This view is bound as a field and as a click source, so it is looked up once and then cast
      // to the field's ImageView type with castView.
      view = finder.findRequiredView(source, R.id.iv_findpwd_pwd_hide_show, "field 'ivPwdHideShow' and method 'clickProcess'");
      target.ivPwdHideShow = finder.castView(view, R.id.iv_findpwd_pwd_hide_show, "field 'ivPwdHideShow'");
      view2131624374 = view;
      // Each listener forwards to clickProcess, which branches on the clicked view's id;
      // ButterKnife's DebouncingOnClickListener filters out rapid repeated clicks before doClick
      // runs.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickProcess(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_findpwd_pwd_hide_show_confirm, "field 'ivPwdHideShowConfirm' and method 'clickProcess'");
      target.ivPwdHideShowConfirm = finder.castView(view, R.id.iv_findpwd_pwd_hide_show_confirm, "field 'ivPwdHideShowConfirm'");
      view2131624376 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickProcess(p0);
        }
      });
      // The code button, the submit button and the phone-clear icon only get a click handler; the
      // target has no field for them.
      view = finder.findRequiredView(source, R.id.btn_findpwd_code, "method 'clickProcess'");
      view2131624372 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickProcess(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_findpwd_submit, "method 'clickProcess'");
      view2131624377 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickProcess(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_findpwd_phone_clear, "method 'clickProcess'");
      view2131624370 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickProcess(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // Calling unbind twice throws here, because the last step below sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etPhone = null;
      target.etCaptcha = null;
      target.etPwd = null;
      target.etPwdConfirm = null;
      target.ivPwdHideShow = null;
      target.ivPwdHideShowConfirm = null;

      // Removing the listeners lets these views stop holding the anonymous listener objects, which
      // each reference target.
      view2131624374.setOnClickListener(null);
      view2131624374 = null;
      view2131624376.setOnClickListener(null);
      view2131624376 = null;
      view2131624372.setOnClickListener(null);
      view2131624372 = null;
      view2131624377.setOnClickListener(null);
      view2131624377 = null;
      view2131624370.setOnClickListener(null);
      view2131624370 = null;

      // Clearing target last means the field resets above can still use it, and any later unbind
      // call hits the null check.
      this.target = null;
    }
  }
}
