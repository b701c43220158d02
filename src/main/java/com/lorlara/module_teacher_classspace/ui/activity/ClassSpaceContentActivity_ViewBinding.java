/*
 * Connects ClassSpaceContentActivity to its layout through ButterKnife. The constructor looks up
 * each view in source, stores it in the activity's fields, and routes clicks on four views to
 * onViewClicked. The clicked views are also held here so unbind can detach their listeners and
 * null every field. unbind is allowed only once.
 */
package com.lorlara.module_teacher_classspace.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.module_teacher_classspace.R;

public class ClassSpaceContentActivity_ViewBinding implements Unbinder {
  private ClassSpaceContentActivity target;

  /**
   * References to the four views that get click listeners, kept only so unbind can remove those
   * listeners.
   */
  private View view3257;

  private View view3536;

  private View view3537;

  private View view4013;

  @UiThread
  public ClassSpaceContentActivity_ViewBinding(final ClassSpaceContentActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, so every bound id must exist
    // there.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onViewClicked'");
    target.mBtnClose = Utils.castView(view, R.id.btn_close, "field 'mBtnClose'", ImageView.class);
    view3257 = view;
    // DebouncingOnClickListener drops taps that arrive too close together; this comes on top of
    // the isFastClick check inside onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_file, "field 'mIvSelectFile' and method 'onViewClicked'");
    target.mIvSelectFile = Utils.castView(view, R.id.iv_select_file, "field 'mIvSelectFile'", ImageView.class);
    view3536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sort_space, "field 'mIvSortSpace' and method 'onViewClicked'");
    target.mIvSortSpace = Utils.castView(view, R.id.iv_sort_space, "field 'mIvSortSpace'", ImageView.class);
    view3537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These four views get fields only, with no click handling.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
    target.mTvClassSpaceName = Utils.findRequiredViewAsType(source, R.id.tv_class_space_name, "field 'mTvClassSpaceName'", TextView.class);
    // tv_face has no field in the activity and is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.tv_face, "method 'onViewClicked'");
    view4013 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassSpaceContentActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnClose = null;
    target.mIvSelectFile = null;
    target.mIvSortSpace = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mStatusView = null;
    target.mTvClassSpaceName = null;

    // Removing the listeners means these views no longer reach the activity through them.
    view3257.setOnClickListener(null);
    view3257 = null;
    view3536.setOnClickListener(null);
    view3536 = null;
    view3537.setOnClickListener(null);
    view3537 = null;
    view4013.setOnClickListener(null);
    view4013 = null;
  }
}
