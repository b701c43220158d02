/*
 * Binds six of MessageStudentReportActivity's view fields from the given source view and sends
 * clicks on the bottom bar to the activity's onViewClicked. unbind clears those fields and the
 * listener, and may be called only once.
 */
package com.lorlara.module_message.ui.activity.message;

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

import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.module_message.R;

public class MessageStudentReportActivity_ViewBinding implements Unbinder {
  private MessageStudentReportActivity target;

  /**
   * Held separately so the listener can still be removed in unbind after target.mLnBottom is set
   * to null.
   */
  private View bottomView;

  @UiThread
  public MessageStudentReportActivity_ViewBinding(final MessageStudentReportActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlToolbar'", CommonToolbar.class);
    target.mRvStudentMessage = Utils.findRequiredViewAsType(source, R.id.rv_student_message, "field 'mRvStudentMessage'", RecyclerView.class);
    target.mTvSeeAll = Utils.findRequiredViewAsType(source, R.id.tv_see_all, "field 'mTvSeeAll'", TextView.class);
    // The bottom bar is looked up once and serves both as the mLnBottom field and as the click
    // source; a missing id or a wrong type throws.
    view = Utils.findRequiredView(source, R.id.ln_bottom, "field 'mLnBottom' and method 'onViewClicked'");
    target.mLnBottom = Utils.castView(view, R.id.ln_bottom, "field 'mLnBottom'", LinearLayout.class);
    bottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvAll = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'mIvAll'", ImageView.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageStudentReportActivity target = this.target;
    // Calling unbind twice fails here rather than on the already-cleared bottomView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlToolbar = null;
    target.mRvStudentMessage = null;
    target.mTvSeeAll = null;
    target.mLnBottom = null;
    target.mIvAll = null;
    target.mStatusView = null;

    bottomView.setOnClickListener(null);
    bottomView = null;
  }
}
