/*
 * Binds four required views into the dialog's fields and routes clicks on the save and phone views
 * to its onViewClicked method. Only those two clickable views are kept in private fields, because
 * unbind must remove their listeners. The image and title views are only assigned and later
 * nulled. unbind runs once, and a second call throws.
 */
package com.lorlara.module_user.ui.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_user.R;

public class UrgentContactDialog_ViewBinding implements Unbinder {
  private UrgentContactDialog target;

  private View viewTvSaveCode;

  private View viewTvContactPhone;

  @UiThread
  public UrgentContactDialog_ViewBinding(UrgentContactDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_saveCode, "field 'mTvSaveCode' and method 'onViewClicked'");
    target.mTvSaveCode = Utils.castView(view, R.id.tv_saveCode, "field 'mTvSaveCode'", StateButton.class);
    viewTvSaveCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact_phone, "field 'mTvContactPhone' and method 'onViewClicked'");
    target.mTvContactPhone = Utils.castView(view, R.id.tv_contact_phone, "field 'mTvContactPhone'", TextView.class);
    viewTvContactPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two views get no listener, so no private reference is kept for unbind.
    target.mIvCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'mIvCode'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_contact_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UrgentContactDialog target = this.target;
    // A second unbind finds the target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSaveCode = null;
    target.mTvContactPhone = null;
    target.mIvCode = null;
    target.mTvTitle = null;

    // Detaching the listeners drops their hold on the dialog, which they reach through the
    // captured target.
    viewTvSaveCode.setOnClickListener(null);
    viewTvSaveCode = null;
    viewTvContactPhone.setOnClickListener(null);
    viewTvContactPhone = null;
  }
}
