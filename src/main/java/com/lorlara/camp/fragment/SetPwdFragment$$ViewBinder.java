/*
 * Binds a SetPwdFragment to its layout through ButterKnife. The InnerUnbinder constructor fills
 * the two password fields and the two visibility icons on the fragment. It also attaches debounced
 * click listeners to both icons and to the complete button. Both icons go to the same
 * clickHideOrShowPwd, which tells them apart by view id. unbind sets the fragment's four view
 * fields to null, removes the three listeners, and throws on any later call.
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

public class SetPwdFragment$$ViewBinder<T extends SetPwdFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new SetPwdFragment$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SetPwdFragment> implements Unbinder {
    protected T target;

    /**
     * This field and the next two keep the clicked views so unbind can remove their listeners. The
     * complete button has no field on the fragment.
     */
    private View pwdHideShowView;

    private View confirmHideShowView;

    private View completeView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.etPwd = finder.findRequiredViewAsType(source, R.id.et_setpwd_pwd, "field 'etPwd'", EditText.class);
      target.etPwdConfirm = finder.findRequiredViewAsType(source, R.id.et_setpwd_confirm, "field 'etPwdConfirm'", EditText.class);
      // One lookup serves both the field and the listener, so the description names both and a
      // missing view reports them together.
      view = finder.findRequiredView(source, R.id.iv_set_pwd_hide_show, "field 'ivPwdHideShow' and method 'clickHideOrShowPwd'");
      // castView fails unless the view is an ImageView, matching the field's type.
      target.ivPwdHideShow = finder.castView(view, R.id.iv_set_pwd_hide_show, "field 'ivPwdHideShow'");
      pwdHideShowView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickHideOrShowPwd(v);
        }
      });
      // view is reused for the next lookup only after the previous one has been stored in
      // pwdHideShowView.
      view = finder.findRequiredView(source, R.id.iv_set_pwd_confirm_hide_show, "field 'ivPwdConfirmHideShow' and method 'clickHideOrShowPwd'");
      target.ivPwdConfirmHideShow = finder.castView(view, R.id.iv_set_pwd_confirm_hide_show, "field 'ivPwdConfirmHideShow'");
      confirmHideShowView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickHideOrShowPwd(v);
        }
      });
      // The complete button gets only a listener, which is why its view is kept solely in
      // completeView.
      view = finder.findRequiredView(source, R.id.btn_setpwd_complete, "method 'clickComplete'");
      completeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickComplete(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A repeated unbind throws here, before any field or listener is touched.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etPwd = null;
      target.etPwdConfirm = null;
      target.ivPwdHideShow = null;
      target.ivPwdConfirmHideShow = null;

      pwdHideShowView.setOnClickListener(null);
      pwdHideShowView = null;
      confirmHideShowView.setOnClickListener(null);
      confirmHideShowView = null;
      completeView.setOnClickListener(null);
      completeView = null;

      this.target = null;
    }
  }
}
