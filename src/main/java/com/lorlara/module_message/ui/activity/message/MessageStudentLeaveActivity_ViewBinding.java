/*
 * Wires MessageStudentLeaveActivity to its layout. The constructor looks up six views in the given
 * source view and stores them in the activity's fields. Clicks on the two apply text views are
 * routed to the activity's onViewClicked. unbind reverses this, clearing the fields and detaching
 * both listeners, and may run only once per binding.
 */
package com.lorlara.module_message.ui.activity.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.module_message.R;

public class MessageStudentLeaveActivity_ViewBinding implements Unbinder {
  private MessageStudentLeaveActivity target;

  /**
   * Kept apart from the activity field so that unbind can still detach the listener after
   * target.mTvApplyLeave has been cleared; myApplyView plays the same role for the other button.
   */
  private View applyLeaveView;

  private View myApplyView;

  @UiThread
  public MessageStudentLeaveActivity_ViewBinding(final MessageStudentLeaveActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlToolbar'", CommonToolbar.class);
    target.mRvStudentMessage = Utils.findRequiredViewAsType(source, R.id.rv_student_message, "field 'mRvStudentMessage'", RecyclerView.class);
    // A required lookup throws if the id is missing from source, and the cast step throws if the
    // view is not the named type; the quoted text only labels that error.
    view = Utils.findRequiredView(source, R.id.tv_apply_leave, "field 'mTvApplyLeave' and method 'onViewClicked'");
    target.mTvApplyLeave = Utils.castView(view, R.id.tv_apply_leave, "field 'mTvApplyLeave'", TextView.class);
    applyLeaveView = view;
    // Both apply views share the debounced onViewClicked, which must tell them apart by the view
    // it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply_my, "field 'mTvMyApply' and method 'onViewClicked'");
    target.mTvMyApply = Utils.castView(view, R.id.tv_apply_my, "field 'mTvMyApply'", TextView.class);
    myApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLnBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLnBottom'", LinearLayout.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageStudentLeaveActivity target = this.target;
    // A second unbind call fails here instead of reaching the already-nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlToolbar = null;
    target.mRvStudentMessage = null;
    target.mTvApplyLeave = null;
    target.mTvMyApply = null;
    target.mLnBottom = null;
    target.mStatusView = null;

    applyLeaveView.setOnClickListener(null);
    applyLeaveView = null;
    myApplyView.setOnClickListener(null);
    myApplyView = null;
  }
}
