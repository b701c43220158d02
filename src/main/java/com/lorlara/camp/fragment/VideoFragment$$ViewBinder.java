/*
 * Looks up the fragment's views in a source, stores them in its fields, and routes clicks on six
 * views to the fragment's onViewClicked through ButterKnife's debouncing listener. bind does no
 * work itself: the InnerUnbinder constructor does every lookup and keeps its own references to the
 * clicked views. Calling unbind nulls the fragment fields and detaches the listeners. A second
 * unbind call throws, because the first one clears target.
 */
package com.lorlara.camp.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * The caller keeps the returned Unbinder; it is the only handle that can later clear these
 * bindings.
 */
public class VideoFragment$$ViewBinder<T extends VideoFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends VideoFragment> implements Unbinder {
    protected T target;

    /**
     * These view references exist only so unbind can remove click listeners. Most of the clicked
     * views have no field on the fragment.
     */
    private View refreshingView;

    private View playCancelView;

    private View replayView;

    private View retryView;

    private View rlVideoView;

    private View topView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string names the field for the error that ButterKnife raises when a
      // required view is missing from the source.
      target.mVideoView = finder.findRequiredViewAsType(source, R.id.PLVideoTextureView, "field 'mVideoView'", PLVideoTextureView.class);
      target.llNetworkError = finder.findRequiredViewAsType(source, R.id.ll_network_error, "field 'llNetworkError'", LinearLayout.class);
      target.llNotWifi = finder.findRequiredViewAsType(source, R.id.ll_not_wifi, "field 'llNotWifi'", LinearLayout.class);
      // ll_refreshing is both a field and a click target, so one lookup serves both. castView then
      // converts it to the field's declared type.
      view = finder.findRequiredView(source, R.id.ll_refreshing, "field 'llRefreshing' and method 'onViewClicked'");
      target.llRefreshing = finder.castView(view, R.id.ll_refreshing, "field 'llRefreshing'");
      refreshingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      target.ivRefreshingBackground = finder.findRequiredViewAsType(source, R.id.iv_refreshing_background, "field 'ivRefreshingBackground'", ImageView.class);
      target.tvPageIndex = finder.findRequiredViewAsType(source, R.id.tv_page_index, "field 'tvPageIndex'", TextView.class);
      // From here on each clicked view is kept only in this binder, so unbind is the only place
      // its listener is removed.
      view = finder.findRequiredView(source, R.id.tv_play_cancel, "method 'onViewClicked'");
      playCancelView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_replay, "method 'onViewClicked'");
      replayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_retry, "method 'onViewClicked'");
      retryView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_video, "method 'onViewClicked'");
      rlVideoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_top, "method 'onViewClicked'");
      topView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    }

    @Override public void unbind() {
      // A local copy plus the null check makes a repeated unbind fail at once instead of touching
      // views that were already released.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mVideoView = null;
      target.llNetworkError = null;
      target.llNotWifi = null;
      target.llRefreshing = null;
      target.ivRefreshingBackground = null;
      target.tvPageIndex = null;

      // Each anonymous listener captures target, so removing it stops the views from keeping the
      // fragment reachable.
      refreshingView.setOnClickListener(null);
      refreshingView = null;
      playCancelView.setOnClickListener(null);
      playCancelView = null;
      replayView.setOnClickListener(null);
      replayView = null;
      retryView.setOnClickListener(null);
      retryView = null;
      rlVideoView.setOnClickListener(null);
      rlVideoView = null;
      topView.setOnClickListener(null);
      topView = null;

      // Cleared last because it is the marker that the null check at the top of unbind reads.
      this.target = null;
    }
  }
}
