/*
 * Connects ClassNoticeDetailActivity to its layout. The constructor finds each required view by
 * id, checks its type and stores it in the activity's matching field. One debounced listener is
 * created first and then set on the situation button, the sign button and the revoke text, each
 * after its own lookup. unbind nulls the fields, then removes the three listeners through
 * separately kept references. It works once per binding, and a second call throws.
 */
package com.lorlara.module_teacher_classnotice.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_teacher_classnotice.R;

/**
 * Binds the views of ClassNoticeDetailActivity; revoke, read situation and sign route to
 * onViewClicked.
 */
public class ClassNoticeDetailActivity_ViewBinding implements Unbinder {
  private ClassNoticeDetailActivity target;

  /**
   * This and the next two fields keep the clickable views apart from the activity's fields, so
   * their listeners can still be removed after those fields are cleared.
   */
  private View viewTvSituation;

  private View viewTvSign;

  private View viewTvRevoke;

  @UiThread
  public ClassNoticeDetailActivity_ViewBinding(final ClassNoticeDetailActivity target, View source) {
    this.target = target;
    // One listener instance serves all three views. onViewClicked gets the tapped view and has to
    // branch on it, for example on its id.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    };
    target.mCommonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mCommonToolbar'", CommonToolbar.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'mStatusView'", StatusView.class);
    target.mTvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'mTvMessageTime'", TextView.class);
    target.mTvMessageTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'mTvMessageTitle'", TextView.class);
    target.mLnContainer = Utils.findRequiredViewAsType(source, R.id.ln_container, "field 'mLnContainer'", LinearLayout.class);
    // Declared as a StateButton. The lookup fails if the layout's view at tv_situation is not one.
    target.mTvSituation = Utils.findRequiredViewAsType(source, R.id.tv_situation, "field 'mTvSituation' and method 'onViewClicked'", StateButton.class);
    viewTvSituation = target.mTvSituation;
    viewTvSituation.setOnClickListener(click);
    target.mTvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTvSign' and method 'onViewClicked'", StateButton.class);
    viewTvSign = target.mTvSign;
    viewTvSign.setOnClickListener(click);
    target.mLnReviewBanner = Utils.findRequiredViewAsType(source, R.id.ln_review_banner, "field 'mLnReviewBanner'", LinearLayout.class);
    // Revoke is a plain TextView, unlike the two StateButtons, and the lookup checks for that
    // type.
    target.mTvRevoke = Utils.findRequiredViewAsType(source, R.id.tv_revoke, "field 'mTvRevoke' and method 'onViewClicked'", TextView.class);
    viewTvRevoke = target.mTvRevoke;
    viewTvRevoke.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassNoticeDetailActivity target = this.target;
    // Guards against a second unbind. target is nulled right after, so any repeat call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonToolbar = null;
    target.mStatusView = null;
    target.mTvMessageTime = null;
    target.mTvMessageTitle = null;
    target.mLnContainer = null;
    target.mTvSituation = null;
    target.mTvSign = null;
    target.mLnReviewBanner = null;
    target.mTvRevoke = null;

    // The listeners are cleared after the fields, which works only through these kept references.
    // Clearing them drops the shared listener's captured activity.
    viewTvSituation.setOnClickListener(null);
    viewTvSituation = null;
    viewTvSign.setOnClickListener(null);
    viewTvSign = null;
    viewTvRevoke.setOnClickListener(null);
    viewTvRevoke = null;
  }
}
