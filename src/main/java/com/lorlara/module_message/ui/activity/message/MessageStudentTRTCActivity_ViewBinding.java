/*
 * Binds MessageStudentTRTCActivity's views. The constructor looks up the toolbar, the list and the
 * status view in source and stores them on the target. It also sends clicks on tv_history_video to
 * target.onViewClicked through a debouncing listener. unbind nulls those fields and detaches the
 * listener, and a second call throws IllegalStateException.
 */
package com.lorlara.module_message.ui.activity.message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.module_message.R;

public class MessageStudentTRTCActivity_ViewBinding implements Unbinder {
  private MessageStudentTRTCActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View historyVideoView;

  @UiThread
  public MessageStudentTRTCActivity_ViewBinding(final MessageStudentTRTCActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // string names the field in that error.
    target.mRlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlToolbar'", CommonToolbar.class);
    target.mRvStudentMessage = Utils.findRequiredViewAsType(source, R.id.rv_student_message, "field 'mRvStudentMessage'", RecyclerView.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
    historyVideoView = Utils.findRequiredView(source, R.id.tv_history_video, "method 'onViewClicked'");
    historyVideoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageStudentTRTCActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlToolbar = null;
    target.mRvStudentMessage = null;
    target.mStatusView = null;

    historyVideoView.setOnClickListener(null);
    historyVideoView = null;
  }
}
