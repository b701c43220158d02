/*
 * Connects ResidentsTypePickerDialog to its layout: it fills the tv_sure field and two PickerView
 * fields from source and makes a tap on tv_sure call the dialog's onViewClicked; unbind clears the
 * fields and that one listener.
 */
package com.lorlara.module_user.ui.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.module_user.R;

import org.jaaksi.pickerview.widget.PickerView;

public class ResidentsTypePickerDialog_ViewBinding implements Unbinder {
  private ResidentsTypePickerDialog target;

  private View viewTvSure;

  @UiThread
  public ResidentsTypePickerDialog_ViewBinding(final ResidentsTypePickerDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on, as the dialog's onViewClicked takes no argument.
        target.onViewClicked();
      }
    });
    // The two pickers get no listener here, so only viewTvSure needs detaching in unbind.
    target.mPvResidentsType = Utils.findRequiredViewAsType(source, R.id.pv_residents_type, "field 'mPvResidentsType'", PickerView.class);
    target.mPvResidentsCard = Utils.findRequiredViewAsType(source, R.id.pv_residents_card, "field 'mPvResidentsCard'", PickerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResidentsTypePickerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above instead of calling
    // setOnClickListener on the already cleared viewTvSure.
    this.target = null;

    target.mTvSure = null;
    target.mPvResidentsType = null;
    target.mPvResidentsCard = null;

    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
  }
}
