/*
 * Binds the views of TRTCSettingFragment's inflated layout onto the fragment's fields, and routes
 * clicks on ten of them to the fragment's onViewClicked. The constructor looks up each view by id
 * in source, casts it to the field's type and stores it on target. For clickable views it also
 * keeps the view in a private field of this class. unbind reverses that work: it clears every
 * target field it set, detaches each stored click listener and drops its own references, and it
 * may run only once per binding. The fragment's fields are therefore usable only between the
 * constructor and unbind.
 */
package com.lorlara.module_teacher_trtc.ui.fragment;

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

import com.lorlara.library_base.ui.widget.view.BlurringView;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.library_common.widget.layout.RoundLinearLayout;
import com.lorlara.library_common.widget.recycleview.FadingTopRecyclerView;
import com.lorlara.module_teacher_trtc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TRTCSettingFragment_ViewBinding implements Unbinder {

    /**
     * The fragment whose fields are filled; it is non-null from construction until unbind, which
     * uses null to detect a second call.
     */
    private TRTCSettingFragment target;

    /**
     * Each view field below holds a view that received a click listener, kept so unbind can remove
     * that listener. The last two (room close and close live) have no matching field on the
     * fragment and are reachable only here.
     */
    private View viewBeginLiveEarly;

    private View viewOnlineNum;

    private View viewRoomSetting;

    private View viewRoomShare;

    private View viewRaiseHandManage;

    private View viewSwitchCamera;

    private View viewComment;

    private View viewSwitchOrientation;

    private View viewRoomClose;

    private View viewCloseLive;

    /**
     * Must run on the main thread. Every lookup is required: if source lacks one of the ids, or a
     * view has a different class than its field, ButterKnife's Utils throws an
     * IllegalStateException whose message includes the quoted description. The layout and the
     * fields must therefore change together.
     */
    @UiThread
    public TRTCSettingFragment_ViewBinding(TRTCSettingFragment target, View source) {
        this.target = target;

        // Scratch reference reused for every clickable view: it is assigned, stored in a private
        // field and given a listener before the next lookup overwrites it.
        View view;
        target.mLnUnBeginMask = Utils.findRequiredViewAsType(source, R.id.ln_live_unbegin_mask, "field 'mLnUnBeginMask'", LinearLayout.class);
        target.mIvTeacherAvatar = Utils.findRequiredViewAsType(source, R.id.iv_teacher_avatar, "field 'mIvTeacherAvatar'", CircleImageView.class);
        target.mTvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'mTvTeacherName'", TextView.class);
        target.mTvStartTimeTip = Utils.findRequiredViewAsType(source, R.id.tv_startTime_tip, "field 'mTvStartTimeTip'", TextView.class);
        target.mTvStartBalanceTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'mTvStartBalanceTime'", TextView.class);
        // Clickable views take two steps, findRequiredView without a type and then castView to the
        // field type, because the same untyped view is also stored for unbind.
        view = Utils.findRequiredView(source, R.id.tv_beginLiveEarly, "field 'mTvBeginLiveEarly' and method 'onViewClicked'");
        target.mTvBeginLiveEarly = Utils.castView(view, R.id.tv_beginLiveEarly, "field 'mTvBeginLiveEarly'", StateButton.class);
        viewBeginLiveEarly = view;
        // ButterKnife's debouncing listener ignores a click that comes before the re-enable posted
        // after the previous click has run on the main thread, so a fast double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All ten listeners call the same onViewClicked with the clicked view, so the
                // fragment has to tell them apart by the view's id.
                target.onViewClicked(v);
            }
        });
        target.mTvStartEarlyTip = Utils.findRequiredViewAsType(source, R.id.tv_start_early_tip, "field 'mTvStartEarlyTip'", TextView.class);
        target.mLnTeacherInfo = Utils.findRequiredViewAsType(source, R.id.ln_teacher_info, "field 'mLnTeacherInfo'", LinearLayout.class);
        // The online-count text is clickable, unlike the duration and network texts bound right
        // after it.
        view = Utils.findRequiredView(source, R.id.tv_people_num, "field 'mTvOnlineNum' and method 'onViewClicked'");
        target.mTvOnlineNum = Utils.castView(view, R.id.tv_people_num, "field 'mTvOnlineNum'", TextView.class);
        viewOnlineNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvLiveDuration = Utils.findRequiredViewAsType(source, R.id.tv_live_duration, "field 'mTvLiveDuration'", TextView.class);
        target.mTvLiveNetwork = Utils.findRequiredViewAsType(source, R.id.tv_live_network, "field 'mTvLiveNetwork'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_room_setting, "field 'mIvRoomSetting' and method 'onViewClicked'");
        target.mIvRoomSetting = Utils.castView(view, R.id.iv_room_setting, "field 'mIvRoomSetting'", ImageView.class);
        viewRoomSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_room_share, "field 'mIvRoomShare' and method 'onViewClicked'");
        target.mIvRoomShare = Utils.castView(view, R.id.iv_room_share, "field 'mIvRoomShare'", ImageView.class);
        viewRoomShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'mRvChat'", FadingTopRecyclerView.class);
        // The raise-hand container is bound only as a field; its clicks go through the inner text
        // view bound next.
        target.mRlRaiseHandManage = Utils.findRequiredViewAsType(source, R.id.rl_raiseHandManage, "field 'mRlRaiseHandManage'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_raiseHandManage, "field 'mTvRaiseHandManage' and method 'onViewClicked'");
        target.mTvRaiseHandManage = Utils.castView(view, R.id.tv_raiseHandManage, "field 'mTvRaiseHandManage'", TextView.class);
        viewRaiseHandManage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvRaiseHand = Utils.findRequiredViewAsType(source, R.id.iv_raiseHand, "field 'mIvRaiseHand'", ImageView.class);
        target.mTvRaiseHandNum = Utils.findRequiredViewAsType(source, R.id.tv_raiseHand_num, "field 'mTvRaiseHandNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_switch_camera, "field 'mIvSwitchCamera' and method 'onViewClicked'");
        target.mIvSwitchCamera = Utils.castView(view, R.id.iv_switch_camera, "field 'mIvSwitchCamera'", ImageView.class);
        viewSwitchCamera = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_comment, "field 'mIvComment' and method 'onViewClicked'");
        target.mIvComment = Utils.castView(view, R.id.iv_comment, "field 'mIvComment'", ImageView.class);
        viewComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvAudioVolume = Utils.findRequiredViewAsType(source, R.id.iv_audio, "field 'mIvAudioVolume'", ImageView.class);
        target.mLnRaiseHandContainer = Utils.findRequiredViewAsType(source, R.id.ln_raise_hand_container, "field 'mLnRaiseHandContainer'", LinearLayout.class);
        target.mLnNetwork = Utils.findRequiredViewAsType(source, R.id.ln_live_network, "field 'mLnNetwork'", LinearLayout.class);
        target.mIvNetwork = Utils.findRequiredViewAsType(source, R.id.iv_live_network, "field 'mIvNetwork'", ImageView.class);
        // The orientation toggle is the last clickable view that also has a fragment field.
        view = Utils.findRequiredView(source, R.id.tv_switch_orientation, "field 'mTvSwitchOrientation' and method 'onViewClicked'");
        target.mTvSwitchOrientation = Utils.castView(view, R.id.tv_switch_orientation, "field 'mTvSwitchOrientation'", TextView.class);
        viewSwitchOrientation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // From here to the fourth blur view, the bindings form four summary entries (duration,
        // watch count, total watch count, raise-hand count), each made of a text, its
        // RoundLinearLayout container and one BlurringView.
        target.mTvLiveEndDuration = Utils.findRequiredViewAsType(source, R.id.tv_liveEnd_duration, "field 'mTvLiveEndDuration'", TextView.class);
        target.mLnEndLiveDuration = Utils.findRequiredViewAsType(source, R.id.ln_live_duration, "field 'mLnEndLiveDuration'", RoundLinearLayout.class);
        target.mIvBlur1 = Utils.findRequiredViewAsType(source, R.id.iv_blur1, "field 'mIvBlur1'", BlurringView.class);
        target.mTvLiveWatchNum = Utils.findRequiredViewAsType(source, R.id.tv_live_watchNum, "field 'mTvLiveWatchNum'", TextView.class);
        target.mLnLiveWatchNum = Utils.findRequiredViewAsType(source, R.id.ln_live_watchNum, "field 'mLnLiveWatchNum'", RoundLinearLayout.class);
        target.mIvBlur2 = Utils.findRequiredViewAsType(source, R.id.iv_blur2, "field 'mIvBlur2'", BlurringView.class);
        target.mTvLiveWatchNumTotal = Utils.findRequiredViewAsType(source, R.id.tv_live_watchNum_total, "field 'mTvLiveWatchNumTotal'", TextView.class);
        target.mLnLiveWatchNumTotal = Utils.findRequiredViewAsType(source, R.id.ln_live_watchNum_total, "field 'mLnLiveWatchNumTotal'", RoundLinearLayout.class);
        target.mIvBlur3 = Utils.findRequiredViewAsType(source, R.id.iv_blur3, "field 'mIvBlur3'", BlurringView.class);
        target.mTvLiveRaiseHandNum = Utils.findRequiredViewAsType(source, R.id.tv_live_raiseHandNum, "field 'mTvLiveRaiseHandNum'", TextView.class);
        target.mLnLiveRaiseHandNum = Utils.findRequiredViewAsType(source, R.id.ln_live_raiseHandNum, "field 'mLnLiveRaiseHandNum'", RoundLinearLayout.class);
        target.mIvBlur4 = Utils.findRequiredViewAsType(source, R.id.iv_blur4, "field 'mIvBlur4'", BlurringView.class);
        target.mLnLiveRaiseHandContainer = Utils.findRequiredViewAsType(source, R.id.ln_live_raiseHand_container, "field 'mLnLiveRaiseHandContainer'", LinearLayout.class);
        target.mLnLiveEndMask = Utils.findRequiredViewAsType(source, R.id.ln_live_end_mask, "field 'mLnLiveEndMask'", RelativeLayout.class);
        target.mFlEndCover = Utils.findRequiredViewAsType(source, R.id.fl_end_cover, "field 'mFlEndCover'", FrameLayout.class);
        target.mTvLiveEndName = Utils.findRequiredViewAsType(source, R.id.tv_live_end_name, "field 'mTvLiveEndName'", TextView.class);
        target.mRlTeacherInfo = Utils.findRequiredViewAsType(source, R.id.rl_teacher_info, "field 'mRlTeacherInfo'", RelativeLayout.class);
        // The room-close and close-live icons are bound for clicks only; their description names
        // just the method, since the fragment has no field for them.
        view = Utils.findRequiredView(source, R.id.iv_room_close, "method 'onViewClicked'");
        viewRoomClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close_live, "method 'onViewClicked'");
        viewCloseLive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Subclasses overriding this must call super. A second call throws instead of silently
     * repeating, because target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Works on a local copy so this.target can be cleared first; the null check below is what
        // rejects repeated unbinds.
        TRTCSettingFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears every field the constructor set, so the fragment holds no views afterwards; a
        // field added in the constructor needs a matching line here.
        target.mLnUnBeginMask = null;
        target.mIvTeacherAvatar = null;
        target.mTvTeacherName = null;
        target.mTvStartTimeTip = null;
        target.mTvStartBalanceTime = null;
        target.mTvBeginLiveEarly = null;
        target.mTvStartEarlyTip = null;
        target.mLnTeacherInfo = null;
        target.mTvOnlineNum = null;
        target.mTvLiveDuration = null;
        target.mTvLiveNetwork = null;
        target.mIvRoomSetting = null;
        target.mIvRoomShare = null;
        target.mRvChat = null;
        target.mRlRaiseHandManage = null;
        target.mTvRaiseHandManage = null;
        target.mIvRaiseHand = null;
        target.mTvRaiseHandNum = null;
        target.mIvSwitchCamera = null;
        target.mIvComment = null;
        target.mIvAudioVolume = null;
        target.mLnRaiseHandContainer = null;
        target.mLnNetwork = null;
        target.mIvNetwork = null;
        target.mTvSwitchOrientation = null;
        target.mTvLiveEndDuration = null;
        target.mLnEndLiveDuration = null;
        target.mIvBlur1 = null;
        target.mTvLiveWatchNum = null;
        target.mLnLiveWatchNum = null;
        target.mIvBlur2 = null;
        target.mTvLiveWatchNumTotal = null;
        target.mLnLiveWatchNumTotal = null;
        target.mIvBlur3 = null;
        target.mTvLiveRaiseHandNum = null;
        target.mLnLiveRaiseHandNum = null;
        target.mIvBlur4 = null;
        target.mLnLiveRaiseHandContainer = null;
        target.mLnLiveEndMask = null;
        target.mFlEndCover = null;
        target.mTvLiveEndName = null;
        target.mRlTeacherInfo = null;

        // Each listener captures the fragment, so it is removed from its view before the view
        // reference is dropped. These fields are all non-null here because the constructor either
        // assigned them or threw.
        viewBeginLiveEarly.setOnClickListener(null);
        viewBeginLiveEarly = null;
        viewOnlineNum.setOnClickListener(null);
        viewOnlineNum = null;
        viewRoomSetting.setOnClickListener(null);
        viewRoomSetting = null;
        viewRoomShare.setOnClickListener(null);
        viewRoomShare = null;
        viewRaiseHandManage.setOnClickListener(null);
        viewRaiseHandManage = null;
        viewSwitchCamera.setOnClickListener(null);
        viewSwitchCamera = null;
        viewComment.setOnClickListener(null);
        viewComment = null;
        viewSwitchOrientation.setOnClickListener(null);
        viewSwitchOrientation = null;
        // The two click-only views are detached the same way, even though no fragment field refers
        // to them.
        viewRoomClose.setOnClickListener(null);
        viewRoomClose = null;
        viewCloseLive.setOnClickListener(null);
        viewCloseLive = null;
    }
}
