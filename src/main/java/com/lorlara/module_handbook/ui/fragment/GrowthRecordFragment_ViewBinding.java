/*
 * Connects a GrowthRecordFragment to its layout: the constructor looks up each required view by
 * ID, casts it and stores it in a field of the fragment, and wires five clickable views to the
 * fragment's onViewClicked through debouncing listeners. It keeps its own references to those five
 * views so unbind can later detach their listeners and null every field it set. A binding can be
 * cleared once; unbind throws if called again.
 */
package com.lorlara.module_handbook.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_handbook.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class GrowthRecordFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private GrowthRecordFragment target;

  /**
   * Held only so unbind can remove the click listener from this view; the four fields below serve
   * the same purpose.
   */
  private View relaEmptyView;

  private View scrollTopView;

  private View handbookEntranceView;

  private View jumpFilterView;

  private View editCommonlyView;

  /**
   * source is the root view searched for each ID; every listed ID must be present in it, and the
   * main thread is required.
   */
  @UiThread
  public GrowthRecordFragment_ViewBinding(GrowthRecordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is absent or the view is not of the given class; the
    // quoted description is what the error message names.
    target.mRlTopContainer = Utils.findRequiredViewAsType(source, R.id.rl_top_avatar, "field 'mRlTopContainer'", RelativeLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
    target.mRvCommonFunction = Utils.findRequiredViewAsType(source, R.id.rv_common_function, "field 'mRvCommonFunction'", RecyclerView.class);
    target.mTvEditCommonly = Utils.findRequiredViewAsType(source, R.id.tv_edit_commonly, "field 'mTvEditCommonly'", TextView.class);
    target.mRvGrowthRecord = Utils.findRequiredViewAsType(source, R.id.rv_growth_record, "field 'mRvGrowthRecord'", RecyclerView.class);
    target.mLinearCommonlyRv = Utils.findRequiredViewAsType(source, R.id.linear_commonly_rv, "field 'mLinearCommonlyRv'", LinearLayout.class);
    // Found as a plain View first and cast separately because the same view also gets a listener
    // and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.rela_empty, "field 'mRelaEmpty' and method 'onViewClicked'");
    target.mRelaEmpty = Utils.castView(view, R.id.rela_empty, "field 'mRelaEmpty'", RelativeLayout.class);
    relaEmptyView = view;
    // DebouncingOnClickListener drops taps that arrive straight after one it has just delivered;
    // all five clickable views route to the same onViewClicked, which tells them apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvStudentAvatar = Utils.findRequiredViewAsType(source, R.id.iv_student_avatar, "field 'mIvStudentAvatar'", CircleImageView.class);
    target.mTvStudentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'mTvStudentName'", TextView.class);
    target.mIv_growth_ic_down = Utils.findRequiredViewAsType(source, R.id.iv_growth_ic_down, "field 'mIv_growth_ic_down'", ImageView.class);
    target.mLL_growthTitle = Utils.findRequiredViewAsType(source, R.id.ll_growthTitle, "field 'mLL_growthTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_scroll_top, "field 'mIvScrollTop' and method 'onViewClicked'");
    target.mIvScrollTop = Utils.castView(view, R.id.iv_scroll_top, "field 'mIvScrollTop'", ImageView.class);
    scrollTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_handbook_entrance, "field 'mLnEnterHandBook' and method 'onViewClicked'");
    target.mLnEnterHandBook = Utils.castView(view, R.id.ln_handbook_entrance, "field 'mLnEnterHandBook'", LinearLayout.class);
    handbookEntranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_jumpToFilterActivity, "field 'mLnJumpToFilterActivity' and method 'onViewClicked'");
    target.mLnJumpToFilterActivity = Utils.castView(view, R.id.ln_jumpToFilterActivity, "field 'mLnJumpToFilterActivity'", LinearLayout.class);
    jumpFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvDownArrow = Utils.findRequiredViewAsType(source, R.id.iv_down_arrow, "field 'mIvDownArrow'", ImageView.class);
    target.mTvFilterNum = Utils.findRequiredViewAsType(source, R.id.tv_filter_num, "field 'mTvFilterNum'", StateButton.class);
    target.mTvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'mTvFilter'", TextView.class);
    // Bound as a plain View, so no class check is made for it.
    target.mViewUnreadCount = Utils.findRequiredView(source, R.id.view_unread_count, "field 'mViewUnreadCount'");
    // Bound for the click only; the fragment gets no field for this view, so the binding reaches
    // it only through editCommonlyView.
    view = Utils.findRequiredView(source, R.id.rela_edit_commonly, "method 'onViewClicked'");
    editCommonlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GrowthRecordFragment target = this.target;
    // Stops a second unbind, which would otherwise work on references already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the fragment no longer holds its views once unbound.
    target.mRlTopContainer = null;
    target.mSmartRefreshLayout = null;
    target.mCoordinatorLayout = null;
    target.mStatusView = null;
    target.mRvCommonFunction = null;
    target.mTvEditCommonly = null;
    target.mRvGrowthRecord = null;
    target.mLinearCommonlyRv = null;
    target.mRelaEmpty = null;
    target.mIvStudentAvatar = null;
    target.mTvStudentName = null;
    target.mIv_growth_ic_down = null;
    target.mLL_growthTitle = null;
    target.mIvScrollTop = null;
    target.mLnEnterHandBook = null;
    target.mLnJumpToFilterActivity = null;
    target.mIvDownArrow = null;
    target.mTvFilterNum = null;
    target.mTvFilter = null;
    target.mViewUnreadCount = null;

    // Each listener captures the fragment, so removing it stops the views from keeping the
    // fragment reachable; all five references are set by the constructor, so none is null here on
    // the first unbind.
    relaEmptyView.setOnClickListener(null);
    relaEmptyView = null;
    scrollTopView.setOnClickListener(null);
    scrollTopView = null;
    handbookEntranceView.setOnClickListener(null);
    handbookEntranceView = null;
    jumpFilterView.setOnClickListener(null);
    jumpFilterView = null;
    editCommonlyView.setOnClickListener(null);
    editCommonlyView = null;
  }
}
