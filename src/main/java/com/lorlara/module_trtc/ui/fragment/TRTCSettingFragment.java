/*
 * Runs the student-side overlay of a live video room: teacher and live info, online count,
 * duration, an inline chat capped at 50 entries, and the comment, raise-hand, share and close
 * controls, while also reporting viewing time. A TRTCLiveDetailResult event sets the shared state
 * fields, updates the views, starts the duration and report timers, binds the websocket service
 * and loads the first comment page. A WebsocketConnectSuccessResult event supplies the client id,
 * which is bound to the chat group over HTTP; once that succeeds the online count is fetched.
 * Later EventBus events (comments, room status, enter and exit, bans, raise-hand steps) change the
 * shared flags and pass playback changes to the hosting TRTCVideoRoomActivity. Every HTTP call
 * posts its request as a JSON "data" parameter and is tracked through addDisposable, and onDestroy
 * undoes the registrations.
 */
package com.lorlara.module_trtc.ui.fragment;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lorlara.library_base.base.BaseFragment;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.ui.widget.dialog.ShareDialog;
import com.lorlara.library_base.utils.SoftKeyBoardListener;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.library_common.widget.recycleview.FadingTopRecyclerView;
import com.lorlara.module_trtc.R;
import com.lorlara.module_trtc.R2;
import com.lorlara.module_trtc.api.request.OnlyLiveIdRequest;
import com.lorlara.module_trtc.api.request.TRTCAgreeRaiseHandRequest;
import com.lorlara.module_trtc.api.request.TRTCChattingBindGroupRequest;
import com.lorlara.module_trtc.api.request.TRTCChattingSendMessageRequest;
import com.lorlara.module_trtc.api.request.TRTCExitRaiseHandRequest;
import com.lorlara.module_trtc.api.request.TRTCLiveCommetListRequest;
import com.lorlara.module_trtc.api.request.TRTCLiveDetailRequest;
import com.lorlara.module_trtc.api.request.TRTCRaiseHandRequest;
import com.lorlara.module_trtc.api.request.TRTCVideoReportRequest;
import com.lorlara.module_trtc.api.result.TRTCLiveCommetListResult;
import com.lorlara.module_trtc.api.result.TRTCLiveDetailResult;
import com.lorlara.module_trtc.api.result.WebsocketBanCommentResult;
import com.lorlara.module_trtc.api.result.WebsocketBanRaiseHandResult;
import com.lorlara.module_trtc.api.result.WebsocketClientOfflineResult;
import com.lorlara.module_trtc.api.result.WebsocketClientOnlineResult;
import com.lorlara.library_base.api.result.WebsocketConnectSuccessResult;
import com.lorlara.module_trtc.api.result.WebsocketRoomStatusResult;
import com.lorlara.module_trtc.api.result.WebsocketStudentAgreeRaiseHandResult;
import com.lorlara.module_trtc.api.result.WebsocketStudentExitRaiseHandResult;
import com.lorlara.module_trtc.api.result.WebsocketTeacherAgreeRaiseHandResult;
import com.lorlara.module_teacher_trtc.api.result.WebsocketTeacherExitRaiseHandResult;
import com.lorlara.module_teacher_trtc.api.result.WebsocketTeacherRefuseRaiseHandResult;
import com.lorlara.module_teacher_trtc.api.result.WebsocketUserKickedResult;
import com.lorlara.module_trtc.bean.TRTCChattingBean;
import com.lorlara.module_trtc.ui.activity.TRTCVideoRoomActivity;
import com.lorlara.module_trtc.ui.adapter.TRTCCommentAdapter;
import com.lorlara.module_trtc.ui.service.TRTCWebsocketService;
import com.lorlara.module_trtc.ui.widget.dialog.TRTCCommentDialog;
import com.lorlara.module_trtc.ui.widget.dialog.TRTCSimpleCommentDialog;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * 子房间信息和操作
 */
public class TRTCSettingFragment extends BaseFragment {
    //region ===================================ButterKnife===================================
    @BindView(R2.id.ln_teacher_info)
    LinearLayout mLnTeacherInfo;
    @BindView(R2.id.iv_teacher_avatar)
    CircleImageView mIvTeacherAvatar;
    @BindView(R2.id.tv_teacher_name)
    TextView mTvTeacherName;
    @BindView(R2.id.tv_live_name)
    TextView mTvLiveName;
    @BindView(R2.id.tv_live_network)
    TextView mTvLiveNetwork;
    @BindView(R2.id.tv_live_duration)
    TextView mTvLiveDuration;
    @BindView(R2.id.rl_teacher_info)
    RelativeLayout mRlTeacherInfo;
    /**
     * Pre-start mask over the room; setUnbeginState, showUnbeginMask and hideUnbeginMask switch
     * its visibility.
     */
    @BindView(3611)
    FrameLayout mLnUnBeginMask;
    @BindView(R2.id.iv_live_network)
    ImageView mIvNetwork;
    @BindView(R2.id.tv_startTime)
    TextView mTvStartBalanceTime;
    @BindView(R2.id.tv_live_tip)
    TextView mTvLiveTip;
    @BindView(R2.id.iv_room_share)
    ImageView mIvRoomShare;
    @BindView(R2.id.rv_chat)
    FadingTopRecyclerView mRvChat;
    @BindView(R2.id.tv_raiseHand)
    TextView mTvRaiseHand;
    @BindView(R2.id.tv_comment)
    TextView mTvComment;
    @BindView(R2.id.iv_open_comment_dialog)
    ImageView mIvOpenCommentDialog;
    @BindView(R2.id.iv_hide_comment)
    ImageView mIvHideComment;
    @BindView(R2.id.ln_live_network)
    LinearLayout mLnNetwork;
    @BindView(R2.id.tv_people_num)
    TextView mTvOnlineNum;
    //endregion =================================================================================
    
    private String liveId;
    /**
     * Sent with almost every request, and compared with ids in websocket events to pick out this
     * student's own messages.
     */
    private String studentId;
    /**
     * Starts empty so the enter and exit handlers can call equals on it before the live detail
     * arrives; it is then set to the creator id from that detail.
     */
    private String teacherId = "";
    private String liveName;     //直播间名称
    /**
     * onRecvRoomStatus also handles status 3 (cancelled) by finishing the activity, so the field
     * can briefly hold 3 before that happens.
     */
    private int liveStatus;      //直播状态：0-未开播，1-直播中，2-直播结束，3-已取消
    private int startTime;       //开始时间
    private int endTime;         //结束时间
    private int liveType;        //直播类型
    /**
     * Overwritten by every live detail or room status event; while true, refreshLiveState keeps
     * the duration and report timers running.
     */
    private boolean isLiving = true;          //是否开播
    private boolean needPlayback = false;     //是否需要回放
    /**
     * Set only when a room status of 2 arrives and never cleared, so after that a teacher exit no
     * longer shows the teacher-left mask.
     */
    private boolean liveEnded = false;       //直播是否结束
    private boolean teacherOffline = false;  //老师是否退房
    /**
     * Epoch seconds that the duration label counts from; taken from the live detail, or set to the
     * current time when a status-1 room event arrives.
     */
    private int realStartTime;
    private String companyId;
    
    //region 聊天相关
    private TRTCCommentAdapter commentAdapter;
    /**
     * Zero means no page has loaded yet. After a load it holds the create time of the oldest
     * comment received, and the next loadComments call sends it as the paging cursor.
     */
    private int lastCommentTime = 0;             //评论列表当前中评论最早的一条的创建时间
    /**
     * Full history. It grows with loaded pages and live comments and is the list handed to
     * TRTCCommentDialog.
     */
    private List<TRTCChattingBean> commentList = new ArrayList<>();    //评论列表
    /**
     * Backing list of the inline chat adapter, trimmed to the newest 50 by addComment; each change
     * must be followed by a notify call on commentAdapter.
     */
    private List<TRTCChattingBean> displayedComments = new ArrayList<>();    //评论列表
    /**
     * Set from the server count on the first page, increased by live comments only while no
     * comment dialog exists, and passed to the dialog once when it is created.
     */
    private int unreadCount = 0;            //未读评论数量
    /**
     * While true, addComment still inserts new entries but does not auto-scroll, so a reader
     * dragging the list is not pulled back to the bottom.
     */
    private boolean userScrolling = false;      //用户是否手动滚动了评论列表
    // 用户滑动后 3s 回到底部
    Runnable scrollResetTask = new Runnable() {
        @Override
        public void run() {
            userScrolling = false;
        }
    };
    //endregion
    
