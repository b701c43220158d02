/*
 * Binds a DocShareDialog to its layout. The constructor looks up the WeChat row, the other-apps
 * row and the cancel button by id, assigns them to the dialog's fields, and routes all three
 * clicks to DocShareDialog.onClick, whose id checks pick the action. unbind clears those fields
 * and detaches the listeners, and may be called only once per binding.
 */
package com.lorlara.library_base.ui.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.R;
import com.lorlara.library_common.widget.button.StateButton;

public class DocShareDialog_ViewBinding implements Unbinder {
  private DocShareDialog target;
  private View lnWechatView;
  private View lnOtherView;
  private View tvCancelView;

  @UiThread
  public DocShareDialog_ViewBinding(DocShareDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ln_wechat, "field 'mLnWechat' and method 'onClick'");
    target.mLnWechat = Utils.castView(view, R.id.ln_wechat, "field 'mLnWechat'", LinearLayout.class);
    lnWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_other, "field 'mLnOther' and method 'onClick'");
    target.mLnOther = Utils.castView(view, R.id.ln_other, "field 'mLnOther'", LinearLayout.class);
    lnOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
    // The cancel view must be a StateButton: castView throws IllegalStateException for any other
    // type, and findRequiredView throws if the id is absent from the layout.
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", StateButton.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DocShareDialog target = this.target;
    // target is set to null before the fields are cleared, so a repeated unbind throws here rather
    // than touching cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLnWechat = null;
    target.mLnOther = null;
    target.mTvCancel = null;

    lnWechatView.setOnClickListener(null);
    lnWechatView = null;
    lnOtherView.setOnClickListener(null);
    lnOtherView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
