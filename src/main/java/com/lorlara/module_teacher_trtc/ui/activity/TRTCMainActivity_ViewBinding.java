/*
 * ButterKnife-style binder that fills TRTCMainActivity's annotated fields from the source view and
 * routes history-button clicks to onViewClicked. The constructor looks each view up by id and
 * fails if one is missing or of the wrong type. unbind reverses this once, clearing the fields and
 * the click listener.
 */
package com.lorlara.module_teacher_trtc.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_teacher_trtc.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TRTCMainActivity_ViewBinding implements Unbinder {
    private TRTCMainActivity target;

    /**
     * Kept so that unbind can remove the click listener set on it.
     */
    private View historyVideoView;

    @UiThread
    public TRTCMainActivity_ViewBinding(final TRTCMainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class.
        // The quoted string names the field in that error.
        target.mCommonToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mCommonToolbar'", CommonToolbar.class);
        target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
        target.mTvUnableCreateVideoTip = Utils.findRequiredViewAsType(source, R.id.tv_unable_create_video, "field 'mTvUnableCreateVideoTip'", TextView.class);
        // This view needs both a field and a click handler, so it is found once as a plain View
        // and then cast.
        view = Utils.findRequiredView(source, R.id.tv_history_video, "field 'mTvHistoryVideo' and method 'onViewClicked'");
        target.mTvHistoryVideo = Utils.castView(view, R.id.tv_history_video, "field 'mTvHistoryVideo'", StateButton.class);
        historyVideoView = view;
        // DebouncingOnClickListener drops a click that arrives right after another before
        // onViewClicked runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'mRvVideo'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TRTCMainActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonToolbar = null;
        target.mStatusView = null;
        target.mTvUnableCreateVideoTip = null;
        target.mTvHistoryVideo = null;
        target.mSmartRefreshLayout = null;
        target.mRvVideo = null;

        // Removing the listener drops the anonymous class's reference to target, so the activity
        // is no longer held through the view.
        historyVideoView.setOnClickListener(null);
        historyVideoView = null;
    }
}
