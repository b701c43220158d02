/*
 * Looks up each form view in the source view and stores it in the activity's fields, then wires
 * every id in CLICKS to the activity's onViewClicked through a debouncing listener. unbind undoes
 * both, after which the activity must not use these fields. The binding holds the target and
 * source until unbind, in the Butter Knife pattern.
 */
package com.lorlara.module_teacher_trtc.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_teacher_trtc.R;

/**
 * Binds the create-live form's views into TRTCCreateActivity and routes the taps of its rows and buttons to
 * onViewClicked.
 */
public class TRTCCreateActivity_ViewBinding implements Unbinder {
    /**
     * Shared by the constructor and unbind, so every row that gets a click listener also has it
     * cleared; adding an id here routes its taps to onViewClicked.
     */
    private static final int[] CLICKS = {R.id.ln_room_type, R.id.ln_room_startTime, R.id.ln_room_duration, R.id.iv_question_duration,
            R.id.ln_invite_student, R.id.tv_booking_live, R.id.tv_start_now};
    private TRTCCreateActivity target;
    private View source;

    @UiThread
    public TRTCCreateActivity_ViewBinding(final TRTCCreateActivity target, View source) {
        this.target = target;
        this.source = source;
        // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id
        // is missing from the layout or has another view type, so layout and fields must match.
        target.mCommonToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mCommonToolbar'", CommonToolbar.class);
        target.mEtRoomName = Utils.findRequiredViewAsType(source, R.id.et_room_name, "field 'mEtRoomName'", EditText.class);
        target.mTvRoomType = Utils.findRequiredViewAsType(source, R.id.tv_room_type, "field 'mTvRoomType'", TextView.class);
        target.mLnInviteStudent = Utils.findRequiredViewAsType(source, R.id.ln_invite_student, "field 'mLnInviteStudent'", RelativeLayout.class);
        target.mTvInviteStudentTip = Utils.findRequiredViewAsType(source, R.id.tv_invite_student_tip, "field 'mTvInviteStudentTip'", TextView.class);
        target.mRvHasInviteStudent = Utils.findRequiredViewAsType(source, R.id.rv_hasInvite_student, "field 'mRvHasInviteStudent'", RecyclerView.class);
        target.mTvRoomDuration = Utils.findRequiredViewAsType(source, R.id.tv_room_duration, "field 'mTvRoomDuration'", TextView.class);
        target.mTvRoomStartTime = Utils.findRequiredViewAsType(source, R.id.tv_room_startTime, "field 'mTvRoomStartTime'", TextView.class);
        target.mSwitchPlayBack = Utils.findRequiredViewAsType(source, R.id.switch_playBack, "field 'mSwitchPlayBack'", Switch.class);
        target.mTvRoomPlayback = Utils.findRequiredViewAsType(source, R.id.tv_room_playback, "field 'mTvRoomPlayback'", TextView.class);
        target.mTvBookingLive = Utils.findRequiredViewAsType(source, R.id.tv_booking_live, "field 'mTvBookingLive'", StateButton.class);
        target.mTvStartNow = Utils.findRequiredViewAsType(source, R.id.tv_start_now, "field 'mTvStartNow'", StateButton.class);
        target.mStatusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'mStatusView'", StatusView.class);
        for (int id : CLICKS) {
            // DebouncingOnClickListener lets one tap through and drops further taps until the main
            // thread has handled it, so a double tap reaches onViewClicked once; all rows share
            // onViewClicked, which tells them apart by the view's id.
            Utils.findRequiredView(source, id, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        TRTCCreateActivity target = this.target;
        // A second unbind fails here rather than clearing a target that no longer belongs to this
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mCommonToolbar = null;
        target.mEtRoomName = null;
        target.mTvRoomType = null;
        target.mLnInviteStudent = null;
        target.mTvInviteStudentTip = null;
        target.mRvHasInviteStudent = null;
        target.mTvRoomDuration = null;
        target.mTvRoomStartTime = null;
        target.mSwitchPlayBack = null;
        target.mTvRoomPlayback = null;
        target.mTvBookingLive = null;
        target.mTvStartNow = null;
        target.mStatusView = null;
        // Uses the source kept from the constructor, which is why it is cleared only after the
        // listeners are removed.
        for (int id : CLICKS) source.findViewById(id).setOnClickListener(null);
        source = null;
    }
}
