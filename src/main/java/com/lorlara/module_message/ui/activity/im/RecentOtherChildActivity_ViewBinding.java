/*
 * Connects RecentOtherChildActivity's title bar, refresh layout, recent conversation list, loading
 * view and status view fields to their views in the given root. The close button and the contact
 * view also get click listeners that pass the clicked view to onViewClicked, so that method tells
 * them apart by view. unbind clears all fields and removes both listeners, and can run only once.
 */
package com.lorlara.module_message.ui.activity.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.statusview.DefaultLoadingView;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.module_message.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RecentOtherChildActivity_ViewBinding implements Unbinder {
  private RecentOtherChildActivity target;

  /**
   * The two clickable views are kept here as well as on the target, so unbind can still remove
   * their listeners after the target fields are nulled.
   */
  private View btnCloseView;

  private View ivContactView;

  @UiThread
  public RecentOtherChildActivity_ViewBinding(final RecentOtherChildActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onViewClicked'");
    target.mBtnClose = Utils.castView(view, R.id.btn_close, "field 'mBtnClose'", ImageView.class);
    btnCloseView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mRvRecentConversation = Utils.findRequiredViewAsType(source, R.id.rv_recent_conversation, "field 'mRvRecentConversation'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_contact, "field 'mIvContact' and method 'onViewClicked'");
    // castView throws if the view found for this id is not a TextView.
    target.mIvContact = Utils.castView(view, R.id.iv_contact, "field 'mIvContact'", TextView.class);
    ivContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'mProgressBar'", DefaultLoadingView.class);
    target.mRlRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRlRootView'", RelativeLayout.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentOtherChildActivity target = this.target;
    // A second call throws because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnClose = null;
    target.mSmartRefreshLayout = null;
    target.mRlTitle = null;
    target.mRvRecentConversation = null;
    target.mIvContact = null;
    target.mTvTitle = null;
    target.mProgressBar = null;
    target.mRlRootView = null;
    target.mStatusView = null;

    // Removing the listeners matters because each one captures the activity and would keep it
    // reachable from the views.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    ivContactView.setOnClickListener(null);
    ivContactView = null;
  }
}
