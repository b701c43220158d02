/*
 * Binds the blurred mask container, its blurring overlay, the fragment view pager and the status
 * view into TRTCVideoRoomActivity fields. Each lookup is required and throws an exception naming
 * the field if the id is missing or the type differs.
 */
package com.lorlara.module_teacher_trtc.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.view.BlurringView;
import com.lorlara.library_common.widget.viewpager.NoScrollViewPager;
import com.lorlara.module_teacher_trtc.R;

public class TRTCVideoRoomActivity_ViewBinding implements Unbinder {
  private TRTCVideoRoomActivity target;

  @UiThread
  public TRTCVideoRoomActivity_ViewBinding(TRTCVideoRoomActivity target, View source) {
    this.target = target;

    target.mBlurringView = Utils.findRequiredViewAsType(source, R.id.ln_blur_view, "field 'mBlurringView'", BlurringView.class);
    target.mFlBluredView = Utils.findRequiredViewAsType(source, R.id.rl_blured_view, "field 'mFlBluredView'", FrameLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TRTCVideoRoomActivity target = this.target;
    // Guards against a second unbind. Only the four view fields are cleared, because no click
    // listeners were attached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBlurringView = null;
    target.mFlBluredView = null;
    target.mViewPager = null;
    target.mStatusView = null;
  }
}
