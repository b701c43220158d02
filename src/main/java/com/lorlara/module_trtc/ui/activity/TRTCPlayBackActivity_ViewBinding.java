/*
 * Wires the playback screen into TRTCPlayBackActivity through ButterKnife. Four views are plain
 * fields, and four ImageViews go through bindClick, which stores each one and routes its debounced
 * taps to onViewClicked. unbind detaches those four listeners, nulls all eight fields and forgets
 * the target, so it can run only once.
 */
package com.lorlara.module_trtc.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.module_trtc.R;
import com.lorlara.module_trtc.ui.widget.jzvd.TRTCVideoPreviewJzvdStd;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the playback screen's views into TRTCPlayBackActivity and routes its four buttons to onViewClicked.
 */
public class TRTCPlayBackActivity_ViewBinding implements Unbinder {
    private TRTCPlayBackActivity target;

    @UiThread
    public TRTCPlayBackActivity_ViewBinding(final TRTCPlayBackActivity target, View source) {
        this.target = target;
        target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
        target.mJZVideoPlayer = Utils.findRequiredViewAsType(source, R.id.jz_video_player, "field 'mJZVideoPlayer'", TRTCVideoPreviewJzvdStd.class);
        target.mIvTeacherAvatar = Utils.findRequiredViewAsType(source, R.id.iv_teacher_avatar, "field 'mIvTeacherAvatar'", CircleImageView.class);
        target.mTvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'mTvTeacherName'", TextView.class);
        // The returned view is both stored on the activity and later read back by unbind to detach
        // its listener.
        target.mIvNextVideo = bindClick(target, source, R.id.iv_next_video);
        target.mIvPreviousVideo = bindClick(target, source, R.id.iv_previous_video);
        target.mIvRoomShare = bindClick(target, source, R.id.iv_room_share);
        target.mIvRoomClose = bindClick(target, source, R.id.iv_room_close);
    }

    /**
     * Throws IllegalStateException if the id is missing or not an ImageView; the description
     * string names both the field and the click method.
     */
    private static ImageView bindClick(final TRTCPlayBackActivity target, View source, int id) {
        ImageView view = Utils.findRequiredViewAsType(source, id, "field and method 'onViewClicked'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        return view;
    }

    @Override
    @CallSuper
    public void unbind() {
        TRTCPlayBackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Listeners are detached before the fields are nulled, because this loop reads the views
        // from those same fields; in the other order it would hit null.
        for (ImageView v : new ImageView[]{target.mIvNextVideo, target.mIvPreviousVideo, target.mIvRoomShare, target.mIvRoomClose}) {
            v.setOnClickListener(null);
        }
        target.mStatusView = null;
        target.mJZVideoPlayer = null;
        target.mIvTeacherAvatar = null;
        target.mTvTeacherName = null;
        target.mIvNextVideo = null;
        target.mIvPreviousVideo = null;
        target.mIvRoomShare = null;
        target.mIvRoomClose = null;
    }
}
