/*
 * Connects HandBookMediaSelectActivity to its layout: required lookups fill fourteen view fields,
 * and the close button, the sure text and the filter row each send clicks to the activity's
 * onViewClicked through a debouncing listener. unbind clears those fields, removes the three
 * listeners and throws if the bindings were already cleared.
 */
package com.lorlara.module_handbook.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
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

public class HandBookMediaSelectActivity_ViewBinding implements Unbinder {
    private HandBookMediaSelectActivity target;

    /**
     * Clickable views kept for unbind; the activity's own fields for them are nulled separately.
     */
    private View closeView;
    private View sureView;
    private View filterView;

    @UiThread
    public HandBookMediaSelectActivity_ViewBinding(final HandBookMediaSelectActivity target, View source) {
        this.target = target;
        View view;
        // A missing id throws at once with the quoted field name, so the layout must contain every
        // id bound here.
        view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onViewClicked'");
        target.mBtnClose = Utils.castView(view, R.id.btn_close, "field 'mBtnClose'", ImageView.class);
        closeView = view;
        // All three clickable views share onViewClicked, which receives the clicked view so it can
        // branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mRvHandbookVideo = Utils.findRequiredViewAsType(source, R.id.rv_handbookVideo, "field 'mRvHandbookVideo'", RecyclerView.class);
        target.mTvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_selectNum, "field 'mTvSelectNum'", TextView.class);
        target.mTvSelectNumTip = Utils.findRequiredViewAsType(source, R.id.tv_selectNumTip, "field 'mTvSelectNumTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
        target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Bound from the id swipeRefreshLayout but typed SmartRefreshLayout; the cast fails at
        // bind time if the layout holds another type.
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
        target.mLnUnableEdit = Utils.findRequiredViewAsType(source, R.id.ln_unable_edit, "field 'mLnUnableEdit'", LinearLayout.class);
        target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
        target.mRlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlToolbar'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.ln_jumpToFilterActivity, "field 'mLnJumpToFilterActivity' and method 'onViewClicked'");
        target.mLnJumpToFilterActivity = Utils.castView(view, R.id.ln_jumpToFilterActivity, "field 'mLnJumpToFilterActivity'", LinearLayout.class);
        filterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mIvDownArrow = Utils.findRequiredViewAsType(source, R.id.iv_down_arrow, "field 'mIvDownArrow'", ImageView.class);
        // Bound as a StateButton, so the view with id tv_filter_num must be that type or a
        // subclass of it.
        target.mTvFilterNum = Utils.findRequiredViewAsType(source, R.id.tv_filter_num, "field 'mTvFilterNum'", StateButton.class);
        target.mTvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'mTvFilter'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HandBookMediaSelectActivity target = this.target;
        // A null target means the bindings were already cleared by an earlier unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBtnClose = null;
        target.mRvHandbookVideo = null;
        target.mTvSelectNum = null;
        target.mTvSelectNumTip = null;
        target.mTvSure = null;
        target.mSmartRefreshLayout = null;
        target.mStatusView = null;
        target.mLnUnableEdit = null;
        target.mRlBottom = null;
        target.mRlToolbar = null;
        target.mLnJumpToFilterActivity = null;
        target.mIvDownArrow = null;
        target.mTvFilterNum = null;
        target.mTvFilter = null;

        // Listeners are cleared after the fields; after this the binding holds no views and no
        // activity.
        closeView.setOnClickListener(null);
        closeView = null;
        sureView.setOnClickListener(null);
        sureView = null;
        filterView.setOnClickListener(null);
        filterView = null;
    }
}
