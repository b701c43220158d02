/*
 * Connects DeviceMsgCopySuccessDialog to its layout: the constructor looks up both required views
 * under source, stores them in the dialog's fields, and makes a tap on the row call the dialog's
 * onViewClicked through a debouncing listener; unbind undoes all of it.
 */
package com.lorlara.module_user.ui.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.library_common.widget.layout.RoundLinearLayout;
import com.lorlara.module_user.R;

public class DeviceMsgCopySuccessDialog_ViewBinding implements Unbinder {
  private DeviceMsgCopySuccessDialog target;

  private View viewLnJumpToWechat;

  @UiThread
  public DeviceMsgCopySuccessDialog_ViewBinding(final DeviceMsgCopySuccessDialog target,
      View source) {
    this.target = target;

    View view;
    target.mTvDeviceMessage = Utils.findRequiredViewAsType(source, R.id.tv_device_message, "field 'mTvDeviceMessage'", StateButton.class);
    // The row is found once and used twice, as the field value and as the click source, and the
    // text names both uses for the error thrown if the id is absent.
    view = Utils.findRequiredView(source, R.id.ln_jumpToWechat, "field 'mLnJumpToWechat' and method 'onViewClicked'");
    target.mLnJumpToWechat = Utils.castView(view, R.id.ln_jumpToWechat, "field 'mLnJumpToWechat'", RoundLinearLayout.class);
    viewLnJumpToWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceMsgCopySuccessDialog target = this.target;
    // A second unbind throws here, since target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDeviceMessage = null;
    target.mLnJumpToWechat = null;

    viewLnJumpToWechat.setOnClickListener(null);
    viewLnJumpToWechat = null;
  }
}
