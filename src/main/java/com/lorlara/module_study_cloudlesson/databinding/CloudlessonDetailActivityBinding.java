/*
 * Abstract view holder for the lesson detail screen with fifteen views as public final fields: an
 * app bar, a cover image with a play button, a video player, an error panel with retry, a tab
 * strip and a pager. A subclass finds the views in the inflated tree and passes them by position
 * to the protected constructor, which sets each field once and never changes it.
 */
package com.lorlara.module_study_cloudlesson.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of cloudlesson_detail_activity.xml. */
public abstract class CloudlessonDetailActivityBinding extends ViewDataBinding {

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final RelativeLayout coverLayout;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final FrameLayout mediaLayout;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final TextView retryButton;

  /**
   * SlidingTabLayout comes from the FlycoTabLayout library; this class stores it apart from
   * viewPager and does not link the two.
   */
  @NonNull
  public final SlidingTabLayout tabLayout;

  /**
   * StandardGSYVideoPlayer comes from the GSYVideoPlayer library; this class only keeps the
   * reference and never starts or releases playback.
   */
  @NonNull
  public final StandardGSYVideoPlayer videoPlayer;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TextView writeNoteButton;

  /**
   * Several parameters share a type, so swapping two ImageView or TextView arguments would still
   * compile but bind the wrong views; the order must match the subclass casts.
   */
  protected CloudlessonDetailActivityBinding(Object bindingComponent, View root, int localFieldCount,
      AppBarLayout appBarLayout,
      ImageView backButton,
      CoordinatorLayout contentLayout,
      ImageView coverImage,
      RelativeLayout coverLayout,
      ImageView errorImage,
      LinearLayout errorLayout,
      TextView errorText,
      FrameLayout mediaLayout,
      ImageView playButton,
      TextView retryButton,
      SlidingTabLayout tabLayout,
      StandardGSYVideoPlayer videoPlayer,
      ViewPager viewPager,
      TextView writeNoteButton) {
    super(bindingComponent, root, localFieldCount);
    this.appBarLayout = appBarLayout;
    this.backButton = backButton;
    this.contentLayout = contentLayout;
    this.coverImage = coverImage;
    this.coverLayout = coverLayout;
    this.errorImage = errorImage;
    this.errorLayout = errorLayout;
    this.errorText = errorText;
    this.mediaLayout = mediaLayout;
    this.playButton = playButton;
    this.retryButton = retryButton;
    this.tabLayout = tabLayout;
    this.videoPlayer = videoPlayer;
    this.viewPager = viewPager;
    this.writeNoteButton = writeNoteButton;
  }
}
