/*
 * Binds the live screen's views into a LiveActivity and wires click handling for three of them.
 * The InnerUnbinder constructor looks up every view at once. For the share button, the title text
 * and the full screen button, it also installs a debouncing click listener that forwards to the
 * activity's onClick, and keeps each of those views in a private field. unbind later nulls every
 * activity field, detaches the three listeners through the kept views and finally drops the
 * target, so it can run only once.
 */
package com.lorlara.camp.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;
import com.lorlara.camp.custom.ScrollModeViewPager;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class LiveActivity$$ViewBinder<T extends LiveActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LiveActivity> implements Unbinder {
    protected T target;

    /**
     * These are held only so unbind can remove the click listeners. The activity's own fields are
     * nulled first, so these remain the only path to the views.
     */
    private View liveShareView;
    private View liveTitleView;
    private View fullScreenView;

    /**
     * target is final because the anonymous click listeners capture it.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mVideoView = finder.findRequiredViewAsType(source, R.id.PLVideoTextureView, "field 'mVideoView'", PLVideoTextureView.class);
      target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.vp_live, "field 'mViewPager'", ScrollModeViewPager.class);
      target.rlControllerTop = finder.findRequiredViewAsType(source, R.id.rl_controller_top, "field 'rlControllerTop'", RelativeLayout.class);
      target.rlControllerBottom = finder.findRequiredViewAsType(source, R.id.rl_controller_bottom, "field 'rlControllerBottom'", RelativeLayout.class);
      target.flVideo = finder.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
      target.llLiveInfo = finder.findRequiredViewAsType(source, R.id.ll_live_info, "field 'llLiveInfo'", LinearLayout.class);
      // The view is fetched untyped so the same object serves both the field and the listener.
      // castView then checks it against the field's type and throws on a mismatch.
      View view = finder.findRequiredView(source, R.id.btn_live_share, "field 'btnLiveShare' and method 'onClick'");
      target.btnLiveShare = finder.castView(view, R.id.btn_live_share, "field 'btnLiveShare'");
      liveShareView = view;
      // DebouncingOnClickListener ignores a click that arrives before the re-enable step posted by
      // the previous click has run, so rapid double taps reach onClick once. All three listeners
      // share the single target.onClick, which receives the clicked view to tell them apart.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_live_title, "field 'tvLiveTitle' and method 'onClick'");
      target.tvLiveTitle = finder.castView(view, R.id.tv_live_title, "field 'tvLiveTitle'");
      liveTitleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      target.tvLivePersonCount = finder.findRequiredViewAsType(source, R.id.tv_live_person_count, "field 'tvLivePersonCount'", TextView.class);
      target.ivLiveStatus = finder.findRequiredViewAsType(source, R.id.iv_live_status, "field 'ivLiveStatus'", ImageView.class);
      target.tvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
      target.tvLiveDate = finder.findRequiredViewAsType(source, R.id.tv_live_date, "field 'tvLiveDate'", TextView.class);
      target.llLiveStatus = finder.findRequiredViewAsType(source, R.id.ll_live_status, "field 'llLiveStatus'", LinearLayout.class);
      target.bgOver = finder.findRequiredViewAsType(source, R.id.bg_over, "field 'bgOver'", ImageView.class);
      target.bgWaiting = finder.findRequiredViewAsType(source, R.id.bg_waiting, "field 'bgWaiting'", ImageView.class);
      target.mRootView = finder.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.ib_full_screen, "field 'ibFullScreen' and method 'onClick'");
      target.ibFullScreen = finder.castView(view, R.id.ib_full_screen, "field 'ibFullScreen'");
      fullScreenView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call throws here. Without this check it would reach the kept views, which the
      // first call already set to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mVideoView = null;
      target.mTabLayout = null;
      target.mViewPager = null;
      target.rlControllerTop = null;
      target.rlControllerBottom = null;
      target.flVideo = null;
      target.llLiveInfo = null;
      target.btnLiveShare = null;
      target.tvLiveTitle = null;
      target.tvLivePersonCount = null;
      target.ivLiveStatus = null;
      target.tvStatus = null;
      target.tvLiveDate = null;
      target.llLiveStatus = null;
      target.bgOver = null;
      target.bgWaiting = null;
      target.mRootView = null;
      target.ibFullScreen = null;

      // Clearing the listeners stops later clicks from reaching an activity whose fields are now
      // null.
      liveShareView.setOnClickListener(null);
      liveShareView = null;
      liveTitleView.setOnClickListener(null);
      liveTitleView = null;
      fullScreenView.setOnClickListener(null);
      fullScreenView = null;

      // Nulling target last is what makes the check above fail on any later call.
      this.target = null;
    }
  }
}
