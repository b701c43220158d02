/*
 * Connects a CourseLessonDetailActivity to its layout by looking up each view by id inside a
 * source view and assigning it to the activity's fields. Six of those views also get debounced
 * click listeners that all forward to the activity's single onViewClicked handler. The constructor
 * must run before unbind. Unbind then nulls every field, detaches every listener and may run only
 * once.
 */
package com.lorlara.module_coursecenter.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.luck.picture.lib.photoview.PhotoView;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.module_coursecenter.R;
import com.lorlara.module_coursecenter.ui.widget.video.CourseCenterVideoPlayJzvdStd;

public class CourseLessonDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as already cleared.
   */
  private CourseLessonDetailActivity target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener, independently of the
   * activity's own field.
   */
  private View viewFullScreen;

  private View viewPlayPictureBook;

  private View viewExitFullScreen;

  private View viewShowResourceList;

  /**
   * The previous and next lesson rows have no activity field, so these references are the only
   * handles unbind has on them.
   */
  private View viewPreviousLesson;

  private View viewNextLesson;

  /**
   * Each required lookup throws if the id is missing from source or the view has another type. A
   * layout that drops any of these ids therefore fails here, not later at use.
   */
  @UiThread
  public CourseLessonDetailActivity_ViewBinding(final CourseLessonDetailActivity target,
      View source) {
    this.target = target;

    // Reused for every clickable view so that the field, the kept reference and the listener all
    // point at the same object.
    View view;
    target.mCommonToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mCommonToolbar'", CommonToolbar.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
    target.mCourseCenterVideoPlayer = Utils.findRequiredViewAsType(source, R.id.courseCenterVideoPlayer, "field 'mCourseCenterVideoPlayer'", CourseCenterVideoPlayJzvdStd.class);
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'mPhotoView'", PhotoView.class);
    target.mFlTopContainer = Utils.findRequiredViewAsType(source, R.id.fl_top_container, "field 'mFlTopContainer'", FrameLayout.class);
    target.mLnBottomContainer = Utils.findRequiredViewAsType(source, R.id.ln_bottom_container, "field 'mLnBottomContainer'", LinearLayout.class);
    target.mTvNextLesson = Utils.findRequiredViewAsType(source, R.id.tv_next_lesson, "field 'mTvNextLesson'", TextView.class);
    target.mTvPreviousLesson = Utils.findRequiredViewAsType(source, R.id.tv_previous_lesson, "field 'mTvPreviousLesson'", TextView.class);
    target.mIvNextLesson = Utils.findRequiredViewAsType(source, R.id.iv_next_lesson, "field 'mIvNextLesson'", ImageView.class);
    target.mIvPreviousLesson = Utils.findRequiredViewAsType(source, R.id.iv_previous_lesson, "field 'mIvPreviousLesson'", ImageView.class);
    // Looked up once and then cast, so a single View instance serves as both the typed field and
    // the listener host.
    view = Utils.findRequiredView(source, R.id.iv_full_screen, "field 'mIvFullScreen' and method 'onViewClicked'");
    target.mIvFullScreen = Utils.castView(view, R.id.iv_full_screen, "field 'mIvFullScreen'", ImageView.class);
    viewFullScreen = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession before handing
    // the click to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener passes the clicked view itself, so onViewClicked must tell the six
        // sources apart by the view's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_pictureBook, "field 'mIvPlayPictureBook' and method 'onViewClicked'");
    target.mIvPlayPictureBook = Utils.castView(view, R.id.iv_play_pictureBook, "field 'mIvPlayPictureBook'", ImageView.class);
    viewPlayPictureBook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvPlayEmptyTip = Utils.findRequiredViewAsType(source, R.id.tv_play_emptyTip, "field 'mTvPlayEmptyTip'", TextView.class);
    target.mRlMaskView = Utils.findRequiredViewAsType(source, R.id.rl_mask_view, "field 'mRlMaskView'", RelativeLayout.class);
    target.mTvResourceName = Utils.findRequiredViewAsType(source, R.id.tv_resourceName, "field 'mTvResourceName'", TextView.class);
    target.mLnTopMask = Utils.findRequiredViewAsType(source, R.id.ln_top_mask, "field 'mLnTopMask'", LinearLayout.class);
    target.mFlBottomMask = Utils.findRequiredViewAsType(source, R.id.fl_bottom_mask, "field 'mFlBottomMask'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_exit_full_screen, "field 'mIvExitFullScreen' and method 'onViewClicked'");
    target.mIvExitFullScreen = Utils.castView(view, R.id.iv_exit_full_screen, "field 'mIvExitFullScreen'", ImageView.class);
    viewExitFullScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field name differs from the layout id here, so a search by either name finds only one of
    // them.
    view = Utils.findRequiredView(source, R.id.iv_show_resource_list, "field 'mIvShowFullScreenResource' and method 'onViewClicked'");
    target.mIvShowFullScreenResource = Utils.castView(view, R.id.iv_show_resource_list, "field 'mIvShowFullScreenResource'", ImageView.class);
    viewShowResourceList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvStudyProgress = Utils.findRequiredViewAsType(source, R.id.tv_study_progress, "field 'mTvStudyProgress'", TextView.class);
    target.mPbStudyProgress = Utils.findRequiredViewAsType(source, R.id.pb_study_progress, "field 'mPbStudyProgress'", ProgressBar.class);
    // This row and the next one are bound only for clicks; the activity gets no field for either.
    view = Utils.findRequiredView(source, R.id.ln_previous_lesson, "method 'onViewClicked'");
    viewPreviousLesson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_next_lesson, "method 'onViewClicked'");
    viewNextLesson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses overriding this must call it, or the fields and listeners set in the constructor
   * stay in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    CourseLessonDetailActivity target = this.target;
    // A second call finds the reference already cleared and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity with no view references from this binding after the
    // call.
    target.mCommonToolbar = null;
    target.mStatusView = null;
    target.mCourseCenterVideoPlayer = null;
    target.mPhotoView = null;
    target.mFlTopContainer = null;
    target.mLnBottomContainer = null;
    target.mTvNextLesson = null;
    target.mTvPreviousLesson = null;
    target.mIvNextLesson = null;
    target.mIvPreviousLesson = null;
    target.mIvFullScreen = null;
    target.mIvPlayPictureBook = null;
    target.mTvPlayEmptyTip = null;
    target.mRlMaskView = null;
    target.mTvResourceName = null;
    target.mLnTopMask = null;
    target.mFlBottomMask = null;
    target.mIvExitFullScreen = null;
    target.mIvShowFullScreenResource = null;
    target.mTvStudyProgress = null;
    target.mPbStudyProgress = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures target and would keep it reachable through its view.
    viewFullScreen.setOnClickListener(null);
    viewFullScreen = null;
    viewPlayPictureBook.setOnClickListener(null);
    viewPlayPictureBook = null;
    viewExitFullScreen.setOnClickListener(null);
    viewExitFullScreen = null;
    viewShowResourceList.setOnClickListener(null);
    viewShowResourceList = null;
    viewPreviousLesson.setOnClickListener(null);
    viewPreviousLesson = null;
    viewNextLesson.setOnClickListener(null);
    viewNextLesson = null;
  }
}
