/*
 * Binds TeachingFeedbackCreateActivity's layout to its fields and routes the clicks of eight views
 * to the single target.onViewClicked method. Each clickable view is also kept in a private field
 * here, solely so that unbind can detach its listener later. Two of those views, the help icon and
 * the meanwhile-edit question icon, are never assigned to the activity at all, so only their
 * clicks reach it. Call order matters: the constructor needs the inflated source view, every
 * listed id must exist in it, and unbind clears both the activity's fields and the listeners
 * exactly once.
 */
package com.lorlara.module_teacher_feedback.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.view.HorizontalAvatarView;
import com.lorlara.module_teacher_feedback.R;

public class TeachingFeedbackCreateActivity_ViewBinding implements Unbinder {
  private TeachingFeedbackCreateActivity target;

  private View btnCloseView;

  private View sureView;

  private View selectClassView;

  private View selectStudentView;

  private View clearTitleView;

  private View maskView;

  private View helpView;

  private View questionMeanwhileEditView;

  @UiThread
  public TeachingFeedbackCreateActivity_ViewBinding(final TeachingFeedbackCreateActivity target,
      View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws if the id is absent, and castView throws if the view is not
    // the stated type, so a layout missing btn_close fails here at binding time rather than later
    // on click.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onViewClicked'");
    target.mBtnClose = Utils.castView(view, R.id.btn_close, "field 'mBtnClose'", ImageView.class);
    btnCloseView = view;
    // Every click listener in this class calls the same onViewClicked method, so the activity has
    // to branch on the view id it receives; adding a new clickable view means extending that
    // branch as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are bound as fields only and get no click listener here.
    target.mRvTemplate = Utils.findRequiredViewAsType(source, R.id.rv_template, "field 'mRvTemplate'", RecyclerView.class);
    target.mEtFeedbackTitle = Utils.findRequiredViewAsType(source, R.id.et_feedback_title, "field 'mEtFeedbackTitle'", EditText.class);
    target.mTvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'mTvClassName'", TextView.class);
    target.mLnSelectStudent = Utils.findRequiredViewAsType(source, R.id.ln_select_student, "field 'mLnSelectStudent'", HorizontalAvatarView.class);
    target.mTvSelectStudent = Utils.findRequiredViewAsType(source, R.id.tv_select_student, "field 'mTvSelectStudent'", TextView.class);
    target.mTvSelectStudentNum = Utils.findRequiredViewAsType(source, R.id.tv_select_student_num, "field 'mTvSelectStudentNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_class, "field 'mLnSelectClass' and method 'onViewClicked'");
    target.mLnSelectClass = Utils.castView(view, R.id.rl_select_class, "field 'mLnSelectClass'", RelativeLayout.class);
    selectClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_student, "field 'mRlSelectStudent' and method 'onViewClicked'");
    target.mRlSelectStudent = Utils.castView(view, R.id.rl_select_student, "field 'mRlSelectStudent'", RelativeLayout.class);
    selectStudentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_title, "field 'mIvClearTitle' and method 'onViewClicked'");
    target.mIvClearTitle = Utils.castView(view, R.id.iv_clear_title, "field 'mIvClearTitle'", ImageView.class);
    clearTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The switch itself gets no listener, while switch_mask_view receives clicks through
    // onViewClicked.
    target.mSwitchMeanwhileEdit = Utils.findRequiredViewAsType(source, R.id.switch_meanwhile_edit, "field 'mSwitchMeanwhileEdit'", Switch.class);
    view = Utils.findRequiredView(source, R.id.switch_mask_view, "field 'mMaskView' and method 'onViewClicked'");
    // Stored as a plain View with no cast, since the field's type needs nothing more specific.
    target.mMaskView = view;
    maskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view and the next are required in the layout but kept only in this class, for later
    // unbinding.
    view = Utils.findRequiredView(source, R.id.iv_teachingfeedback_help, "method 'onViewClicked'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_question_meanwhile_edit, "method 'onViewClicked'");
    questionMeanwhileEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must be called once; a second call throws IllegalStateException because target has already
   * been nulled.
   */
  @Override
  @CallSuper
  public void unbind() {
    TeachingFeedbackCreateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field means any activity code that runs after unbind and touches these
    // views gets a NullPointerException.
    target.mBtnClose = null;
    target.mTvSure = null;
    target.mRvTemplate = null;
    target.mEtFeedbackTitle = null;
    target.mTvClassName = null;
    target.mLnSelectStudent = null;
    target.mTvSelectStudent = null;
    target.mTvSelectStudentNum = null;
    target.mLnSelectClass = null;
    target.mRlSelectStudent = null;
    target.mIvClearTitle = null;
    target.mSwitchMeanwhileEdit = null;
    target.mMaskView = null;

    // Each stored view drops its listener, breaking the link from the view back to the activity.
    // This relies on the constructor having bound all eight views, which it always has if it
    // returned normally.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    selectClassView.setOnClickListener(null);
    selectClassView = null;
    selectStudentView.setOnClickListener(null);
    selectStudentView = null;
    clearTitleView.setOnClickListener(null);
    clearTitleView = null;
    maskView.setOnClickListener(null);
    maskView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    questionMeanwhileEditView.setOnClickListener(null);
    questionMeanwhileEditView = null;
  }
}
