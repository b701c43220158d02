/*
 * Connects TeachingFeedbackSelectStudentDialog to its inflated layout. The constructor assigns six
 * view fields, and the close and save views get click listeners that forward to the dialog's
 * onViewClicked, where the view id picks the action. The check-all row is only assigned here,
 * because the dialog sets its click handling itself. Missing or mistyped views throw
 * IllegalStateException, and unbind, allowed once, nulls the fields and detaches both listeners.
 */
package com.lorlara.module_teacher_feedback.ui.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.module_teacher_feedback.R;

public class TeachingFeedbackSelectStudentDialog_ViewBinding implements Unbinder {
  private TeachingFeedbackSelectStudentDialog target;

  /**
   * References to the two clickable views, kept so unbind can remove their listeners once the
   * target fields are cleared.
   */
  private View closeView;
  private View saveView;

  @UiThread
  public TeachingFeedbackSelectStudentDialog_ViewBinding(TeachingFeedbackSelectStudentDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    closeView = view;
    // Debounced: a click that arrives right after another is ignored before it reaches
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'mTvClassName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvStudent = Utils.findRequiredViewAsType(source, R.id.rv_student, "field 'mRvStudent'", RecyclerView.class);
    target.mLnCheckAll = Utils.findRequiredViewAsType(source, R.id.ln_check_all, "field 'mLnCheckAll'", LinearLayout.class);
    target.mIvCheckAll = Utils.findRequiredViewAsType(source, R.id.iv_check_all, "field 'mIvCheckAll'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachingFeedbackSelectStudentDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else makes a repeated unbind throw above.
    this.target = null;

    target.mIvClose = null;
    target.mTvClassName = null;
    target.mTvSave = null;
    target.mRvStudent = null;
    target.mLnCheckAll = null;
    target.mIvCheckAll = null;

    // Only the two listeners set here are removed; the check-all listener added by the dialog
    // stays attached.
    closeView.setOnClickListener(null);
    closeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