    //region 评论相关
    private boolean raiseHandBanned = false;  //是否被禁止举手
    private boolean commentBanned = false;    //是否被禁言
    private int onlineCount = 0;
    //endregion
    
    private boolean raiseHandPending = false;   //举手请求正在 CD（举手后 3s 内不可重复操作）
    private String clientId;            //客户端 id
    /**
     * Set from the teacher's agree event in showAgreeRaiseHandDialog and sent by the agree, refuse
     * and exit requests, so those requests refer to the most recent invitation.
     */
    private String raiseHandsId = "";
    /**
     * Set only inside the ServiceConnection callbacks, not when bindService is called;
     * bindChatService and onDestroy both test it.
     */
    private boolean serviceBound = false;   //websocket 连接服务已绑定？
    
    private TRTCCommentDialog commentDialog;
    private TRTCSimpleCommentDialog simpleCommentDialog; //精简评论输入对话框
    /**
     * Kept so a teacher-refuse event can dismiss a pending invitation dialog.
     */
    private MessageDialog raiseHandDialog;
    /**
     * Assigned only by showKickedDialog; bindGroup's conflict handler checks it so that it shows
     * no conflict dialog while the kicked dialog is up.
     */
    private MessageDialog otherEnterDialog;  //其他用户在也进入聊天群组
    private Disposable raiseHandCountdown;
    private Disposable durationDisposable;
    
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment. It carries the delayed scroll, scroll-reset and mask-hide tasks
     * that onDestroy clears.
     */
    private Handler mainHandler = new Handler();
    
    //region 流量统计
    private Timer reportTimer;  //定时上报当前观看时间
    /**
     * The report window is [reportStartTime, reportEndTime] in epoch seconds, and each timer tick
     * moves the old end into the start.
     */
    private int reportStartTime;
    private int reportEndTime;
    //endregion
    
    //region 键盘
    private int keyboardHeight = 0;
    //endregion
    
    @Override
    protected int getLayoutId() {
        return R.layout.trtc_fragment_trtc_setting;
    }
    
    /**
     * Registers for EventBus before anything else, then reads the arguments before initCommentList
     * because the adapter is built with studentId.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);

        readArguments();
        initCommentList();
        initKeyboardListener();
    }
    
    /**
     * Returns false when the fragment is detached or hosted by another activity, so every layout
     * choice then falls back to portrait.
     */
    public boolean isHorizontalScreen() {
        if (getActivity() != null && getActivity() instanceof TRTCVideoRoomActivity) {
            return ((TRTCVideoRoomActivity) getActivity()).isHorizontalScreen();
        }
        return false;
    }
    
    public boolean isLiveEnded() {
        return liveEnded;
    }
    
    /**
     * True after the teacher's exit event and cleared when the teacher re-enters.
     */
    public boolean isTeacherOffline() {
        return teacherOffline;
    }
    
    /**
     * Re-applies orientation-specific layout to the top bar and the chat list. Call it after the
     * host has switched orientation, because every branch reads isHorizontalScreen at call time.
     */
    public void updateLayoutForOrientation() {
        mRlTeacherInfo.setVisibility(View.VISIBLE);
        // Landscape caps the inline chat at 150 dp and portrait at 236 dp, converted to pixels for
        // the current density.
        mRvChat.setMaxHeight(SizeUtils.dp2px(isHorizontalScreen() ? 150 : 236));
        if (commentAdapter != null) {
            commentAdapter.updateDialogState(isHorizontalScreen());
            mRvChat.requestLayout();
        }
        
        // mTvOnlineNum layoutParams
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvOnlineNum.getLayoutParams();
        // live duration layoutParams
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mTvLiveDuration.getLayoutParams();
        // live network layoutParams
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mLnNetwork.getLayoutParams();
        // top share btn
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) mIvRoomShare.getLayoutParams();
        
        // Landscape keeps the online count beside the teacher info and moves duration and network
        // onto the same top row, with the duration offset so the pair is centred.
        if (isHorizontalScreen()) {
            layoutParams.leftMargin = SizeUtils.dp2px(16);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.ln_teacher_info);
            layoutParams.removeRule(RelativeLayout.LEFT_OF);
            mTvOnlineNum.setLayoutParams(layoutParams);
            
            layoutParams1.removeRule(RelativeLayout.BELOW);
            layoutParams1.topMargin = SizeUtils.dp2px(6);
            // Uses the current measured widths, so the views must already be laid out. For
            // example, on a 2000 px wide screen with a 200 px duration, a 150 px network block and
            // 30 dp = 90 px, the total is 440 and leftMargin = 1000 - 220 = 780.
            int totalWidth = mTvLiveDuration.getWidth() + mLnNetwork.getWidth() + SizeUtils.dp2px(30);
            layoutParams1.leftMargin = com.blankj.utilcode.util.ScreenUtils.getScreenWidth() / 2 - totalWidth / 2;
            mTvLiveDuration.setLayoutParams(layoutParams1);
            
            layoutParams2.removeRule(RelativeLayout.BELOW);
            layoutParams2.topMargin = SizeUtils.dp2px(5);
            mLnNetwork.setLayoutParams(layoutParams2);
            
