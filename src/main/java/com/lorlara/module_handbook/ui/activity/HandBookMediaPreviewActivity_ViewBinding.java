/*
 * Connects HandBookMediaPreviewActivity to its layout: the constructor looks up each view by id,
 * casts it, stores it in the activity's field, and routes the close and more buttons to the
 * activity's onClick through debouncing listeners. unbind reverses this by clearing every field
 * and both listeners, and it can run once; a second call throws IllegalStateException.
 */
package com.lorlara.module_handbook.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.luck.picture.lib.photoview.PhotoView;
import com.lorlara.module_handbook.R;
import com.lorlara.module_handbook.ui.widget.jzvd.HandBookVideoPreviewJzvdStd;

public class HandBookMediaPreviewActivity_ViewBinding implements Unbinder {
    private HandBookMediaPreviewActivity target;

    /**
     * Kept so unbind can detach the click listeners after the activity's fields have been cleared.
     */
    private View closeView;
    private View moreView;

    @UiThread
    public HandBookMediaPreviewActivity_ViewBinding(final HandBookMediaPreviewActivity target, View source) {
        this.target = target;
        View view;
        // Each lookup throws if the id is missing from the layout, and the quoted field
        // description goes into the error message.
        target.mJZVideoPlayer = Utils.findRequiredViewAsType(source, R.id.watchVideoViewJzvdStd, "field 'mJZVideoPlayer'", HandBookVideoPreviewJzvdStd.class);
        target.mSurfaceContainer = Utils.findRequiredView(source, R.id.surface_container, "field 'mSurfaceContainer'");
        target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'mPhotoView'", PhotoView.class);
        target.mFlCover = Utils.findRequiredViewAsType(source, R.id.fl_cover, "field 'mFlCover'", FrameLayout.class);
        target.mLnTopContainer = Utils.findRequiredViewAsType(source, R.id.ln_toolbar_container, "field 'mLnTopContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        closeView = view;
        // The debouncing listener drops further clicks until the current one has been handled, so
        // a double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mTvHanBookTitle = Utils.findRequiredViewAsType(source, R.id.tv_handbook_title, "field 'mTvHanBookTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onClick'");
        target.mIvMore = Utils.castView(view, R.id.iv_more, "field 'mIvMore'", ImageView.class);
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HandBookMediaPreviewActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mJZVideoPlayer = null;
        target.mSurfaceContainer = null;
        target.mPhotoView = null;
        target.mFlCover = null;
        target.mLnTopContainer = null;
        target.mIvClose = null;
        target.mTvHanBookTitle = null;
        target.mIvMore = null;

        // Removing the listeners means the views no longer reach the activity through them.
        closeView.setOnClickListener(null);
        closeView = null;
        moreView.setOnClickListener(null);
        moreView = null;
    }
}
