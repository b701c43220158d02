/*
 * Connects a TRTCSettingFragment to views found under a source view. The constructor looks up each
 * view by id, stores it in the fragment's fields, and routes six clickable views to the fragment's
 * single onViewClicked method. unbind reverses all of this, clearing both the fields and the click
 * listeners. The constructor must run on a fully inflated layout, and unbind can run at most once
 * after it, because a second call throws. The fragment's view fields are non-null only between
 * these two calls, so fragment code that runs after unbind must not rely on them.
 */
package com.lorlara.module_trtc.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_common.widget.recycleview.FadingTopRecyclerView;
import com.lorlara.module_trtc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TRTCSettingFragment_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until unbind, and unbind uses a null value to detect that
     * it has already run.
     */
    private TRTCSettingFragment target;

    /**
     * These fields keep the clickable views so that unbind can detach their listeners. This is
     * needed even where the fragment has no field for the view, as with the close button.
     */
    private View viewRoomShare;
    private View viewRaiseHand;
    private View viewComment;
    private View viewOpenCommentDialog;
    private View viewHideComment;
    private View viewRoomClose;

    @UiThread
    public TRTCSettingFragment_ViewBinding(final TRTCSettingFragment target, View source) {
        this.target = target;

        target.mLnUnBeginMask = Utils.findRequiredViewAsType(source, R.id.ln_live_unbegin_mask, "field 'mLnUnBeginMask'", FrameLayout.class);
        target.mIvTeacherAvatar = Utils.findRequiredViewAsType(source, R.id.iv_teacher_avatar, "field 'mIvTeacherAvatar'", CircleImageView.class);
        target.mTvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'mTvTeacherName'", TextView.class);
        target.mTvLiveName = Utils.findRequiredViewAsType(source, R.id.tv_live_name, "field 'mTvLiveName'", TextView.class);
        target.mTvStartBalanceTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'mTvStartBalanceTime'", TextView.class);
        target.mLnTeacherInfo = Utils.findRequiredViewAsType(source, R.id.ln_teacher_info, "field 'mLnTeacherInfo'", LinearLayout.class);
        target.mTvOnlineNum = Utils.findRequiredViewAsType(source, R.id.tv_people_num, "field 'mTvOnlineNum'", TextView.class);
        target.mTvLiveDuration = Utils.findRequiredViewAsType(source, R.id.tv_live_duration, "field 'mTvLiveDuration'", TextView.class);
        target.mTvLiveNetwork = Utils.findRequiredViewAsType(source, R.id.tv_live_network, "field 'mTvLiveNetwork'", TextView.class);
        // The share icon serves both as a fragment field and as a click source, so it goes through
        // findRequiredView, then castView, and is also kept in viewRoomShare.
        View view = Utils.findRequiredView(source, R.id.iv_room_share, "field 'mIvRoomShare' and method 'onViewClicked'");
        target.mIvRoomShare = Utils.castView(view, R.id.iv_room_share, "field 'mIvRoomShare'", ImageView.class);
        viewRoomShare = view;
        // Every listener here forwards the clicked view to the same onViewClicked method, so the
        // fragment must tell the six views apart by id. DebouncingOnClickListener drops clicks
        // that arrive too soon after the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mRvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'mRvChat'", FadingTopRecyclerView.class);
        View raiseHandView = Utils.findRequiredView(source, R.id.tv_raiseHand, "field 'mTvRaiseHand' and method 'onViewClicked'");
        target.mTvRaiseHand = Utils.castView(raiseHandView, R.id.tv_raiseHand, "field 'mTvRaiseHand'", TextView.class);
        viewRaiseHand = raiseHandView;
        raiseHandView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View commentView = Utils.findRequiredView(source, R.id.tv_comment, "field 'mTvComment' and method 'onViewClicked'");
        target.mTvComment = Utils.castView(commentView, R.id.tv_comment, "field 'mTvComment'", TextView.class);
        viewComment = commentView;
        commentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View openCommentDialogView = Utils.findRequiredView(source, R.id.iv_open_comment_dialog, "field 'mIvOpenCommentDialog' and method 'onViewClicked'");
        target.mIvOpenCommentDialog = Utils.castView(openCommentDialogView, R.id.iv_open_comment_dialog, "field 'mIvOpenCommentDialog'", ImageView.class);
        viewOpenCommentDialog = openCommentDialogView;
        openCommentDialogView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View hideCommentView = Utils.findRequiredView(source, R.id.iv_hide_comment, "field 'mIvHideComment' and method 'onViewClicked'");
        target.mIvHideComment = Utils.castView(hideCommentView, R.id.iv_hide_comment, "field 'mIvHideComment'", ImageView.class);
        viewHideComment = hideCommentView;
        hideCommentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mRlTeacherInfo = Utils.findRequiredViewAsType(source, R.id.rl_teacher_info, "field 'mRlTeacherInfo'", RelativeLayout.class);
        target.mTvLiveTip = Utils.findRequiredViewAsType(source, R.id.tv_live_tip, "field 'mTvLiveTip'", TextView.class);
        target.mLnNetwork = Utils.findRequiredViewAsType(source, R.id.ln_live_network, "field 'mLnNetwork'", LinearLayout.class);
        target.mIvNetwork = Utils.findRequiredViewAsType(source, R.id.iv_live_network, "field 'mIvNetwork'", ImageView.class);
        // The close button is bound only to the click handler: the fragment gets no field for it,
        // so it is kept in viewRoomClose just for unbind.
        View roomCloseView = Utils.findRequiredView(source, R.id.iv_room_close, "method 'onViewClicked'");
        viewRoomClose = roomCloseView;
        roomCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        TRTCSettingFragment target = this.target;
        // A second call fails at this point, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, and a local copy is used for the rest of the method, so the
        // binding no longer refers to the fragment once unbind has run.
        this.target = null;

        // Nulling the fragment's view fields stops a fragment that outlives its layout from
        // keeping the old view tree in memory.
        target.mLnUnBeginMask = null;
        target.mIvTeacherAvatar = null;
        target.mTvTeacherName = null;
        target.mTvLiveName = null;
        target.mTvStartBalanceTime = null;
        target.mLnTeacherInfo = null;
        target.mTvOnlineNum = null;
        target.mTvLiveDuration = null;
        target.mTvLiveNetwork = null;
        target.mIvRoomShare = null;
        target.mRvChat = null;
        target.mTvRaiseHand = null;
        target.mTvComment = null;
        target.mIvOpenCommentDialog = null;
        target.mIvHideComment = null;
        target.mRlTeacherInfo = null;
        target.mTvLiveTip = null;
        target.mLnNetwork = null;
        target.mIvNetwork = null;

        // The anonymous listeners capture the fragment, so they are removed from the views before
        // the references are dropped. Otherwise a view that is still alive would keep the fragment
        // reachable.
        viewRoomShare.setOnClickListener(null);
        viewRoomShare = null;
        viewRaiseHand.setOnClickListener(null);
        viewRaiseHand = null;
        viewComment.setOnClickListener(null);
        viewComment = null;
        viewOpenCommentDialog.setOnClickListener(null);
        viewOpenCommentDialog = null;
        viewHideComment.setOnClickListener(null);
        viewHideComment = null;
        viewRoomClose.setOnClickListener(null);
        viewRoomClose = null;
    }
}