            layoutParams3.rightMargin = SizeUtils.dp2px(16);
            mIvRoomShare.setLayoutParams(layoutParams3);
        } else {
            layoutParams.removeRule(RelativeLayout.RIGHT_OF);
            layoutParams1.leftMargin = SizeUtils.dp2px(23);
            layoutParams1.addRule(RelativeLayout.BELOW, R.id.ln_teacher_info);
            layoutParams1.removeRule(RelativeLayout.RIGHT_OF);
            layoutParams1.topMargin = SizeUtils.dp2px(15);
            layoutParams1.leftMargin = SizeUtils.dp2px(10);
            mTvLiveDuration.setLayoutParams(layoutParams1);
            
            layoutParams2.addRule(RelativeLayout.BELOW, R.id.ln_teacher_info);
            layoutParams2.topMargin = SizeUtils.dp2px(15);
            mLnNetwork.setLayoutParams(layoutParams2);
            
            layoutParams3.rightMargin = SizeUtils.dp2px(10);
            mIvRoomShare.setLayoutParams(layoutParams3);
        }
    }
    
    /**
     * Undoes what initData and later steps registered: the EventBus subscription, pending handler
     * tasks, the service binding, the keyboard callbacks of the quick-input dialog, the comment
     * dialog and the report timer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Passing null removes every pending task, including a queued scroll or mask-hide that
        // would otherwise touch views after destruction.
        mainHandler.removeCallbacksAndMessages(null);
        // Unbinds only after onServiceConnected has run; a bind that never connected leaves
        // serviceBound false and is skipped here.
        if (serviceBound) {
            getActivity().unbindService(serviceConnection);
        }
        if (simpleCommentDialog != null) {
            simpleCommentDialog.removeKeyboardCallbacks();
        }
        if (commentDialog != null) {
            commentDialog.release();
        }
        if (reportTimer != null) {
            reportTimer.cancel();
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }
    
    //region ===================================网络请求===================================

    /**
     * 获取子房间信息
     */
    public void loadLiveDetail() {
        // Requests the live detail again, but only the online count from the reply is used here;
        // the other detail fields come in through the TRTCLiveDetailResult event. Failures are
        // ignored.
        TRTCLiveDetailRequest request = new TRTCLiveDetailRequest();
        request.setLiveId(liveId);
        request.setStudentId(studentId);
        PostRequest apiCall = com.zhouyou.http.EasyHttp.post("v1/live/detail");
        apiCall.params("data", GsonUtils.toJson(request));
        addDisposable(apiCall.execute(new com.zhouyou.http.callback.SimpleCallBack<TRTCLiveDetailResult>() {
            @Override
            public void onSuccess(TRTCLiveDetailResult result) {
                // Replaces the running count, which the enter and exit events then adjust by one
                // each.
                onlineCount = result.getOnlineCount();
                updateOnlineNum();
            }

            @Override
            public void onError(ApiException e) {

            }
        }));
    }
    
    /**
     * 获取评论列表
     * @param initial 是否需要初始化列表内容（进房间第一次加载调用此方法时，需要初始化界面）
     */
    public void loadComments(boolean initial) {
        // On the first load the cursor is the current time, for example 1700000000. After that it
        // is the oldest create time already held, so each call fetches the page just before it.
        if (lastCommentTime == 0) {
            lastCommentTime = (int) TimeUtils.currentTimeSeconds();
        }
        
        TRTCLiveCommetListRequest request = new TRTCLiveCommetListRequest();
        request.setLiveId(liveId);
        // Paging always uses page 1 with up to 50 items and moves back only through the time
        // cursor.
        request.setCurrentPage(1);
        request.setPerPage(50);
        request.setTime(lastCommentTime + "");
        PostRequest apiCall = com.zhouyou.http.EasyHttp.post("v1/live/comment_list");
        apiCall.params("data", GsonUtils.toJson(request));
        addDisposable(apiCall.execute(new com.zhouyou.http.callback.SimpleCallBack<TRTCLiveCommetListResult>() {
            @Override
            public void onSuccess(TRTCLiveCommetListResult result) {
                handleCommentList(initial, result);
            }

            @Override
            public void onError(ApiException e) {

            }
        }));
    }
    
    /**
     * Joins the chat group with the websocket client id. A success starts the online count
     * refresh, and error -3046 (marked as already in the room) asks the user whether to take over.
     */
    private void bindGroup(String clientId, final int needConfirm) {
        TRTCChattingBindGroupRequest request = new TRTCChattingBindGroupRequest();
        request.setClientId(clientId);
        request.setLiveId(liveId);
        request.setStudentId(studentId);
        // The first attempt, from onWebsocketConnectSuccess, passes 1; the take-over button in
        // showEnterConflictDialog retries with 0.
        request.setNeedConfirm(needConfirm);
        PostRequest apiCall = com.zhouyou.http.EasyHttp.post("v1/interact/bind_to_group");
        apiCall.params("data", GsonUtils.toJson(request));
        addDisposable(apiCall.execute(new com.zhouyou.http.callback.SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                groupBound = true;
                loadLiveDetail();
            }
    
            @Override
            public void onError(ApiException e) {
                // 已进房间
                if (e.getCode() == -3046) {
                    if (otherEnterDialog != null && otherEnterDialog.isShowing()) {
                        return;
                    }
                    showEnterConflictDialog();
                }
            }
        }));
    }
    
    /**
     * 是否已绑定聊天群组
     */
    private boolean groupBound;
    /**
     * 学生同意上麦后通知服务器
     */
    private void agreeRaiseHand(final WebsocketTeacherAgreeRaiseHandResult result) {
        // Confirms the invitation on the server, and only after that succeeds switches to on-mic
        // mode. A failed request leaves playback and the button as they were.
        TRTCAgreeRaiseHandRequest request = new TRTCAgreeRaiseHandRequest();
        request.setRaiseHandsId(raiseHandsId);
        request.setStudentId(studentId);
        PostRequest apiCall = com.zhouyou.http.EasyHttp.post("v1/interact/agree_raise_hands");
        apiCall.params("data", GsonUtils.toJson(request));
        addDisposable(apiCall.execute(new com.zhouyou.http.callback.SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object response) {
                // switchRole shows the mask with a 2 s hide before telling the activity to change
                // role; updateRaiseHandButton(true) then greys the button and sets
                // raiseHandPending so the student cannot raise a hand while on mic.
                switchRole();
                updateStudentInfo(result);
                updateRaiseHandButton(true);
            }
    
            @Override
            public void onError(ApiException e) {
    
            }
        }));
    }
    
    /**
     * 拒绝举手后回调后台服务器
     */
    private void refuseRaiseHand() {
        // Reports the refusal for the stored raiseHandsId. Nothing changes locally either way.
        TRTCAgreeRaiseHandRequest request = new TRTCAgreeRaiseHandRequest();
        request.setRaiseHandsId(raiseHandsId);
        request.setStudentId(studentId);
        PostRequest apiCall = com.zhouyou.http.EasyHttp.post("v1/interact/refuse_raise_hands");
        apiCall.params("data", GsonUtils.toJson(request));
        addDisposable(apiCall.execute(new com.zhouyou.http.callback.SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                
            }
    
            @Override
            public void onError(ApiException e) {
    
            }
        }));
    }
    
    /**
     * 举手请求
     */
    private void raiseHand() {
        // A ban shows a toast and returns before the pending check, so a banned student always
        // gets feedback.
        if (raiseHandBanned) {
            ToastUtils.showShort(R.string.trtc_raise_hand_unable_toast);
            return;
        }
        // Taps during the 3 s cooldown or while on mic do nothing.
        if (raiseHandPending) {
            return;
        }
        TRTCRaiseHandRequest request = new TRTCRaiseHandRequest();
        request.setLiveId(liveId);
        request.setStudentId(studentId);
        PostRequest apiCall = com.zhouyou.http.EasyHttp.post("v1/interact/raise_hands");
        apiCall.params("data", GsonUtils.toJson(request));
        addDisposable(apiCall.execute(new com.zhouyou.http.callback.SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.showShort(R.string.trtc_raise_hand_success_toast);
                // The cooldown starts only after the server accepts; a failed request leaves the
                // button usable at once.
                startRaiseHandCountdown();
            }
            
            @Override
            public void onError(ApiException e) {
                
            }
        }));
    }
    
    /**
     * 手动退出上麦
     */
    private void exitRaiseHand() {
        // Leaves the mic for the stored raiseHandsId. On success it shows the mask (hidden again
        // after 2 s), falls back to CDN playback and re-enables the raise-hand button.
        TRTCExitRaiseHandRequest request = new TRTCExitRaiseHandRequest();
        request.setRaiseHandsId(raiseHandsId);
        request.setStudentId(studentId);
        PostRequest apiCall = com.zhouyou.http.EasyHttp.post("v1/interact/exit_raise_hands");
        apiCall.params("data", GsonUtils.toJson(request));
        addDisposable(apiCall.execute(new com.zhouyou.http.callback.SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                showMaskView(true, "");
                changeToCdnPlay();
                updateRaiseHandButton(false);
            }
            
            @Override
            public void onError(ApiException e) {
            
            }
        }));
    }
    
    /**
     * 上报流量统计
     */
    private void reportWatchTime(boolean first) {
        // With first set, the window restarts as a 1 s span ending now; otherwise it sends the
        // window the timer has just advanced. For example, at 1000 s it reports [999, 1000], and
        // the timer's immediate tick then reports [1000, now].
        if (first) {
            reportStartTime = (int) (TimeUtils.currentTimeSeconds() - 1);
            reportEndTime = reportStartTime + 1;
        }
        TRTCVideoReportRequest request = new TRTCVideoReportRequest();
        request.setLiveId(liveId);
        request.setStartTime(reportStartTime);
        request.setEndTime(reportEndTime);
        request.setStudentId(studentId);
        PostRequest apiCall = com.zhouyou.http.EasyHttp.post("v1/live/report");
        apiCall.params("data", GsonUtils.toJson(request));
        addDisposable(apiCall.execute(new com.zhouyou.http.callback.SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
            
            }
            
            @Override
            public void onError(ApiException e) {
            
            }
        }));
    }
    
    /**
     * 上报观看人次
     */
    private void reportPersonTime() {
        // Sent once each time refreshLiveState finds the live running, so a repeated status-1
        // event reports again.
        OnlyLiveIdRequest request = new OnlyLiveIdRequest();
        request.setLiveId(liveId);
        PostRequest apiCall = com.zhouyou.http.EasyHttp.post("v1/live/report_person_time");
        apiCall.params("data", GsonUtils.toJson(request));
        addDisposable(apiCall.execute(new com.zhouyou.http.callback.SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
            
            }

            @Override
            public void onError(ApiException e) {

            }
        }));
    }
    //endregion =================================================================================
    
    //region ===================================处理消息===================================
    private void refreshLiveState() {
        // Starts or stops everything tied to a running live. The running branch can run more than
        // once; startDurationTimer replaces its disposable and startReportTimer skips if a timer
        // exists.
        if (isLiving) {
            startDurationTimer();
            reportWatchTime(true);
            reportPersonTime();
            startReportTimer();
        } else {
            if (durationDisposable != null) {
                durationDisposable.dispose();
            }
            if (reportTimer != null) {
                reportTimer.cancel();
                reportTimer = null;
            }
            updateLiveStatusText("");
        }
    }
    
    /**
     * Does nothing when the fragment is already detached.
     */
    private void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
    
    /**
     * Requires the fragment to have been created with arguments holding these keys; getArguments
     * is dereferenced directly.
     */
    private void readArguments() {
        liveId = getArguments().getString("KEY_LIVE_ID");
        studentId = getArguments().getString("KEY_STUDENT_ID");
    }
    
    /**
     * 处理评论列表（必须操作 UI，所以放到 fragment 中来）
     */
    private void handleCommentList(boolean initial, TRTCLiveCommetListResult result) {
        int tempTime = lastCommentTime;
        // Takes the server total only while no unread count exists yet, so later pages don't
        // overwrite a count that live comments have raised.
        if (unreadCount <= 0) {
            unreadCount = result.getCount();
        }
    
        // 反转列表，老的评论在 index=0 处
        Collections.reverse(result.getList());
        
        // Converts each server item into the chat bean used by both adapters; loaded comments all
        // get type 1.
        List<TRTCChattingBean> temp = new ArrayList<>();
        for (int i = 0; i < result.getList().size(); i++) {
            TRTCLiveCommetListResult.ListBean item = result.getList().get(i);
            
            // 转换数据结构
            TRTCChattingBean bean = new TRTCChattingBean();
            bean.setCreateTime(item.getCreateTime());
            bean.setSendUserId(item.getData().getCustomerId());
            bean.setSendUserName(item.getData().getName());
            bean.setSendUserAvatar(item.getData().getAvatar());
            bean.setSendUserSex(item.getData().getSex());
            bean.setContent(item.getData().getMessage());
            bean.setCustomerType(item.getData().getCustomerType());
            bean.setType(1);
            temp.add(bean);
            
            // After the reversal index 0 is the oldest, so it becomes the new cursor. For example,
            // server times [300, 200, 100] become [100, 200, 300] and lastCommentTime becomes 100.
            if (i == 0) {
                lastCommentTime = item.getCreateTime();
            }
        }
        
        // The first page goes to the end of the history and the front of the inline list, then
        // jumps to the newest entry.
        if (initial) {
            commentList.addAll(temp);
            // Inserted at 0 so comments that arrived live before the page loaded stay after the
            // older ones.
            displayedComments.addAll(0, temp);
            commentAdapter.notifyDataSetChanged();
            scrollChatToBottom();
        } else {
            // Later pages go only to the comment dialog; with no dialog open they are dropped,
            // although the cursor has already moved.
            if (commentDialog != null) {
                commentDialog.addComments(temp);
            }
        }
    }
    
    /**
     * Ticks the duration label once per second on the main thread; disposing the previous ticker
     * first keeps only one running.
     */
    private void startDurationTimer() {
        if (!isLiving) {
            return;
        }
        if (durationDisposable != null) {
            durationDisposable.dispose();
        }
        // The first tick comes 1 s after subscribing. Each tick recomputes now minus
        // realStartTime, so 3725 elapsed seconds are passed to formatHms fresh rather than counted
        // up.
        durationDisposable = Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // 刷新时长
                        int duration = (int) (TimeUtils.currentTimeSeconds() - realStartTime);
                        String durationText = TimeUtils.formatHms(duration);
                        
                        mTvLiveDuration.setText(durationText);
                    }
                });
        addDisposable(durationDisposable);
    }
    
    /**
     * Runs the 3 s raise-hand cooldown, showing the remaining seconds on the button and clearing
     * raiseHandPending at the end.
     */
    private void startRaiseHandCountdown() {
        if (raiseHandCountdown != null) {
            raiseHandCountdown.dispose();
        }
        // intervalRange emits 0, 1, 2 and 3 at 1 s steps starting immediately, giving countdowns
        // 3, 2, 1 (disabled, number shown) and then 0 (enabled, normal label).
        raiseHandCountdown = Observable.intervalRange(0, 1 + 3, 0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                long countdown = 3 - aLong;
                if (countdown == 0) {
                    raiseHandPending = false;
                    updateRaiseHandText(false, countdown + "");
                } else {
                    raiseHandPending = true;
                    updateRaiseHandText(true, countdown + "");
                }
            }
        });
        addDisposable(raiseHandCountdown);
    }

    /**
     * Only one timer runs at a time, even though refreshLiveState can run several times. The
     * timer is cancelled when the live ends and in onDestroy.
     */
    private void startReportTimer() {
        // Returns early when a timer already exists, so repeated refreshLiveState calls don't
        // stack reporting tasks.
        if (reportTimer != null) {
            return;
        }
        reportTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread. Each tick makes the previous end the new start,
                // so the reported windows chain without gaps.
                reportStartTime = reportEndTime;
                reportEndTime = (int) TimeUtils.currentTimeSeconds();
                reportWatchTime(false);
            }
        };
        // The first run is immediate and later ones come every 60 s.
        reportTimer.schedule(timerTask, 0, 60 * 1000);
    }
    //endregion
    
    //region ===================================更新UI===================================
    private void showLiveDetail(TRTCLiveDetailResult result) {
        // Fills the top bar from the detail, and in a non-English locale adds a teacher suffix to
        // the creator's name.
        mTvLiveName.setText(liveName);
        String url = ImageUrlUtils.toCdnUrl(result.getCreateUserAvatar());
        ImageLoaderManager.getInstance().loadUrlCircle(getActivity(), url, mIvTeacherAvatar, R.mipmap.bg_default_user_avatar);
        String name = result.getCreateUserName();
        if (!LanguageUtils.isEnglishMode()) {
            name += "(老师)";
        }
        mTvTeacherName.setText(name);
        // Sets the ban flags again from the same result before each button is redrawn, because the
        // button methods read the fields rather than the result.
        commentBanned = result.getIsBanned() == 1;
        updateCommentButton();
        raiseHandBanned = result.getIsBanRaiseHands() == 1;
        resetRaiseHandButton();
    }
    
    private void showShareDialog() {
        // Shares the live name, its start-end range and a detail link built from liveId and
        // companyId; the dialog is narrow in landscape.
        String title = liveName;
        String description = TimeUtils.formatDateRange(startTime, endTime);
        String uri = WebUrls.getLiveDetailUrl(liveId, companyId);
        ShareDialog.Builder builder = new ShareDialog.Builder(getActivity());
        builder.setShareTip(getString(R.string.trtc_share_dialog_tip));
        builder.setTitle(title);
        builder.setDescription(description);
        builder.setShareUrl(uri);
        builder.setResourceId(R.mipmap.ic_share_trtc);
        builder.setNarrow(isHorizontalScreen());
        builder.setCancelable(true);
        builder.build().show();
    }
    
    /**
     * Stores the invitation's raiseHandsId, then shows a dialog that can't be cancelled, so the
     * student must accept or go through the refuse confirmation.
     */
    private void showAgreeRaiseHandDialog(final WebsocketTeacherAgreeRaiseHandResult result) {
        raiseHandsId = result.getRaiseHandsId();
        MessageDialog.Builder builder = new MessageDialog.Builder(getContext());
        builder.setMessage(getString(R.string.trtc_raise_hand_dialog_text));
        // Refusing first opens a confirmation, so the refuse request is sent only after a second
        // tap.
        builder.setNegativeButton(getString(R.string.trtc_raise_hand_dialog_refuse_text_sure), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
                showRefuseRaiseHandDialog(result);
            }
        });
        builder.setPositiveButton(getString(R.string.agree_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
                agreeRaiseHand(result);
            }
        });
        builder.setCancelable(false);
        raiseHandDialog = builder.create();
        raiseHandDialog.show();
    }
    
    /**
     * Asks for confirmation of a refusal; the reselect button reopens the invitation with the same
     * result, which stores raiseHandsId again.
     */
    private void showRefuseRaiseHandDialog(final WebsocketTeacherAgreeRaiseHandResult result) {
        MessageDialog.Builder builder = new MessageDialog.Builder(getContext());
        builder.setMessage(getString(R.string.trtc_raise_hand_dialog_refuse_text));
        builder.setNegativeButton(getString(R.string.reselect_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
                showAgreeRaiseHandDialog(result);
            }
        });
        builder.setPositiveButton(getString(R.string.trtc_raise_hand_dialog_refuse_text_sure), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
                refuseRaiseHand();
            }
        });
        builder.create().show();
    }
    
    /**
     * 根据是否被 ban 更新评论按钮
     */
    private void updateCommentButton() {
        // Redraws the comment entry from commentBanned: a greyed ban label, or the normal hint in
        // white.
        if (commentBanned) {
            mTvComment.setText(getString(R.string.trtc_living_comment_ban));
            mTvComment.setTextColor(getResources().getColor(R.color.white_66FFFFFF));
        } else {
            mTvComment.setText(getString(R.string.trtc_living_comment_hint));
            mTvComment.setTextColor(getResources().getColor(R.color.white));
        }
    }
    
    /**
     * Draws the idle state, or the banned state when raiseHandBanned is set; it does not touch
     * raiseHandPending.
     */
    private void resetRaiseHandButton() {
        updateRaiseHandText(false, "");
    }
    
    /**
     * Does nothing while banned, which also leaves raiseHandPending unchanged. Otherwise it sets
     * the pending flag to match the greyed or normal look.
     */
    private void updateRaiseHandButton(boolean disable) {
        if (raiseHandBanned) {
            return;
        }
        raiseHandPending = disable;
        if (disable) {
            Drawable right = getResources().getDrawable(R.mipmap.ic_trtc_raise_hand_unable);
            mTvRaiseHand.setText(getString(R.string.trtc_raise_hand));
            mTvRaiseHand.setCompoundDrawablesWithIntrinsicBounds(right, null, null, null);
            mTvRaiseHand.setCompoundDrawablePadding(SizeUtils.dp2px(5));
            mTvRaiseHand.setTextColor(getResources().getColor(R.color.white_66FFFFFF));
        } else {
            Drawable right = getResources().getDrawable(R.mipmap.ic_trtc_raise_hand);
            mTvRaiseHand.setText(getString(R.string.trtc_raise_hand));
            mTvRaiseHand.setCompoundDrawablesWithIntrinsicBounds(right, null, null, null);
            mTvRaiseHand.setCompoundDrawablePadding(SizeUtils.dp2px(5));
            mTvRaiseHand.setTextColor(getResources().getColor(R.color.white));
        }
    }
    
    /**
     * Ban wins over disable: a banned button shows the ban icon and label whatever text is passed.
     * A disabled button shows the given text, such as a countdown digit.
     */
    private void updateRaiseHandText(boolean disable, String text) {
        Drawable right;
        if (raiseHandBanned) {
            right = getResources().getDrawable(R.mipmap.ic_trtc_raise_hand_ban);
            mTvRaiseHand.setText(getString(R.string.trtc_raise_hand));
            mTvRaiseHand.setCompoundDrawablesWithIntrinsicBounds(right, null, null, null);
            mTvRaiseHand.setText(getString(R.string.trtc_raise_hand_band));
            mTvRaiseHand.setTextColor(getResources().getColor(R.color.white_66FFFFFF));
        } else {
            if (disable) {
                right = getResources().getDrawable(R.mipmap.ic_trtc_raise_hand_unable);
                mTvRaiseHand.setText(text);
            } else {
                right = getResources().getDrawable(R.mipmap.ic_trtc_raise_hand);
                mTvRaiseHand.setText(getString(R.string.trtc_raise_hand));
            }
            mTvRaiseHand.setCompoundDrawablesWithIntrinsicBounds(right, null, null, null);
            mTvRaiseHand.setCompoundDrawablePadding(SizeUtils.dp2px(5));
            mTvRaiseHand.setTextColor(getResources().getColor(R.color.white));
        }
    }
    
    /**
     * Scrolls 200 ms later and reads the adapter size when the task runs, so it targets the last
     * item present at that moment.
     */
    private void scrollChatToBottom() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRvChat.scrollToPosition(commentAdapter.getData().size() - 1);
            }
        }, 200);
    }
    //endregion
    
    //region ===================================RecyclerView===================================
    private void initCommentList() {
        // The adapter holds displayedComments directly, so addComment and handleCommentList change
        // that list and then notify the adapter.
        commentAdapter = new TRTCCommentAdapter(displayedComments, studentId, false);
        mRvChat.setLayoutManager(new LinearLayoutManager(mContext));
        mRvChat.setAdapter(commentAdapter);
        mRvChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Settling schedules the flag reset 3 s later, and a new drag sets it again; the
                // flag therefore stays on from a drag until 3 s after the last settle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mainHandler.removeCallbacks(scrollResetTask);
                    mainHandler.postDelayed(scrollResetTask, 3000);
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    userScrolling = true;
                }
            }
        });
    }
    
    /**
     * Adds a live entry to the inline list, trims it to 50 and follows the bottom unless the user
     * is reading back.
     */
    private void addComment(TRTCChattingBean bean) {
        displayedComments.add(bean);
        // When the 51st entry arrives, index 0 is removed and reported first; the insert is then
        // reported at size - 1 = 49.
        if (displayedComments.size() > 50) {  // 最多保留 50 条评论，移除老的评论
            displayedComments.remove(0);
            commentAdapter.notifyItemRemoved(0);
        }
        commentAdapter.notifyItemInserted(displayedComments.size() - 1);
        if (userScrolling) {
            return;
        }
        scrollChatToBottom();
    }
    //endregion
    
    //region ===================================对话框===================================
    private void showEnterConflictDialog() {
        // The dialog can't be cancelled: back leaves the room, and the other button retries the
        // group bind with needConfirm 0 using the stored clientId.
        MessageDialog.Builder builder = new MessageDialog.Builder(mContext);
        builder.setMessage(getString(R.string.trtc_live_has_orther_enter_tip));
        builder.setNegativeButton(getString(R.string.back_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
                finishActivity();
            }
        });
        builder.setPositiveButton(getString(R.string.trtc_live_has_orther_enter_btn), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
                bindGroup(clientId, 0);
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }
    
    /**
     * 显示评论输入对话框
     */
    public void showSimpleCommentDialog() {
        // A banned student gets a toast and no dialog.
        if (commentBanned) {
            ToastUtils.showShort(R.string.trtc_unable_commemt_text);
            return;
        }
        // A new dialog is built on each call with the current orientation; onDestroy only releases
        // the keyboard callbacks of the latest one.
        simpleCommentDialog = new TRTCSimpleCommentDialog(mContext, isHorizontalScreen());
        simpleCommentDialog.setOnSendListener(message -> sendComment(message));
        simpleCommentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 关闭评论输入对话框后，评论列表对话框的键盘高度归零
                if (isHorizontalScreen() && commentDialog != null && commentDialog.isShowing()) {
                    commentDialog.adjustListHeight(0);
                }
            }
        });
        simpleCommentDialog.show();
        
        // 横屏时把键盘高度同步给评论列表对话框
        if (isHorizontalScreen()) {
            // In landscape the comment dialog above is resized by the last known keyboard height,
            // and the dismiss listener sets it back to 0.
            if (commentDialog != null && commentDialog.isShowing()) {
                commentDialog.adjustListHeight(keyboardHeight);
            }
        }
    }
    
    private void showCommentDialog() {
        // Built once and reused. The unread count is given only when it is built; after that
        // onRecvComment calls onCommentAdded on it instead of raising unreadCount.
        if (commentDialog == null) {
            commentDialog = new TRTCCommentDialog(mContext, TRTCSettingFragment.this, commentList, studentId, isHorizontalScreen());
            commentDialog.setCommentCount(unreadCount);
            commentDialog.setOnSendListener(message -> sendComment(message));
        }
        // The ban state is re-applied on every open because it may have changed while the dialog
        // was hidden.
        commentDialog.setCommentsEnabled(!commentBanned);
        commentDialog.show();
    }
    
    /**
     * Does nothing before views are bound. Negative speeds show as 0, and the warning icon is
     * visible at 10 KB/s or less: 8 shows it, 11 hides it.
     */
    public void setNetworkSpeed(int speed) {
        if (mTvLiveNetwork == null) {
            return;
        }
        if (speed <= 0) speed = 0;
        mTvLiveNetwork.setText(speed + "KB/s");
        mIvNetwork.setVisibility(speed > 10 ? View.GONE : View.VISIBLE);
    }
    
    /**
     * Counts of 1000 or more are shown in thousands with one decimal, for example 1234 as "1.2k"
     * and 15600 as "15.6k"; negative counts show "0".
     */
    public void updateOnlineNum() {
        if (mTvOnlineNum == null) {
            return;
        }
        if (onlineCount >= 1000) {
            DecimalFormat df = new DecimalFormat("0.0");
            String formatted = df.format(onlineCount / 1000f);
            mTvOnlineNum.setText(formatted + "k");
        } else {
            mTvOnlineNum.setText(onlineCount < 0 ? "0" : (onlineCount+""));
        }
    }
    
    /**
     * 更新直播状态提示文字
     * @param text
     */
    public void updateLiveStatusText(String text) {
        // Picks the status line from liveStatus; the text argument is shown only for a running
        // live, and an empty string gives an empty line.
        if (getActivity() == null) {
            return;
        }
        mTvStartBalanceTime.setVisibility(View.VISIBLE);
        mTvLiveName.setVisibility(View.VISIBLE);
        // The teacher-left and network-error messages use 16 sp, and any other text, including "",
        // uses 22 sp.
        if (getString(R.string.trtc_teacher_leave_text).equals(text) ||
                getString(R.string.network_error_tip).equals(text)) {
            mTvStartBalanceTime.setTextSize(16);
        } else {
            mTvStartBalanceTime.setTextSize(22);
        }
        // Ended shows the end title, with the tip only when a playback will exist; not started
        // shows the scheduled start-end times with a waiting tip.
        if (liveStatus == 2) {
            mTvStartBalanceTime.setText(getString(R.string.trtc_live_end_title));
            mTvLiveTip.setVisibility(needPlayback ? View.VISIBLE : View.GONE);
            mTvLiveTip.setText(getString(R.string.trtc_live_end_tip));
        } else if (liveStatus == 0) {
            mTvStartBalanceTime.setText(getString(R.string.timetable_time_text)+"："
                    +TimeUtils.formatTime(startTime)+"-"+TimeUtils.formatTime(endTime));
            mTvLiveTip.setVisibility(View.VISIBLE);
            mTvLiveTip.setText(getString(R.string.trtc_living_start_tip));
        } else {
            // Any other status, including 1, shows the given text alone and hides the name and
            // tip.
            mTvStartBalanceTime.setText(text);
            mTvLiveName.setVisibility(View.GONE);
            mTvLiveTip.setVisibility(View.GONE);
        }
        
    }
    //endregion
    
    //region ===================================未开始界面===================================
    /**
     * 隐藏直播未开始
     */
    public void hideUnbeginMask() {
        // Hides the mask and shows the name, status and tip lines; it does nothing before views
        // are bound.
        if (mLnUnBeginMask == null) {
            return;
        }
        mLnUnBeginMask.setVisibility(View.GONE);
        mTvLiveTip.setVisibility(View.VISIBLE);
        mTvStartBalanceTime.setVisibility(View.VISIBLE);
        mTvLiveName.setVisibility(View.VISIBLE);
    }
    
    /**
     * 显示直播未开始
     */
    public void showUnbeginMask() {
        if (mLnUnBeginMask == null) {
            return;
        }
        mLnUnBeginMask.setVisibility(View.VISIBLE);
    }
    
    /**
     * 设置直播未开始的状态：未开始时显示蒙版并隐藏直播中界面的控件
     */
    public void setUnbeginState(boolean unbegin) {
        // Unlike the mask-only methods this has no null check, so it must run after the views are
        // bound. It switches the mask and every live control together.
        mLnUnBeginMask.setVisibility(unbegin ? View.VISIBLE : View.GONE);
        mTvOnlineNum.setVisibility(unbegin ? View.GONE : View.VISIBLE);
        mLnNetwork.setVisibility(unbegin ? View.GONE : View.VISIBLE);
        mTvLiveDuration.setVisibility(unbegin ? View.GONE : View.VISIBLE);
        mRvChat.setVisibility(unbegin ? View.GONE : View.VISIBLE);
        mTvRaiseHand.setVisibility(unbegin ? View.GONE : View.VISIBLE);
        mTvComment.setVisibility(unbegin ? View.GONE : View.VISIBLE);
        mIvOpenCommentDialog.setVisibility(unbegin ? View.GONE : View.VISIBLE);
        mIvHideComment.setVisibility(unbegin ? View.GONE : View.VISIBLE);
        // Sharing is offered unless the live is type 1 or has ended, whatever unbegin is.
        boolean showShare = liveType != 1 && liveStatus != 2;
        mIvRoomShare.setVisibility(showShare ? View.VISIBLE : View.GONE);
    }
    //endregion
    
    public void showLiveTip() {
        // Runs only under TRTCVideoRoomActivity. It hides the activity's mask and shows the status
        // lines again, and showMaskView schedules it for its 2 s auto-hide.
        if (getActivity() != null && getActivity() instanceof TRTCVideoRoomActivity) {
            ((TRTCVideoRoomActivity) getActivity()).hideMaskView();
            mTvLiveTip.setVisibility(View.VISIBLE);
            mTvStartBalanceTime.setVisibility(View.VISIBLE);
        }
    }
    
    //region ===================================交互按钮点击===================================
    @OnClick({R2.id.tv_raiseHand, R2.id.tv_comment, R2.id.iv_open_comment_dialog, R2.id.iv_hide_comment, R2.id.iv_room_share, R2.id.iv_room_close})
    public void onViewClicked(View view) {
        // Taps that ClickUtils reports as too fast are dropped before any handling.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_raiseHand) {
            raiseHand();
        } else if (id == R.id.tv_comment) {
            showSimpleCommentDialog();
        } else if (id == R.id.iv_open_comment_dialog) {
            showCommentDialog();
        } else if (id == R.id.iv_hide_comment) {
            // Toggles the inline chat and swaps the icon to match; the list keeps receiving
            // entries while hidden.
            if (mRvChat.getVisibility() == View.VISIBLE) {
                mRvChat.setVisibility(View.GONE);
                mIvHideComment.setImageResource(R.mipmap.ic_trtc_show_comment);
            } else {
                mRvChat.setVisibility(View.VISIBLE);
                mIvHideComment.setImageResource(R.mipmap.ic_trtc_hide_comment);
            }
        } else if (id == R.id.iv_room_share) {
            showShareDialog();
        } else if (id == R.id.iv_room_close) {
            finishActivity();
        }
    }
    
    /**
     * Posts the message to the group. Nothing is added locally, and the list grows only through
     * onRecvComment events; failures are silent.
     */
    private void sendComment(String content) {
        TRTCChattingSendMessageRequest request = new TRTCChattingSendMessageRequest();
        request.setLiveId(liveId);
        request.setMessage(content);
        request.setStudentId(studentId);
        PostRequest apiCall = com.zhouyou.http.EasyHttp.post("v1/interact/send_to_group");
        apiCall.params("data", GsonUtils.toJson(request));
        addDisposable(apiCall.execute(new com.zhouyou.http.callback.SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
            
            }

            @Override
            public void onError(ApiException e) {

            }
        }));
    }
    //endregion
    
    //region ===================================软键盘===================================
    private void initKeyboardListener() {
        // In landscape the hide callback also dismisses the quick-input dialog, which in turn
        // resets the comment dialog's list height.
        new SoftKeyBoardListener(getActivity());
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                onKeyboardChanged(true, height);
            }
            @Override
            public void keyBoardHide(int height) {
                if (simpleCommentDialog != null) {
                    simpleCommentDialog.dismiss();
                }
                onKeyboardChanged(false, height);
            }
        });
    }
    
    /**
     * Moves the inline chat above the keyboard and hides the teacher info while the keyboard is
     * up.
     */
    private void onKeyboardChanged(boolean show, int height) {
        if (isHorizontalScreen()) {
            // In landscape, heights above 750 px are ignored, and a height at least as tall as the
            // screen records 600 as keyboardHeight and leaves the layout unchanged.
            if (height > 750) {
                return;
            }
            if (show) {
                if (height >= com.blankj.utilcode.util.ScreenUtils.getScreenHeight()) {
                    keyboardHeight = 600;
                    return;
                }
                keyboardHeight = height;
            }
        }
        if (getActivity() == null) {
            return;
        }
        // While the comment dialog is open the inline layout is left alone.
        if (commentDialog != null && commentDialog.isShowing()) {
            return;
        }
        mRlTeacherInfo.setVisibility(show ? View.GONE : View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRvChat.getLayoutParams();
        if (show) {
            // Portrait adds 20 dp, so a 900 px keyboard at density 3 gives a 960 px bottom margin;
            // landscape uses the height as is.
            layoutParams.bottomMargin = !isHorizontalScreen() ? height + SizeUtils.dp2px(20) : height;
        } else {
            layoutParams.bottomMargin = 0;
        }
        mRvChat.setLayoutParams(layoutParams);
    }
    //endregion
    
    //region ===================================WebSocket===================================

    private void bindChatService() {
        // The guard works only once the connection has come back, so a second call before that
        // would bind again.
        if (serviceBound) {
            return;
        }
        Intent intent = new Intent(getActivity(), TRTCWebsocketService.class);
        intent.putExtra("EXTRA_LIVE_ID", liveId);
        // BIND_AUTO_CREATE starts the websocket service for this liveId if it isn't running; the
        // binding belongs to the activity and is released in onDestroy.
        getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }
    
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            TRTCWebsocketService.ServiceBinder binder = (TRTCWebsocketService.ServiceBinder) service;
            // Only the flag is kept; the binder is not stored, and the fragment talks to the
            // service through EventBus events.
            serviceBound = true;
            LogUtils.e("TRTCSettingFragment", "-onServiceConnected--");
        }
    
        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
            LogUtils.e("TRTCSettingFragment", "-onServiceDisconnected--");
        }
    };
    
    /**
     * 显示退出上麦的确认对话框
     */
    public void showExitDialog() {
        // Confirms before leaving the mic; only the confirm button calls exitRaiseHand.
        MessageDialog.Builder builder = new MessageDialog.Builder(mContext);
        builder.setMessage(getString(R.string.trtc_student_exit_room_dialog));
        builder.setNegativeButton(getString(R.string.cancel_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getString(R.string.sure_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
                exitRaiseHand();
            }
        });
        builder.create().show();
    }
    
    /**
     * 显示踢出房间的对话框
     */
    public void showKickedDialog() {
        // Single-button dialog that can't be cancelled, so a kicked student always leaves the
        // room.
        MessageDialog.Builder builder = new MessageDialog.Builder(mContext);
        builder.setMessage(getString(R.string.trtc_live_has_orther_enter_exit));
        builder.setPositiveButton(getString(R.string.know_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
                finishActivity();
            }
        });
        builder.setSingleButton(true);
        builder.setCancelable(false);
        // Kept in otherEnterDialog so bindGroup can tell a kick dialog is showing.
        otherEnterDialog = builder.create();
        otherEnterDialog.show();
    }
    
    /**
     * 显示遮罩，具体执行方法在 {@link TRTCVideoRoomActivity#showMaskView(String)}
     * @param animation 为 true 时 2 秒后隐藏遮罩
     * @param error 错误提示
     */
    public void showMaskView(boolean animation, String error) {
        // The mask is shown only under TRTCVideoRoomActivity, but the 2 s hide is scheduled
        // whenever animation is true.
        if (getActivity() != null && getActivity() instanceof TRTCVideoRoomActivity) {
            ((TRTCVideoRoomActivity) getActivity()).showMaskView(error);
        }
        if (animation) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLiveTip();
                }
            }, 2000);
        }
    }
    
    /**
     * 变成 CDN 播放
     */
    public void changeToCdnPlay() {
        // This and the next helpers forward to the host activity and do nothing under any other
        // host.
        if (getActivity() != null && getActivity() instanceof TRTCVideoRoomActivity) {
            ((TRTCVideoRoomActivity) getActivity()).changeToCdnPlay();
        }
    }
    
    /**
     * 开始 CDN 播放
     */
    public void startCdnPlay() {
        if (getActivity() != null && getActivity() instanceof TRTCVideoRoomActivity) {
            ((TRTCVideoRoomActivity) getActivity()).startCdnPlay();
        }
    }
    
    /**
     * 开始 CDN 播放（检查是否正在播放）
     */
    public void startCdnPlayWithCheck() {
        // Unlike startCdnPlay, this calls the activity's variant that first checks whether
        // playback is already running; it is used when this student's own entry event arrives.
        if (getActivity() != null && getActivity() instanceof TRTCVideoRoomActivity) {
            ((TRTCVideoRoomActivity) getActivity()).startCdnPlayWithCheckIsPlaying();
            LogUtils.e("TRTCSettingFragment", "startCdnPlayWithCheckIsPlaying()");
        }
    }
    
    /**
     * 切换横竖屏
     */
    public void switchOrientation() {
        if (getActivity() != null && getActivity() instanceof TRTCVideoRoomActivity) {
            ((TRTCVideoRoomActivity) getActivity()).switchOrientation();
        }
    }
    
    /**
     * 切换角色
     */
    public void switchRole() {
        // Shows the auto-hiding mask before the activity changes role, so the switch happens under
        // the mask.
        if (getActivity() != null && getActivity() instanceof TRTCVideoRoomActivity) {
            showMaskView(true, "");
            ((TRTCVideoRoomActivity) getActivity()).switchRole();
        }
    }
    
    /**
     * 更新上麦学生信息
     */
    public void updateStudentInfo(WebsocketTeacherAgreeRaiseHandResult result) {
        if (getActivity() != null && getActivity() instanceof TRTCVideoRoomActivity) {
            ((TRTCVideoRoomActivity) getActivity()).updateStudentInfo(result);
        }
    }
    //endregion
    
    //region ===================================EventBus===================================
    @Subscribe
    public void onWebsocketConnectSuccess(WebsocketConnectSuccessResult result) {
        // The delivered client id is stored for the conflict retry and then used to bind the chat
        // group with needConfirm 1.
        LogUtils.e("TRTCSettingFragment", "-onWebsocketConnectSuccess--");
        if (result == null) {
            return;
        }
        // 连接成功后进入群聊
        clientId = result.getClientId();
        bindGroup(clientId, 1);
    }
    
    @Subscribe
    public void onGetTRTCLiveDetailResultSuccess(TRTCLiveDetailResult result) {
        // Entry point of the room setup: all fields are set first because setUnbeginState,
        // showLiveDetail and refreshLiveState read them rather than the result.
        liveName = result.getName();
        liveStatus = result.getStatus();
        startTime = result.getStartTime();
        endTime = result.getEndTime();
        liveType = result.getType();
        needPlayback = result.getNeedPlayback() == 1;
        teacherId = result.getCreateUserId();
        companyId = result.getCompanyId();
        commentBanned = result.getIsBanned() == 1;
        raiseHandBanned = result.getIsBanRaiseHands() == 1;
        // 判断直播状态，0-未开播，1-直播中，2-直播结束
        if (liveStatus == 1) {  // 直播中
            // Only a running live takes realStartTime from the server; other statuses leave the
            // old value.
            isLiving = true;
            realStartTime = result.getRealStartTime();
        } else {
            isLiving = false;
        }
        // The order matters: views are switched, filled and given timers before loadLiveData
        // starts the service binding and the first comment load.
        setUnbeginState(!isLiving);
        showLiveDetail(result);
        refreshLiveState();
        loadLiveData();
    }
    
    /**
     * Binds the websocket service (a no-op once bound) and loads the first comment page with
     * initial true; each detail event repeats both steps.
     */
    private void loadLiveData() {
        bindChatService();
        loadComments(true);
    }
    
    @Subscribe
    public void onRecvUserKicked(WebsocketUserKickedResult result) {
        // Shows the kicked dialog with no further checks, so the student can only leave.
        LogUtils.e("TRTCSettingFragment", "-onRecvUserKicked--");
        showKickedDialog();
    }
    
    /**
     * 直播状态变化；直播开始时不在 studentList 中的学生退出房间
     */
    @Subscribe
    public void onRecvRoomStatus(WebsocketRoomStatusResult result) {
        LogUtils.e("TRTCSettingFragment", "-onRecvRoomStatus--");
        // Updates the status, then, except for cancellation and the permission exit, re-applies
        // the unbegin views and the timers.
        liveStatus = result.getStatus();
        // Cancelled: toast and leave at once, skipping the view updates below.
        if (liveStatus == 3) {  // 已取消
            ToastUtils.showShort(getString(R.string.trtc_live_cancel_toast));
            finishActivity();
            return;
        } else if (liveStatus == 1) {
            isLiving = true;
            realStartTime = (int) TimeUtils.currentTimeSeconds();
            // A null student list lets everyone in; a list without this studentId sends the
            // student out with a toast.
            if (result.getStudentList() != null && !result.getStudentList().contains(studentId)) {
                // 被踢出房间
                ToastUtils.showShort(getString(R.string.tratr_no_permission_toast));
                finishActivity();
                return;
            }
            // 竖屏时，根据服务器返回信息切换横屏
            if (!isHorizontalScreen() && result.getProportionType() == 2) {
                // Switches to landscape only when the server sends proportion type 2 and the
                // screen is still portrait.
                switchOrientation();
            }
            startCdnPlay();
        } else if (liveStatus == 2) {
            // Ending marks liveEnded for good and shows the end title on the mask without the 2 s
            // auto-hide.
            liveEnded = true;
            isLiving = false;
            showMaskView(false, getString(R.string.trtc_live_end_title));
        } else {
            isLiving = false;
        }
        // Shared by status 1, 2 and any other status: views and timers follow the new isLiving.
        setUnbeginState(!isLiving);
        refreshLiveState();
    }
    
    /**
     * 接收评论消息
     */
    @Subscribe
    public void onRecvComment(TRTCChattingBean bean) {
        // Each comment goes to the full history and the inline list; the unread count grows only
        // while no comment dialog has been built.
        LogUtils.e("TRTCSettingFragment", "-onRecvComment--");
        if (bean == null) {
            return;
        }
        commentList.add(bean);
        addComment(bean);
        if (commentDialog != null) {
            commentDialog.onCommentAdded();
        } else {
            unreadCount += 1;
        }
    }
    
    /**
     * 教师或者学生进入直播间
     */
    @Subscribe
    public void onRecvClientEnterRoom(WebsocketClientOnlineResult result) {
        // Any entry raises the online count by one; only type-1 entrants are shown in the chat.
        LogUtils.e("TRTCSettingFragment", "-onRecvClientEnterRoom--");
        if (result == null || result.getTRTCChattingBean() == null) {
            return;
        }
        TRTCChattingBean bean = result.getTRTCChattingBean();
        String customerId = bean.getSendUserId();
        int customerType = bean.getCustomerType();
        onlineCount += 1;
        updateOnlineNum();
        if (customerType == 1) {
            addComment(bean);
        }
        // 根据老师和学生进入房间做相应处理
        if (customerId.equals(teacherId) && customerType == 2) {
            // The teacher (type 2 with the creator id) coming back clears teacherOffline and
            // restarts CDN playback.
            teacherOffline = false;
            startCdnPlay();
        }
        // This student's own entry resumes CDN playback only after the activity's is-playing
        // check.
        if (customerId.equals(studentId) && customerType == 1) {
            startCdnPlayWithCheck();
        }
    }
    
    /**
     * 教师或者学生退出直播间
     */
    @Subscribe
    public void onRecvClientExitRoom(WebsocketClientOfflineResult result) {
        LogUtils.e("TRTCSettingFragment", "-onRecvClientExitRoom--");
        if (result == null || result.getTRTCChattingBean() == null) {
            return;
        }
        // Any exit lowers the count by one, and updateOnlineNum shows "0" if it goes below zero.
        onlineCount -= 1;
        updateOnlineNum();
        TRTCChattingBean bean = result.getTRTCChattingBean();
        String customerId = bean.getSendUserId();
        int customerType = bean.getCustomerType();
        // A teacher exit before the live ends marks the teacher offline, shows the teacher-left
        // mask without the 2 s auto-hide and falls back to CDN playback.
        if (customerId.equals(teacherId) && customerType == 2 && !liveEnded) {
            teacherOffline = true;
            showMaskView(false, getString(R.string.trtc_teacher_leave_text));
            changeToCdnPlay();
        }
    }
    
    /**
     * 禁言状态变化
     */
    @Subscribe
    public void onRecvBanComment(WebsocketBanCommentResult result) {
        LogUtils.e("TRTCSettingFragment", "-onRecvBanComment--");
        // Applies the new ban to the inline button at once, and to the comment dialog if it has
        // been built.
        commentBanned = result.isBan();
        updateCommentButton();
        if (commentDialog != null) {
            commentDialog.setCommentsEnabled(!commentBanned);
        }
    }
    
    /**
     * 禁止举手状态变化
     */
    @Subscribe
    public void onRecvBanRaiseHand(WebsocketBanRaiseHandResult result) {
        LogUtils.e("TRTCSettingFragment", "-onRecvBanRaiseHand--");
        // resetRaiseHandButton redraws from the new flag; lifting a ban shows the normal button
        // but leaves raiseHandPending as it was.
        raiseHandBanned = result.isBan();
        resetRaiseHandButton();
    }
    
    /**
     * 老师同意举手，若是当前学生则弹出上麦确认对话框
     */
    @Subscribe
    public void onRecvTeacherAgreeRaiseHand(WebsocketTeacherAgreeRaiseHandResult result) {
        LogUtils.e("TRTCSettingFragment", "-onRecvTeacherAgreeRaiseHand--");
        if (result == null) {
            return;
        }
        // Invitations naming another student are ignored.
        if (studentId.equals(result.getStudentId())) {
            // 被老师点名上麦
            showAgreeRaiseHandDialog(result);
        }
    }
    
    /**
     * 若被老师下麦，切换成cdn播放
     */
    @Subscribe
    public void onRecvTeacherExitRaiseHand(WebsocketTeacherExitRaiseHandResult result) {
        LogUtils.e("TRTCSettingFragment", "-onRecvTeacherExitRaiseHand--");
        if (result == null) {
            return;
        }
        // Only the named student switches to CDN playback, but a type-4 notice is added for every
        // such event.
        if (studentId.equals(result.getStudentId())) {
            changeToCdnPlay();
        }
        TRTCChattingBean bean = new TRTCChattingBean();
        bean.setType(4);
        bean.setSendUserName(result.getStudentName());
        bean.setSendUserId(result.getStudentId());
        bean.setContent(getString(R.string.trtc_raise_hand_end_text));
        addComment(bean);
        // Runs for every teacher-exit event, whichever student it names, re-enabling the button
        // unless raise-hand is banned.
        updateRaiseHandButton(false);
    }
    
    /**
     * 若被老师拒绝举手，关闭上麦对话框并提示
     */
    @Subscribe
    public void onRecvTeacherRefuseRaiseHand(WebsocketTeacherRefuseRaiseHandResult result) {
        LogUtils.e("TRTCSettingFragment", "-onRecvTeacherAgreeRaiseHand--");
        if (result == null) {
            return;
        }
        // A refusal closes a pending invitation dialog if one is showing and always shows a toast.
        if (raiseHandDialog != null && raiseHandDialog.isShowing()) {
            raiseHandDialog.dismiss();
        }
        ToastUtils.showShort(getString(R.string.trtc_teacher_refuse_raise_hand_toast));
    }
    
    /**
     * 服务器通知有学员上麦
     */
    @Subscribe
    public void onRecvStudentAgreeRaiseHand(WebsocketStudentAgreeRaiseHandResult result) {
        LogUtils.e("TRTCSettingFragment", "-onRecvStudentAgreeRaiseHand--");
        if (result == null) {
            return;
        }
        // Adds a type-4 notice that the named student is now on mic; playback is left unchanged.
        TRTCChattingBean bean = new TRTCChattingBean();
        bean.setType(4);
        bean.setSendUserName(result.getStudentName());
        bean.setSendUserId(result.getStudentId());
        bean.setContent(getString(R.string.trtc_raise_hand_now_text));
        addComment(bean);
    }
    
    /**
     * 服务器通知有学员下麦
     */
    @Subscribe
    public void onRecvStudentExitRaiseHand(WebsocketStudentExitRaiseHandResult result) {
        LogUtils.e("TRTCSettingFragment", "-onRecvStudentExitRaiseHand--");
        if (result == null) {
            return;
        }

        // Adds a type-4 notice that the named student left the mic; unlike the teacher-exit event,
        // the button state is left unchanged.
        TRTCChattingBean bean = new TRTCChattingBean();
        bean.setType(4);
        bean.setSendUserName(result.getStudentName());
        bean.setSendUserId(result.getStudentId());
        bean.setContent(getString(R.string.trtc_raise_hand_end_text));
        addComment(bean);
    }
    //endregion
}
