/*
 * Binds the detail activity's view fields and its click handler. The constructor looks up each
 * view by id in the given source view, casts it to the field's type and assigns it onto the
 * target, then wires the remark and solve views to onViewClicked. unbind reverses this by nulling
 * every field on the target and detaching both click listeners. It may run only once, because it
 * clears its own target reference first.
 */
package com.lorlara.module_teacher_message.ui.activity.message.waring;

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
import com.lorlara.module_teacher_message.R;

public class MessageWarningDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how a second unbind is
   * detected.
   */
  private MessageWarningDetailActivity target;

  /**
   * Kept so unbind can remove the listeners from the exact views they were set on, after the
   * target's own fields are already null.
   */
  private View remarkView;
  private View solveView;

  @UiThread
  public MessageWarningDetailActivity_ViewBinding(MessageWarningDetailActivity target,
      View source) {
    this.target = target;
    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view has another type, so the layout must contain every id bound here.
    target.mCommonToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar,
        "field 'mCommonToolbar'", CommonToolbar.class);
    target.mRvProgress = Utils.findRequiredViewAsType(source, R.id.rv_progress,
        "field 'mRvProgress'", RecyclerView.class);
    View view;
    // The remark and solve views need both a field and a listener, so they use findRequiredView
    // then castView, keeping the untyped view for the listener.
    view = Utils.findRequiredView(source, R.id.tv_remark, "field 'mTvRemark' and method 'onViewClicked'");
    target.mTvRemark = Utils.castView(view, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    remarkView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one another; both views
    // route the rest to the same onViewClicked, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_solve, "field 'mTvSolve' and method 'onViewClicked'");
    target.mTvSolve = Utils.castView(view, R.id.tv_solve, "field 'mTvSolve'", TextView.class);
    solveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_warning_title, "field 'mTvTitle'", TextView.class);
    target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'mTvReason'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'mTvDevice'", TextView.class);
    target.mTvCarnum = Utils.findRequiredViewAsType(source, R.id.tv_carnum, "field 'mTvCarnum'", TextView.class);
    target.mTvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'mTvTeacher'", TextView.class);
    target.mLnReason = Utils.findRequiredViewAsType(source, R.id.ln_reason, "field 'mLnReason'", LinearLayout.class);
    target.mLnLocation = Utils.findRequiredViewAsType(source, R.id.ln_location, "field 'mLnLocation'", LinearLayout.class);
    target.mLnTimecard = Utils.findRequiredViewAsType(source, R.id.ln_timecard, "field 'mLnTimecard'", LinearLayout.class);
    target.mLnDevice = Utils.findRequiredViewAsType(source, R.id.ln_device, "field 'mLnDevice'", LinearLayout.class);
    target.mLnCardnum = Utils.findRequiredViewAsType(source, R.id.ln_cardnum, "field 'mLnCardnum'", LinearLayout.class);
    target.mLnTeacher = Utils.findRequiredViewAsType(source, R.id.ln_teacher, "field 'mLnTeacher'", LinearLayout.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageWarningDetailActivity target = this.target;
    // A second call throws because target was already cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonToolbar = null;
    target.mRvProgress = null;
    target.mTvRemark = null;
    target.mTvSolve = null;
    target.mTvTitle = null;
    target.mTvReason = null;
    target.mTvLocation = null;
    target.mTvTime = null;
    target.mTvDevice = null;
    target.mTvCarnum = null;
    target.mTvTeacher = null;
    target.mLnReason = null;
    target.mLnLocation = null;
    target.mLnTimecard = null;
    target.mLnDevice = null;
    target.mLnCardnum = null;
    target.mLnTeacher = null;
    target.mStatusView = null;

    // After both listeners are removed, remarkView and solveView no longer reference the activity
    // through them.
    remarkView.setOnClickListener(null);
    remarkView = null;
    solveView.setOnClickListener(null);
    solveView = null;
  }
}
