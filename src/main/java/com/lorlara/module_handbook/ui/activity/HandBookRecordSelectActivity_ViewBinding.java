/*
 * Connects the views of the inflated layout to the activity's fields, and sends clicks on three of
 * them (the close button, the confirm text and the filter row) to the activity's single
 * onViewClicked handler through debouncing listeners. The constructor must run after the layout
 * holding these ids is in the source view. unbind undoes the work once: it clears the activity's
 * fields and detaches the three listeners.
 */
package com.lorlara.module_handbook.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_handbook.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HandBookRecordSelectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings are already cleared.
   */
  private HandBookRecordSelectActivity target;

  /**
   * The clickable views are kept here because the activity's fields are cleared first, and unbind
   * still needs them to detach the listeners.
   */
  private View btnCloseView;

  private View tvSureView;

  private View lnJumpToFilterView;

  @UiThread
  public HandBookRecordSelectActivity_ViewBinding(HandBookRecordSelectActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onViewClicked'");
    target.mBtnClose = Utils.castView(view, R.id.btn_close, "field 'mBtnClose'", ImageView.class);
    btnCloseView = view;
    // The debouncing listener filters out rapid repeated taps, so one burst of taps calls the
    // handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three clickable views call the same handler, so the activity must tell them apart by
        // the clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.mRvHandbookRecord = Utils.findRequiredViewAsType(source, R.id.rv_handbookRecord, "field 'mRvHandbookRecord'", RecyclerView.class);
    target.mTvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_selectNum, "field 'mTvSelectNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ln_jumpToFilterActivity, "field 'mLnJumpToFilterActivity' and method 'onViewClicked'");
    target.mLnJumpToFilterActivity = Utils.castView(view, R.id.ln_jumpToFilterActivity, "field 'mLnJumpToFilterActivity'", LinearLayout.class);
    lnJumpToFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mIvDownArrow = Utils.findRequiredViewAsType(source, R.id.iv_down_arrow, "field 'mIvDownArrow'", ImageView.class);
    target.mTvFilterNum = Utils.findRequiredViewAsType(source, R.id.tv_filter_num, "field 'mTvFilterNum'", StateButton.class);
    target.mTvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'mTvFilter'", TextView.class);
    target.mLnUnableEdit = Utils.findRequiredViewAsType(source, R.id.ln_unable_edit, "field 'mLnUnableEdit'", LinearLayout.class);
    target.mTvUnableEdit = Utils.findRequiredViewAsType(source, R.id.tv_unable_edit, "field 'mTvUnableEdit'", TextView.class);
    target.mRlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlToolbar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HandBookRecordSelectActivity target = this.target;
    // A second call to unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnClose = null;
    target.mRvHandbookRecord = null;
    target.mTvSelectNum = null;
    target.mTvSure = null;
    target.mStatusView = null;
    target.mSmartRefreshLayout = null;
    target.mLnJumpToFilterActivity = null;
    target.mIvDownArrow = null;
    target.mTvFilterNum = null;
    target.mTvFilter = null;
    target.mLnUnableEdit = null;
    target.mTvUnableEdit = null;
    target.mRlToolbar = null;

    // The listeners are detached so the views no longer hold the anonymous classes that reference
    // the activity.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    lnJumpToFilterView.setOnClickListener(null);
    lnJumpToFilterView = null;
  }
}
