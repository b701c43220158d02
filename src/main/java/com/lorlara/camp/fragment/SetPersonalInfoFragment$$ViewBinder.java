/*
 * Binds a SetPersonalInfoFragment to its inflated layout through ButterKnife. bind creates an
 * InnerUnbinder, whose constructor finds the three text fields and the complete button in source
 * and routes button clicks to clickComplete. The returned Unbinder undoes all of it, so it must be
 * created before unbind is called, and unbind may run only once.
 */
package com.lorlara.camp.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

public class SetPersonalInfoFragment$$ViewBinder<T extends SetPersonalInfoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new SetPersonalInfoFragment$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SetPersonalInfoFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the listener, because the button has no field on the
     * fragment.
     */
    private View completeView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails with the quoted description if the id is missing or the view
      // is not an EditText, so layout and field types must agree.
      target.etName = finder.findRequiredViewAsType(source, R.id.et_set_personal_info_name, "field 'etName'", EditText.class);
      target.etCity = finder.findRequiredViewAsType(source, R.id.et_set_personal_info_local, "field 'etCity'", EditText.class);
      target.etInviteCode = finder.findRequiredViewAsType(source, R.id.et_set_personal_info_invitecode, "field 'etInviteCode'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_set_personal_info_complete, "method 'clickComplete'");
      completeView = view;
      // The debouncing listener drops repeat taps that arrive before an earlier tap has been
      // handled.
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
      // A second unbind throws here before touching the fields that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etName = null;
      target.etCity = null;
      target.etInviteCode = null;

      completeView.setOnClickListener(null);
      completeView = null;

      this.target = null;
    }
  }
}
