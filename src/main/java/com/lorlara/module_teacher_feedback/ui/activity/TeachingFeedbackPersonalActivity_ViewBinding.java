/*
 * Connects the personal feedback layout to TeachingFeedbackPersonalActivity. The constructor finds
 * ten views by id and writes them into the activity's fields. It then gives seven clickable views
 * one listener each, and each listener forwards the click to the activity's onViewClicked. unbind
 * undoes both steps and may run only once.
 */
package com.lorlara.module_teacher_feedback.ui.activity;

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
import com.lorlara.library_common.widget.viewpager.NoScrollViewPager;
import com.lorlara.module_teacher_feedback.R;

/**
 * Binds the personal feedback page; its seven clickable views all go to onViewClicked.
 */
public class TeachingFeedbackPersonalActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind. That is how a second unbind is detected.
   */
  private TeachingFeedbackPersonalActivity target;

  /**
   * Holds the seven click views in the order of the ids array, so that unbind can detach each
   * listener.
   */
  private View[] clickViews;

  @UiThread
  public TeachingFeedbackPersonalActivity_ViewBinding(final TeachingFeedbackPersonalActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing from source or the view is not of
    // the given class. The quoted text names the field in that error. The layout must therefore
    // contain all ten ids.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mTvHasFillNum = Utils.findRequiredViewAsType(source, R.id.tv_has_fill_num, "field 'mTvHasFillNum'", TextView.class);
    target.mLnFillName = Utils.findRequiredViewAsType(source, R.id.ln_fill_name, "field 'mLnFillName'", LinearLayout.class);
    target.mFlToolbar = Utils.findRequiredViewAsType(source, R.id.fl_toolbar, "field 'mFlToolbar'", RelativeLayout.class);
    target.mBtnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'mBtnClose'", ImageView.class);
    target.mTvPreview = Utils.findRequiredViewAsType(source, R.id.tv_preview, "field 'mTvPreview'", TextView.class);
    target.mTvPrevious = Utils.findRequiredViewAsType(source, R.id.tv_previous, "field 'mTvPrevious'", StateButton.class);
    target.mTvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'mTvNext'", StateButton.class);
    target.mTvFeedbackTitle = Utils.findRequiredViewAsType(source, R.id.tv_feedback_title, "field 'mTvFeedbackTitle'", TextView.class);
    target.mTvSaveDraftTip = Utils.findRequiredViewAsType(source, R.id.tv_save_draft_tip, "field 'mTvSaveDraftTip'", TextView.class);
    // Five of these ids are also stored as fields above. tv_save and tv_import_all are looked up
    // only to take clicks. All seven share onViewClicked, which must tell them apart by the view
    // it receives.
    int[] ids = {R.id.btn_close, R.id.tv_preview, R.id.tv_previous, R.id.tv_next, R.id.tv_has_fill_num, R.id.tv_save, R.id.tv_import_all};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
      // double tap reaches onViewClicked only once.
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
    TeachingFeedbackPersonalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTvHasFillNum = null;
    target.mLnFillName = null;
    target.mFlToolbar = null;
    target.mBtnClose = null;
    target.mTvPreview = null;
    target.mTvPrevious = null;
    target.mTvNext = null;
    target.mTvFeedbackTitle = null;
    target.mTvSaveDraftTip = null;

    // Clearing the listeners also drops each anonymous listener's captured reference to the
    // activity.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
