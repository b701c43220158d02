/*
 * Binds CustomInviteCodeDialogFragment's input, tip and title fields to its layout, and sends
 * clicks on the cancel and submit views to its single onClick method. bind builds an InnerUnbinder
 * that does every lookup at once. unbind clears the three fields, detaches both listeners and
 * refuses a second call.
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

public class CustomInviteCodeDialogFragment$$ViewBinder<T extends CustomInviteCodeDialogFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CustomInviteCodeDialogFragment>
      implements Unbinder {
    protected T target;

    private View viewCancel;

    private View viewSubmit;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.etCode = finder.findRequiredViewAsType(source, R.id.et_custom_invite_code, "field 'etCode'", EditText.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_custom_invite_code_tip, "field 'tvTip'", TextView.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_custom_invite_code_title, "field 'tvTitle'", TextView.class);
      // The cancel and submit views are bound only for clicks and have no fields in the fragment,
      // so onClick separates them by id.
      view = finder.findRequiredView(source, R.id.tv_custom_invite_code_cancel, "method 'onClick'");
      viewCancel = view;
      // Debouncing drops rapid repeat taps before they reach onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_custom_invite_code_submit, "method 'onClick'");
      viewSubmit = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etCode = null;
      target.tvTip = null;
      target.tvTitle = null;

      // Listeners are removed before the references are dropped, so the views no longer call into
      // the fragment.
      viewCancel.setOnClickListener(null);
      viewCancel = null;
      viewSubmit.setOnClickListener(null);
      viewSubmit = null;

      this.target = null;
    }
  }
}
