/*
 * Connects the photo wall activity's tab layout, pager, toolbar and divider fields to views in its
 * layout by id, and unbind clears them again.
 */
package com.lorlara.module_campsphoto.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.module_campsphoto.R;

/**
 * Keeps the bound activity so that unbind can clear its fields; a null target means the bindings
 * are already cleared.
 */
public class MyPhotoWallActivity_ViewBinding implements Unbinder {
    private MyPhotoWallActivity target;

    @UiThread
    public MyPhotoWallActivity_ViewBinding(MyPhotoWallActivity myPhotoWallActivity, View view) {
        this.target = myPhotoWallActivity;
        myPhotoWallActivity.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        myPhotoWallActivity.mViewPager = Utils.findRequiredViewAsType(view, R.id.photo_wall_vp_camp, "field 'mViewPager'", ViewPager.class);
        myPhotoWallActivity.mRlToolbar = Utils.findRequiredViewAsType(view, R.id.rl_toolbar, "field 'mRlToolbar'", CommonToolbar.class);
        // The divider is bound as a plain View, since only its visibility is used.
        myPhotoWallActivity.horizontalLine = Utils.findRequiredView(view, R.id.view_horizontal_line, "field 'horizontalLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MyPhotoWallActivity myPhotoWallActivity = this.target;
        // Calling unbind a second time throws rather than quietly doing nothing.
        if (myPhotoWallActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        myPhotoWallActivity.mTabLayout = null;
        myPhotoWallActivity.mViewPager = null;
        myPhotoWallActivity.mRlToolbar = null;
        myPhotoWallActivity.horizontalLine = null;
    }
}
