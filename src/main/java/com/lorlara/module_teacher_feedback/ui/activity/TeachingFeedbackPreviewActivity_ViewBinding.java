/*
 * Connects the feedback preview layout to TeachingFeedbackPreviewActivity. The constructor stores
 * seven views in the activity's fields. Four of those views, close, save draft, send and more, get
 * a debouncing listener that forwards to onViewClicked. unbind clears the fields and listeners,
 * and throws if it is called again.
 */
package com.lorlara.module_teacher_feedback.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_teacher_feedback.R;

/**
 * Binds the preview / detail page; close, save draft, send and more all go to onViewClicked.
 */
public class TeachingFeedbackPreviewActivity_ViewBinding implements Unbinder {
  private TeachingFeedbackPreviewActivity target;

  /**
   * Holds the four views whose listeners unbind must detach, in the order of the ids array.
   */
  private View[] clickViews;

  @UiThread
  public TeachingFeedbackPreviewActivity_ViewBinding(final TeachingFeedbackPreviewActivity target, View source) {
    this.target = target;

    // The lookup throws when an id is missing or has the wrong class, so every id here must exist
    // in the layout. Here fl_toolbar must be a FrameLayout.
    target.mBtnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'mBtnClose'", ImageView.class);
    target.mFlToolbar = Utils.findRequiredViewAsType(source, R.id.fl_toolbar, "field 'mFlToolbar'", FrameLayout.class);
    target.mTvFeedbackTitle = Utils.findRequiredViewAsType(source, R.id.tv_feedback_title, "field 'mTvFeedbackTitle'", TextView.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend'", StateButton.class);
    target.mTvSaveDraft = Utils.findRequiredViewAsType(source, R.id.tv_save_draft, "field 'mTvSaveDraft'", StateButton.class);
    // Each of these ids is also bound as a field above. onViewClicked receives the clicked view
    // and has to switch on its id.
    int[] ids = {R.id.btn_close, R.id.tv_save_draft, R.id.tv_send, R.id.iv_more};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachingFeedbackPreviewActivity target = this.target;
    // A binding can be unbound once. The second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnClose = null;
    target.mFlToolbar = null;
    target.mTvFeedbackTitle = null;
    target.mIvMore = null;
    target.mViewPager = null;
    target.mTvSend = null;
    target.mTvSaveDraft = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    // Each field that pointed into the layout is now null, so the activity must not touch those
    // views after unbind.
    clickViews = null;
  }
}
