/*
 * Connects CourseLessonDetailActivity to its layout. The constructor finds each required view in
 * source by id, checks its type, and stores it in the matching activity field. It then attaches
 * one shared debouncing click listener to seven views, and that listener forwards every click to
 * the activity's onViewClicked. unbind reverses the field assignments and can run only once.
 */
package com.lorlara.module_teacher_coursecenter.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.luck.picture.lib.photoview.PhotoView;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.ui.widget.view.AttachButton;
import com.lorlara.module_teacher_coursecenter.R;
import com.lorlara.module_teacher_coursecenter.ui.widget.video.CourseCenterVideoPlayJzvdStd;

public class CourseLessonDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; a null value means the bindings were
   * already cleared.
   */
  private CourseLessonDetailActivity target;

  @UiThread
  public CourseLessonDetailActivity_ViewBinding(final CourseLessonDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type. The error
    // message includes the quoted field description, which names the field that could not be
    // bound.
    target.mCommonToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mCommonToolbar'", CommonToolbar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", XTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
    // The remark button is stored here and is looked up again further down to receive a click
    // listener.
    target.mLnRemark = Utils.findRequiredViewAsType(source, R.id.ln_remark, "field 'mLnRemark'", AttachButton.class);
    target.mLnTopMask = Utils.findRequiredViewAsType(source, R.id.ln_top_mask, "field 'mLnTopMask'", LinearLayout.class);
    target.mFlBottomMask = Utils.findRequiredViewAsType(source, R.id.fl_bottom_mask, "field 'mFlBottomMask'", FrameLayout.class);
    target.mTvPreviousLesson = Utils.findRequiredViewAsType(source, R.id.tv_previous_lesson, "field 'mTvPreviousLesson'", TextView.class);
    target.mTvNextLesson = Utils.findRequiredViewAsType(source, R.id.tv_next_lesson, "field 'mTvNextLesson'", TextView.class);
    target.mIvNextLesson = Utils.findRequiredViewAsType(source, R.id.iv_next_lesson, "field 'mIvNextLesson'", ImageView.class);
    target.mIvPreviousLesson = Utils.findRequiredViewAsType(source, R.id.iv_previous_lesson, "field 'mIvPreviousLesson'", ImageView.class);
    // The photo viewer and the video player are both bound at the same time, in separate fields.
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
    target.mCourseCenterVideoPlayer = Utils.findRequiredViewAsType(source, R.id.courseCenterVideoPlayer, "field 'mCourseCenterVideoPlayer'", CourseCenterVideoPlayJzvdStd.class);
    target.mIvPlayPictureBook = Utils.findRequiredViewAsType(source, R.id.iv_play_pictureBook, "field 'mIvPlayPictureBook'", ImageView.class);
    target.mIvFullScreen = Utils.findRequiredViewAsType(source, R.id.iv_full_screen, "field 'mIvFullScreen'", ImageView.class);
    target.mIvExitFullScreen = Utils.findRequiredViewAsType(source, R.id.iv_exit_full_screen, "field 'mIvExitFullScreen'", ImageView.class);
    target.mIvShowFullScreenResource = Utils.findRequiredViewAsType(source, R.id.iv_show_resource_list, "field 'mIvShowFullScreenResource'", ImageView.class);
    target.mFlTopContainer = Utils.findRequiredViewAsType(source, R.id.fl_top_container, "field 'mFlTopContainer'", FrameLayout.class);
    target.mTvResourceName = Utils.findRequiredViewAsType(source, R.id.tv_resource_name, "field 'mTvResourceName'", TextView.class);
    target.mLnBottomContainer = Utils.findRequiredViewAsType(source, R.id.ln_bottom_container, "field 'mLnBottomContainer'", LinearLayout.class);
    target.mTvPlayEmptyTip = Utils.findRequiredViewAsType(source, R.id.tv_play_empty_tip, "field 'mTvPlayEmptyTip'", TextView.class);
    target.mRlMaskView = Utils.findRequiredViewAsType(source, R.id.rl_mask_view, "field 'mRlMaskView'", RelativeLayout.class);
    // A single listener instance serves all seven views. It suppresses clicks that follow one
    // another too quickly and hands the clicked view to onViewClicked, which must branch on the
    // view's id.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    Utils.findRequiredView(source, R.id.ln_remark, "method 'onViewClicked'").setOnClickListener(click);
    // The previous-lesson and next-lesson containers receive clicks but have no field; only their
    // inner text and image views are stored.
    Utils.findRequiredView(source, R.id.ln_previous_lesson, "method 'onViewClicked'").setOnClickListener(click);
    Utils.findRequiredView(source, R.id.ln_next_lesson, "method 'onViewClicked'").setOnClickListener(click);
    // The three full-screen controls are bound both as fields and as click sources.
    Utils.findRequiredView(source, R.id.iv_full_screen, "method 'onViewClicked'").setOnClickListener(click);
    Utils.findRequiredView(source, R.id.iv_play_pictureBook, "method 'onViewClicked'").setOnClickListener(click);
    Utils.findRequiredView(source, R.id.iv_exit_full_screen, "method 'onViewClicked'").setOnClickListener(click);
    // The show-resource-list button is the last of the seven click sources.
    Utils.findRequiredView(source, R.id.iv_show_resource_list, "method 'onViewClicked'").setOnClickListener(click);
  }

  @Override
  public void unbind() {
    CourseLessonDetailActivity target = this.target;
    // A second call fails instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The held reference is cleared before the fields, so any later unbind call hits the check
    // above.
    this.target = null;

    // After this, the activity sees null in every bound field, so code that runs after unbind must
    // not dereference them. The click listeners stay attached to the views.
    target.mCommonToolbar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mStatusView = null;
    target.mLnRemark = null;
    target.mLnTopMask = null;
    target.mFlBottomMask = null;
    target.mTvPreviousLesson = null;
    target.mTvNextLesson = null;
    target.mIvNextLesson = null;
    target.mIvPreviousLesson = null;
    target.mPhotoView = null;
    target.mCourseCenterVideoPlayer = null;
    target.mIvPlayPictureBook = null;
    target.mIvFullScreen = null;
    target.mIvExitFullScreen = null;
    target.mIvShowFullScreenResource = null;
    target.mFlTopContainer = null;
    target.mTvResourceName = null;
    target.mLnBottomContainer = null;
    target.mTvPlayEmptyTip = null;
    target.mRlMaskView = null;
  }
}
