/*
 * Connects ShareQrCodeDialog to its layout. Seven views are looked up under source and stored in
 * the dialog's fields; five of them, the rl_container layout and the four share or save buttons,
 * get a debouncing listener that calls the same onClick(View), so that method must tell them apart
 * by the view it receives. The ln_share_container and iv_user_image views are stored without a
 * listener. unbind clears all seven fields and the five listeners.
 */
package com.lorlara.module_user.ui.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_user.R;

public class ShareQrCodeDialog_ViewBinding implements Unbinder {
  private ShareQrCodeDialog target;

  /**
   * These five fields keep each clickable view only so unbind can remove its listener; the
   * dialog's own fields are nulled separately.
   */
  private View viewRlContainer;

  private View viewTvShareWechat;

  private View viewTvShareMoment;

  private View viewTvShareImage;

  private View viewTvSaveImage;

  @UiThread
  public ShareQrCodeDialog_ViewBinding(final ShareQrCodeDialog target, View source) {
    this.target = target;

    View view;
    // Lookups run in this order; if a required id is missing the call throws, and views bound
    // before it keep their fields and listeners.
    view = Utils.findRequiredView(source, R.id.rl_container, "field 'mRlContainer' and method 'onClick'");
    target.mRlContainer = Utils.castView(view, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
    viewRlContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Taps on the container reach the same handler as the buttons, with the container itself
        // as v.
        target.onClick(v);
      }
    });
    target.mLnShareContainer = Utils.findRequiredViewAsType(source, R.id.ln_share_container, "field 'mLnShareContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_share_wechat, "field 'mTvShareWechat' and method 'onClick'");
    target.mTvShareWechat = Utils.castView(view, R.id.tv_share_wechat, "field 'mTvShareWechat'", TextView.class);
    viewTvShareWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_moment, "field 'mTvShareMoment' and method 'onClick'");
    target.mTvShareMoment = Utils.castView(view, R.id.tv_share_moment, "field 'mTvShareMoment'", TextView.class);
    viewTvShareMoment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvUserImage = Utils.findRequiredViewAsType(source, R.id.iv_user_image, "field 'mIvUserImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_share_image, "field 'mTvShareImage' and method 'onClick'");
    // tv_share_image and tv_save_image are cast to StateButton, so the layout must hold that type
    // at these ids or the cast fails with an error naming the field.
    target.mTvShareImage = Utils.castView(view, R.id.tv_share_image, "field 'mTvShareImage'", StateButton.class);
    viewTvShareImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_image, "field 'mTvSaveImage' and method 'onClick'");
    target.mTvSaveImage = Utils.castView(view, R.id.tv_save_image, "field 'mTvSaveImage'", StateButton.class);
    viewTvSaveImage = view;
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
    ShareQrCodeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a second unbind throws at the check above.
    this.target = null;

    target.mRlContainer = null;
    target.mLnShareContainer = null;
    target.mTvShareWechat = null;
    target.mTvShareMoment = null;
    target.mIvUserImage = null;
    target.mTvShareImage = null;
    target.mTvSaveImage = null;

    // Detaching each listener drops the anonymous listener's reference to target.
    viewRlContainer.setOnClickListener(null);
    viewRlContainer = null;
    viewTvShareWechat.setOnClickListener(null);
    viewTvShareWechat = null;
    viewTvShareMoment.setOnClickListener(null);
    viewTvShareMoment = null;
    viewTvShareImage.setOnClickListener(null);
    viewTvShareImage = null;
    viewTvSaveImage.setOnClickListener(null);
    viewTvSaveImage = null;
  }
}
