/*
 * Wires the feedback-detail layout into TeachingFeedbackDetailActivity through ButterKnife. The
 * constructor copies twelve views from the source into the activity's fields and attaches a
 * debounced click listener to the evaluate button that forwards to onViewClicked. unbind undoes
 * this once: it nulls the same fields, detaches the listener and forgets the target, so a second
 * call throws. The activity must create the binding after its layout is inflated and unbind it
 * before its views go away.
 */
package com.lorlara.module_teachingfeedback.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.module_teachingfeedback.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the parent's feedback detail; the evaluate button goes to onViewClicked.
 */
public class TeachingFeedbackDetailActivity_ViewBinding implements Unbinder {
  private TeachingFeedbackDetailActivity target;

  /**
   * The evaluate button is not stored on the activity, so this binding keeps it itself in order to
   * detach its listener in unbind.
   */
  private View evaluateView;

  @UiThread
  public TeachingFeedbackDetailActivity_ViewBinding(final TeachingFeedbackDetailActivity target, View source) {
    this.target = target;

    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
    target.mRoundRelativeLayout = Utils.findRequiredViewAsType(source, R.id.roundRelativeLayout, "field 'mRoundRelativeLayout'", RoundRelativeLayout.class);
    target.mLnTopBanner = Utils.findRequiredViewAsType(source, R.id.ln_top_banner, "field 'mLnTopBanner'", LinearLayout.class);
    target.mRlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlToolbar'", CommonToolbar.class);
    target.mLnContainer = Utils.findRequiredViewAsType(source, R.id.ln_custom_container, "field 'mLnContainer'", LinearLayout.class);
    target.mIvTeacherAvatar = Utils.findRequiredViewAsType(source, R.id.iv_teacher_avatar, "field 'mIvTeacherAvatar'", CircleImageView.class);
    target.mTvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'mTvTeacherName'", TextView.class);
    target.mTvFeedbackTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_feedback_title2, "field 'mTvFeedbackTitle2'", TextView.class);
    target.mIvStudentAvatar = Utils.findRequiredViewAsType(source, R.id.iv_student_avatar, "field 'mIvStudentAvatar'", CircleImageView.class);
    target.mTvStudentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'mTvStudentName'", TextView.class);
    target.mTvGradeName = Utils.findRequiredViewAsType(source, R.id.tv_gradeName, "field 'mTvGradeName'", TextView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    // Looked up by id only for its click; the description string names the method it feeds rather
    // than a field.
    evaluateView = Utils.findRequiredView(source, R.id.tv_evaluate, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a second tap that arrives before the first one has been
    // handled, so a double tap opens the evaluation once.
    evaluateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so onViewClicked can tell buttons apart by id.
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachingFeedbackDetailActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping the view tree reachable after unbinding.
    target.mStatusView = null;
    target.mRoundRelativeLayout = null;
    target.mLnTopBanner = null;
    target.mRlToolbar = null;
    target.mLnContainer = null;
    target.mIvTeacherAvatar = null;
    target.mTvTeacherName = null;
    target.mTvFeedbackTitle2 = null;
    target.mIvStudentAvatar = null;
    target.mTvStudentName = null;
    target.mTvGradeName = null;
    target.mNestedScrollView = null;

    // The anonymous listener captures the activity, so detaching it also drops that reference from
    // the button.
    evaluateView.setOnClickListener(null);
    evaluateView = null;
  }
}
