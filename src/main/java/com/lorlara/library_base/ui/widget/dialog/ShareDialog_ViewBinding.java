/*
 * Connects a share dialog to its inflated layout. The constructor copies eleven views from source
 * into the dialog's fields, sends clicks on five of them to the dialog's onClick, and records
 * those five. unbind later nulls the same fields, removes those listeners and may be called only
 * once per binding.
 */
package com.lorlara.library_base.ui.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lorlara.library_base.R;
import com.lorlara.library_common.widget.button.StateButton;

/**
 * Binds the share sheet's views into the dialog; its share entries and cancel go to onClick.
 */
public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;
  /**
   * Holds the views that got click listeners, so unbind can remove each listener without looking
   * the ids up again.
   */
  private final java.util.List<View> clickViews = new java.util.ArrayList<>();

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing from source or the view has another type, so the
    // layout must contain all eleven views.
    target.mLnWechat = Utils.findRequiredViewAsType(source, R.id.ln_wechat, "field 'mLnWechat'", LinearLayout.class);
    target.mLnWechatMoments = Utils.findRequiredViewAsType(source, R.id.ln_wechat_moments, "field 'mLnWechatMoments'", LinearLayout.class);
    target.mLnQQ = Utils.findRequiredViewAsType(source, R.id.ln_qq, "field 'mLnQQ'", LinearLayout.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", StateButton.class);
    target.mTvShareTip = Utils.findRequiredViewAsType(source, R.id.tv_share_tip, "field 'mTvShareTip'", TextView.class);
    target.mLnCustom = Utils.findRequiredViewAsType(source, R.id.ln_custom, "field 'mLnCustom'", LinearLayout.class);
    target.mLnTopBanner = Utils.findRequiredViewAsType(source, R.id.ln_top_banner, "field 'mLnTopBanner'", LinearLayout.class);
    target.mIvCustomLogo = Utils.findRequiredViewAsType(source, R.id.iv_custom_logo, "field 'mIvCustomLogo'", ImageView.class);
    target.mTvCustomTitle = Utils.findRequiredViewAsType(source, R.id.tv_custom_title, "field 'mTvCustomTitle'", TextView.class);
    target.mIvBannerLogo = Utils.findRequiredViewAsType(source, R.id.iv_banner_logo, "field 'mIvBannerLogo'", ImageView.class);
    target.mTvBannerTip = Utils.findRequiredViewAsType(source, R.id.tv_banner_tip, "field 'mTvBannerTip'", TextView.class);
    // tv_cancel is both a field and a click target. The debouncing listener drops repeat clicks
    // that come in quick succession, so a fast double tap reaches onClick once.
    for (int id : new int[]{R.id.ln_wechat, R.id.ln_wechat_moments, R.id.ln_qq, R.id.ln_custom, R.id.tv_cancel}) {
      View view = Utils.findRequiredView(source, id, "method 'onClick'");
      clickViews.add(view);
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    // A second unbind fails here instead of quietly clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLnWechat = null;
    target.mLnWechatMoments = null;
    target.mLnQQ = null;
    target.mTvCancel = null;
    target.mTvShareTip = null;
    target.mLnCustom = null;
    target.mLnTopBanner = null;
    target.mIvCustomLogo = null;
    target.mTvCustomTitle = null;
    target.mIvBannerLogo = null;
    target.mTvBannerTip = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews.clear();
  }
}
