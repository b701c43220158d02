/*
 * Connects HomeworkPreviewActivity's view fields to views found in the given source hierarchy, and
 * sends taps on the draft and send buttons to the activity's onViewClicked. The constructor looks
 * up each required id and casts it to the field's type. It keeps the two clickable views so unbind
 * can detach their listeners later. unbind reverses all of this and may run only once, because a
 * second call finds target already null and throws.
 */
package com.lorlara.module_teacher_homework.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_teacher_homework.ui.widget.view.HomeworkDetailContentContainer;

public class HomeworkPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; it becomes null after unbind, which marks the
   * bindings as cleared.
   */
  private HomeworkPreviewActivity target;

  /**
   * Kept only so unbind can remove the click listener that the constructor attached.
   */
  private View draftView;

  private View sendView;

  @UiThread
  public HomeworkPreviewActivity_ViewBinding(final HomeworkPreviewActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error raised when the id is missing or the
    // view has another type.
    target.mCommonToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mCommonToolbar'", CommonToolbar.class);
    target.mTvHomeworkTitle = Utils.findRequiredViewAsType(source, R.id.tv_homework_title, "field 'mTvHomeworkTitle'", TextView.class);
    target.mTvHomeworkDeadline = Utils.findRequiredViewAsType(source, R.id.tv_homework_deadline, "field 'mTvHomeworkDeadline'", TextView.class);
    target.mTvHomeworkSource = Utils.findRequiredViewAsType(source, R.id.tv_homework_source, "field 'mTvHomeworkSource'", TextView.class);
    target.mTvHomeworkContent = Utils.findRequiredViewAsType(source, R.id.tv_homework_content, "field 'mTvHomeworkContent'", TextView.class);
    // Looked up once as a plain View so the same object can be cast for the field, stored for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_draft, "field 'mTvDraft' and method 'onViewClicked'");
    target.mTvDraft = Utils.castView(view, R.id.tv_draft, "field 'mTvDraft'", StateButton.class);
    draftView = view;
    // Repeated rapid taps are suppressed before doClick forwards the tapped view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onViewClicked'");
    target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", StateButton.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvHomeworkClass = Utils.findRequiredViewAsType(source, R.id.tv_homework_class, "field 'mTvHomeworkClass'", TextView.class);
    target.mTvHomeworkPushTip = Utils.findRequiredViewAsType(source, R.id.tv_homework_push_tip, "field 'mTvHomeworkPushTip'", TextView.class);
    target.mHomeworkDetailContentContainer = Utils.findRequiredViewAsType(source, R.id.homework_content_container, "field 'mHomeworkDetailContentContainer'", HomeworkDetailContentContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the guard above.
    this.target = null;

    target.mCommonToolbar = null;
    target.mTvHomeworkTitle = null;
    target.mTvHomeworkDeadline = null;
    target.mTvHomeworkSource = null;
    target.mTvHomeworkContent = null;
    target.mTvDraft = null;
    target.mTvSend = null;
    target.mTvHomeworkClass = null;
    target.mTvHomeworkPushTip = null;
    target.mHomeworkDetailContentContainer = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    draftView.setOnClickListener(null);
    draftView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
