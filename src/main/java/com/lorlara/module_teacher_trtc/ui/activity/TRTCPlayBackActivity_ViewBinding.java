/*
 * Binds the playback screen's views into TRTCPlayBackActivity fields with ButterKnife helpers, and
 * sends clicks on the share, close, previous and next image views to the activity's single
 * onViewClicked(View) handler. The constructor looks up each required view in the source hierarchy
 * and throws an exception naming the field if the id is missing or the type differs. unbind()
 * undoes this exactly once: it nulls the activity fields and detaches the four click listeners.
 */
package com.lorlara.module_teacher_trtc.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.module_teacher_trtc.R;
import com.lorlara.module_trtc.ui.widget.jzvd.TRTCVideoPreviewJzvdStd;

import de.hdodenhof.circleimageview.CircleImageView;

public class TRTCPlayBackActivity_ViewBinding implements Unbinder {
  private TRTCPlayBackActivity target;

  /**
   * The four clickable views are also held here, apart from the activity fields, so that unbind()
   * can still detach their listeners after those fields are cleared.
   */
  private View viewIvRoomShare;

  private View viewIvRoomClose;

  private View viewIvPreviousVideo;

  private View viewIvNextVideo;

  @UiThread
  public TRTCPlayBackActivity_ViewBinding(final TRTCPlayBackActivity target, View source) {
    this.target = target;

    View view;
    target.mIvTeacherAvatar = Utils.findRequiredViewAsType(source, R.id.iv_teacher_avatar, "field 'mIvTeacherAvatar'", CircleImageView.class);
    target.mTvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'mTvTeacherName'", TextView.class);
    // Each clickable view is found once as a plain View and then cast. That one lookup serves both
    // the field and the listener registration. The error text names both the field and the method.
    view = Utils.findRequiredView(source, R.id.iv_room_share, "field 'mIvRoomShare' and method 'onViewClicked'");
    target.mIvRoomShare = Utils.castView(view, R.id.iv_room_share, "field 'mIvRoomShare'", ImageView.class);
    viewIvRoomShare = view;
    // DebouncingOnClickListener ignores further taps until it re-enables itself on the main
    // thread, so a rapid double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_room_close, "field 'mIvRoomClose' and method 'onViewClicked'");
    target.mIvRoomClose = Utils.castView(view, R.id.iv_room_close, "field 'mIvRoomClose'", ImageView.class);
    viewIvRoomClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mJZVideoPlayer = Utils.findRequiredViewAsType(source, R.id.jZVideoPlayerStandard, "field 'mJZVideoPlayer'", TRTCVideoPreviewJzvdStd.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.mStatusView, "field 'mStatusView'", StatusView.class);
    view = Utils.findRequiredView(source, R.id.iv_previous_video, "field 'mIvPreviousVideo' and method 'onViewClicked'");
    target.mIvPreviousVideo = Utils.castView(view, R.id.iv_previous_video, "field 'mIvPreviousVideo'", ImageView.class);
    viewIvPreviousVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_video, "field 'mIvNextVideo' and method 'onViewClicked'");
    target.mIvNextVideo = Utils.castView(view, R.id.iv_next_video, "field 'mIvNextVideo'", ImageView.class);
    viewIvNextVideo = view;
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
    TRTCPlayBackActivity target = this.target;
    // A second unbind() fails here instead of nulling fields that are already cleared. target is
    // cleared before the fields, so the guard still holds if a later step throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTeacherAvatar = null;
    target.mTvTeacherName = null;
    target.mIvRoomShare = null;
    target.mIvRoomClose = null;
    target.mJZVideoPlayer = null;
    target.mStatusView = null;
    target.mIvPreviousVideo = null;
    target.mIvNextVideo = null;

    // Listeners are removed so that the retained views no longer call into the activity.
    viewIvRoomShare.setOnClickListener(null);
    viewIvRoomShare = null;
    viewIvRoomClose.setOnClickListener(null);
    viewIvRoomClose = null;
    viewIvPreviousVideo.setOnClickListener(null);
    viewIvPreviousVideo = null;
    viewIvNextVideo.setOnClickListener(null);
    viewIvNextVideo = null;
  }
}
