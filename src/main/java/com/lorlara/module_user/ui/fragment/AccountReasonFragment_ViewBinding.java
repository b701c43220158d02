/*
 * Binds the seven views of the reason page into AccountReasonFragment: the reason list, the
 * free-text field with its counter, two containers, and the back and next texts. Every lookup is
 * optional, so an id missing from the layout leaves that field null. unbind clears the same seven
 * fields and may run only once.
 */
package com.lorlara.module_user.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlara.module_user.R;

/**
 * Each lookup is optional, like AccountUnbindFragment_ViewBinding; the fragment wires its own clicks.
 */
public class AccountReasonFragment_ViewBinding implements Unbinder {
  private AccountReasonFragment target;

  @UiThread
  public AccountReasonFragment_ViewBinding(final AccountReasonFragment target, View source) {
    this.target = target;

    // Optional lookup cast to RecyclerView; a view of another type under rv_reason makes
    // construction throw rather than leaving the field null.
    target.mRvReason = Utils.findOptionalViewAsType(source, R.id.rv_reason, "field 'mRvReason'", RecyclerView.class);
    target.mEtOtherReason = Utils.findOptionalViewAsType(source, R.id.et_other_reason, "field 'mEtOtherReason'", EditText.class);
    // The counter view is bound separately from the text field it sits beside; this binding links
    // the two in no way.
    target.mTvCount = Utils.findOptionalViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    // The two containers differ in type, RelativeLayout and LinearLayout, and each lookup casts to
    // its own declared type.
    target.mRelaReason = Utils.findOptionalViewAsType(source, R.id.rela_reason, "field 'mRelaReason'", RelativeLayout.class);
    target.mLinearReason = Utils.findOptionalViewAsType(source, R.id.linear_reason, "field 'mLinearReason'", LinearLayout.class);
    target.mTvBack = Utils.findOptionalViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    target.mTvNext = Utils.findOptionalViewAsType(source, R.id.tv_next, "field 'mTvNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountReasonFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each of the seven fields the constructor set, so the fragment keeps no views once its
    // layout is gone.
    target.mRvReason = null;
    target.mEtOtherReason = null;
    target.mTvCount = null;
    target.mRelaReason = null;
    target.mLinearReason = null;
    target.mTvBack = null;
    target.mTvNext = null;
  }
}
