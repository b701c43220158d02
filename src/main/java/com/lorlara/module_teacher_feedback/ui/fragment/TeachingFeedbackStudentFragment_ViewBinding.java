/*
 * Same pattern for TeachingFeedbackStudentFragment with three fields: the constructor finds the
 * avatar, name and container views in the root view and assigns them, throwing
 * IllegalStateException if any is absent or of the wrong type, and unbind nulls them once.
 */
package com.lorlara.module_teacher_feedback.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlara.module_teacher_feedback.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeachingFeedbackStudentFragment_ViewBinding implements Unbinder {
  private TeachingFeedbackStudentFragment target;

  @UiThread
  public TeachingFeedbackStudentFragment_ViewBinding(TeachingFeedbackStudentFragment target,
      View source) {
    this.target = target;

    target.mIvStudentAvatar = Utils.findRequiredViewAsType(source, R.id.iv_student_avatar, "field 'mIvStudentAvatar'", CircleImageView.class);
    target.mTvStudentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'mTvStudentName'", TextView.class);
    // This container is looked up under ln_container, while the preview fragment's container uses
    // ln_custom_container.
    target.mLnContainer = Utils.findRequiredViewAsType(source, R.id.ln_container, "field 'mLnContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachingFeedbackStudentFragment target = this.target;
    // A second unbind throws here because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvStudentAvatar = null;
    target.mTvStudentName = null;
    target.mLnContainer = null;
  }
}
