/*
 * Binds the three view fields of TRTCHistoryLiveActivity to views looked up by id and type in a
 * source view, and clears them again on unbind. The constructor fills the fields at once, and
 * unbind nulls both them and its own target reference. Because of that, a second unbind throws
 * IllegalStateException.
 */
package com.lorlara.module_trtc.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.module_trtc.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TRTCHistoryLiveActivity_ViewBinding implements Unbinder {
    private TRTCHistoryLiveActivity target;

    @UiThread
    public TRTCHistoryLiveActivity_ViewBinding(TRTCHistoryLiveActivity target, View source) {
        this.target = target;

        target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRvHistoryVideo = Utils.findRequiredViewAsType(source, R.id.rv_history_video, "field 'mRvHistoryVideo'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TRTCHistoryLiveActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mStatusView = null;
        target.mSmartRefreshLayout = null;
        target.mRvHistoryVideo = null;
    }
}
