/*
 * Connects the three views of the activity's layout to its fields by id, failing with an error
 * that names the field if a view is missing or of the wrong type; unbind clears them again.
 */
package com.lorlara.module_teacher_message.ui.activity.im;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlara.library_common.widget.viewpager.ViewPagerFixed;
import com.lorlara.module_teacher_message.R;

/**
 * 照片查看 页面绑定
 */
public class WatchImageActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a second call finds null and throws.
     */
    private WatchImageActivity target;

    @UiThread
    public WatchImageActivity_ViewBinding(WatchImageActivity target, View source) {
        this.target = target;

        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", RelativeLayout.class);
        target.mPhotoViewPager = Utils.findRequiredViewAsType(source, R.id.photoViewpager, "field 'mPhotoViewPager'", ViewPagerFixed.class);
        target.tvIndexCount = Utils.findRequiredViewAsType(source, R.id.tv_index_count, "field 'tvIndexCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WatchImageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeat call cannot pass the null check.
        this.target = null;

        target.mContainer = null;
        target.mPhotoViewPager = null;
        target.tvIndexCount = null;
    }
}
