/*
 * Connects TeachingFeedbackPreviewFragment to its layout: the constructor finds nine views inside
 * the given root view and writes them into the fragment's fields, and unbind clears those fields
 * again. Each lookup goes through ButterKnife's Utils.findRequiredViewAsType, so a missing id or a
 * view of another type fails at once with an IllegalStateException naming the field. The
 * constructor runs on the UI thread once the layout exists, and unbind may run only once per
 * instance.
 */
package com.lorlara.module_teacher_feedback.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.module_teacher_feedback.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeachingFeedbackPreviewFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind and null afterwards, which is how a second unbind is
   * detected.
   */
  private TeachingFeedbackPreviewFragment target;

  @UiThread
  public TeachingFeedbackPreviewFragment_ViewBinding(TeachingFeedbackPreviewFragment target,
      View source) {
    this.target = target;

    // The third argument only feeds the exception message; for example, a layout without
    // nestedScrollView fails here, before any later field is assigned.
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mTvFeedbackTitle = Utils.findRequiredViewAsType(source, R.id.tv_feedback_title, "field 'mTvFeedbackTitle'", TextView.class);
    target.mIvStudentAvatar = Utils.findRequiredViewAsType(source, R.id.iv_student_avatar, "field 'mIvStudentAvatar'", CircleImageView.class);
    target.mTvStudentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'mTvStudentName'", TextView.class);
    target.mTvStudentGradeName = Utils.findRequiredViewAsType(source, R.id.tv_gradeName, "field 'mTvStudentGradeName'", TextView.class);
    target.mLnContainer = Utils.findRequiredViewAsType(source, R.id.ln_custom_container, "field 'mLnContainer'", LinearLayout.class);
    target.mRoundRelativeLayout = Utils.findRequiredViewAsType(source, R.id.roundRelativeLayout, "field 'mRoundRelativeLayout'", RoundRelativeLayout.class);
    // The id rl_table_cover is read as a FrameLayout, so a view of another type under that id
    // makes the type check throw.
    target.mFlTableCover = Utils.findRequiredViewAsType(source, R.id.rl_table_cover, "field 'mFlTableCover'", FrameLayout.class);
    target.mLnTopBanner = Utils.findRequiredViewAsType(source, R.id.ln_top_banner, "field 'mLnTopBanner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachingFeedbackPreviewFragment target = this.target;
    // Guards against a double unbind; this.target is cleared before the fields, so a repeated call
    // always hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no references to views from the released hierarchy.
    target.mNestedScrollView = null;
    target.mTvFeedbackTitle = null;
    target.mIvStudentAvatar = null;
    target.mTvStudentName = null;
    target.mTvStudentGradeName = null;
    target.mLnContainer = null;
    target.mRoundRelativeLayout = null;
    target.mFlTableCover = null;
    target.mLnTopBanner = null;
  }
}
