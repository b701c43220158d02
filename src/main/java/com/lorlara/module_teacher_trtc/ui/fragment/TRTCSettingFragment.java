/*
 * Runs the teacher's control overlay for a live video room. Before the start it shows a mask with
 * a start-time countdown or the scheduled time. The teacher then begins or ends the live over
 * HTTP, and the overlay follows comments, online counts and raise-hand requests delivered as
 * EventBus events. onGetLiveDetailResultSuccess fills the live fields and picks the mask state.
 * beginLive leads to onLiveStarted, which binds the websocket service and runs a three-second
 * countdown into the room. A websocket connect triggers bindToGroup, which reloads the lists. Room
 * actions go to the host activity only when it is a TRTCVideoRoomActivity.
 */
package com.lorlara.module_teacher_trtc.ui.fragment;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.czt.mp3recorder.MP3Recorder;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.request.OnlyIDRequest;
import com.lorlara.library_base.api.result.WebsocketConnectSuccessResult;
import com.lorlara.library_base.base.BaseFragment;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.ui.widget.dialog.ShareDialog;
import com.lorlara.library_base.ui.widget.view.BlurringView;
import com.lorlara.library_base.utils.AvatarLoader;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.SoftKeyBoardListener;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.library_common.widget.layout.RoundLinearLayout;
import com.lorlara.library_common.widget.recycleview.FadingTopRecyclerView;
import com.lorlara.module_teacher_trtc.R;
import com.lorlara.module_teacher_trtc.R2;
import com.lorlara.module_teacher_trtc.api.request.TRTCChattingBanRequest;
import com.lorlara.module_teacher_trtc.api.request.TRTCChattingBindGroupRequest;
import com.lorlara.module_teacher_trtc.api.request.TRTCChattingSendMessageRequest;
import com.lorlara.module_teacher_trtc.api.request.TRTCExitRaiseHandRequest;
import com.lorlara.module_teacher_trtc.api.request.TRTCLiveBeginRequest;
import com.lorlara.module_teacher_trtc.api.request.TRTCLiveCommetListRequest;
import com.lorlara.module_teacher_trtc.api.request.TRTCOnlineStudentNumRequest;
import com.lorlara.module_teacher_trtc.api.request.TRTCRaiseHandListRequest;
import com.lorlara.module_teacher_trtc.api.request.TRTCRaiseHandRequest;
import com.lorlara.module_teacher_trtc.api.request.TRTCVideoReportRequest;
import com.lorlara.module_teacher_trtc.api.result.TRTCLiveCommetListResult;
import com.lorlara.module_teacher_trtc.api.result.TRTCLiveDetailResult;
import com.lorlara.module_teacher_trtc.api.result.TRTCLiveEndResult;
import com.lorlara.module_teacher_trtc.api.result.TRTCOnlineStudentNumResult;
import com.lorlara.module_teacher_trtc.api.result.WebsocketClientOfflineResult;
import com.lorlara.module_teacher_trtc.api.result.WebsocketClientOnlineResult;
import com.lorlara.module_trtc.api.result.WebsocketRoomStatusResult;
import com.lorlara.module_teacher_trtc.api.result.WebsocketStudentAgreeRaiseHandResult;
import com.lorlara.module_teacher_trtc.api.result.WebsocketStudentExitRaiseHandResult;
import com.lorlara.module_teacher_trtc.api.result.WebsocketStudentRaiseHandResult;
import com.lorlara.module_teacher_trtc.api.result.WebsocketStudentRefuseRaiseHandResult;
import com.lorlara.module_teacher_trtc.api.result.WebsocketTeacherExitRaiseHandResult;
import com.lorlara.module_teacher_trtc.bean.TRTCChattingBean;
import com.lorlara.module_teacher_trtc.bean.event.RefreshCourseLiveListEvent;
import com.lorlara.module_teacher_trtc.ui.activity.TRTCMainActivity;
import com.lorlara.module_teacher_trtc.ui.activity.TRTCVideoRoomActivity;
import com.lorlara.module_teacher_trtc.ui.adapter.TRTCCommentAdapter;
import com.lorlara.module_teacher_trtc.ui.service.TRTCWebsocketService;
import com.lorlara.module_teacher_trtc.ui.widget.dialog.TRTCCommentDialog;
import com.lorlara.module_teacher_trtc.ui.widget.dialog.TRTCSettingDialog;
import com.lorlara.module_trtc.ui.widget.dialog.TRTCSimpleCommentDialog;
import com.lorlara.module_teacher_trtc.ui.widget.dialog.TRTCStudentRaiseHandDialog;
import com.lorlara.module_teacher_trtc.ui.widget.dialog.TRTCStudentWatchNumDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.PostRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class TRTCSettingFragment extends BaseFragment {


    /**
     * ButterKnife injects these views from R2 ids, which library modules use because annotation
     * values must be compile-time constants; onViewClicked later compares view ids against R ids
     * instead.
     */
    @BindView(R2.id.iv_room_setting)
    ImageView mIvRoomSetting;
    @BindView(R2.id.ln_teacher_info)
    LinearLayout mLnTeacherInfo;
    @BindView(R2.id.iv_room_share)
    ImageView mIvRoomShare;
    @BindView(R2.id.iv_teacher_avatar)
    CircleImageView mIvTeacherAvatar;
    @BindView(R2.id.tv_teacher_name)
    TextView mTvTeacherName;
    @BindView(R2.id.tv_live_network)
    TextView mTvLiveNetwork;
    /**
     * Its label switches between the begin-now text from showScheduledTime and the begin-early
     * text from applyLiveStatus, and onViewClicked reads canBeginLive to decide which path a tap
     * takes.
     */
    @BindView(R2.id.tv_beginLiveEarly)
    StateButton mTvBeginLiveEarly;
    /**
     * One text view with several roles: remaining time before the start, the start-end range, the
     * 3-2-1 digits at 80sp, or the ended title at 25sp.
     */
    @BindView(R2.id.tv_startTime)
    TextView mTvStartBalanceTime;
    @BindView(R2.id.tv_startTime_tip)
    TextView mTvStartTimeTip;
    @BindView(R2.id.tv_start_early_tip)
    TextView mTvStartEarlyTip;
    /**
     * The four blurring views are all pointed at mFlEndCover and redrawn only when showLiveEndMask
     * runs.
     */
    @BindView(R2.id.iv_blur1)
    BlurringView mIvBlur1;
    @BindView(R2.id.iv_blur2)
    BlurringView mIvBlur2;
    @BindView(R2.id.iv_blur3)
    BlurringView mIvBlur3;
    @BindView(R2.id.iv_blur4)
    BlurringView mIvBlur4;
    @BindView(R2.id.fl_end_cover)
    FrameLayout mFlEndCover;
    @BindView(R2.id.tv_live_end_name)
    TextView mTvLiveEndName;
    @BindView(R2.id.tv_liveEnd_duration)
    TextView mTvLiveEndDuration;
    @BindView(R2.id.tv_live_watchNum)
    TextView mTvLiveWatchNum;
    @BindView(R2.id.tv_live_watchNum_total)
    TextView mTvLiveWatchNumTotal;
    @BindView(R2.id.tv_live_raiseHandNum)
    TextView mTvLiveRaiseHandNum;
    @BindView(R2.id.ln_live_network)
    LinearLayout mLnNetwork;
    /**
     * Its visibility doubles as an ended flag: reportVideoStatus checks it to cancel the minute
     * report timer.
     */
    @BindView(R2.id.ln_live_end_mask)
    RelativeLayout mLnLiveEndMask;
    /**
     * handleCloseRoom checks its visibility to tell whether the live has begun;
     * setBeginMaskVisible is the only method here that toggles it.
     */
    @BindView(R2.id.ln_live_unbegin_mask)
    LinearLayout mLnUnBeginMask;
    @BindView(R2.id.iv_switch_camera)
    ImageView mIvSwitchCamera;
    @BindView(R2.id.tv_people_num)
    TextView mTvOnlineNum;
    @BindView(R2.id.tv_switch_orientation)
    TextView mTvSwitchOrientation;
    @BindView(R2.id.tv_live_duration)
    TextView mTvLiveDuration;
    @BindView(R2.id.iv_comment)
    ImageView mIvComment;
    @BindView(R2.id.rv_chat)
    FadingTopRecyclerView mRvChat;
    @BindView(R2.id.iv_raiseHand)
    ImageView mIvRaiseHand;
    @BindView(R2.id.tv_raiseHand_num)
    TextView mTvRaiseHandNum;
    @BindView(R2.id.iv_audio)
    ImageView mIvAudioVolume;
    @BindView(R2.id.iv_live_network)
    ImageView mIvNetwork;
    @BindView(R2.id.tv_raiseHandManage)
    TextView mTvRaiseHandManage;
    @BindView(R2.id.ln_live_raiseHandNum)
    RoundLinearLayout mLnLiveRaiseHandNum;
    @BindView(R2.id.ln_live_duration)
    RoundLinearLayout mLnEndLiveDuration;
    @BindView(R2.id.ln_live_watchNum)
    RoundLinearLayout mLnLiveWatchNum;
    @BindView(R2.id.ln_live_watchNum_total)
    RoundLinearLayout mLnLiveWatchNumTotal;
    @BindView(R2.id.rl_teacher_info)
    RelativeLayout mRlTeacherInfo;
    @BindView(R2.id.rl_raiseHandManage)
    RelativeLayout mRlRaiseHandManage;
    @BindView(R2.id.ln_raise_hand_container)
    LinearLayout mLnRaiseHandContainer;
    @BindView(R2.id.ln_live_raiseHand_container)
    LinearLayout mLnLiveRaiseHandContainer;


    /**
     * Read once when the fragment object is created, so UserManager must already hold user info by
     * then; it is handed to the comment adapter and the comment dialog.
     */
    private String currentUserId = UserManager.getUserInfo().getUserId();
    /**
     * Shared by three timers in turn (start-time countdown, 3-2-1 begin countdown, live duration
     * ticker); each starter disposes whatever the field held before assigning its own.
     */
    private Disposable timerDisposable;
    private String liveId;
    private int liveType;
    /**
     * Compared against 0, 1 and 2 below: 2 takes the ended branch of applyLiveStatus, 1 lets
     * beginLive skip the start request, and 0 is checked against endTime before starting.
     */
    private int liveStatus;
    private String liveName;
    private String companyId;
    private String createUserName;
    private String speakerName;
    private String createUserAvatar;
    /**
     * These times are in seconds and are compared directly with TimeUtils.currentTimeSeconds();
     * realStartTime comes from the detail event or is set to now when the start request succeeds.
     */
    private int realStartTime;
    private int startTime;
    private int endTime;
    private TRTCCommentDialog commentDialog;
    private TRTCStudentRaiseHandDialog raiseHandDialog;
    private TRTCSimpleCommentDialog simpleCommentDialog;
    private boolean commentListLoaded;
    /**
     * Paging cursor for loadCommentList: 0 means not yet seeded, after which it is set to the
     * current time and then to a createTime from each loaded page.
     */
    private int lastCommentTime = 0;
    private TRTCCommentAdapter commentAdapter;
    /**
     * allComments is the full history handed by reference to the comment dialog; displayedComments
     * backs the on-screen adapter and is trimmed by addComment.
     */
    private List<TRTCChattingBean> allComments = new ArrayList<>();
    private List<TRTCChattingBean> displayedComments = new ArrayList<>();
    /**
     * Comments that arrived while no comment dialog existed; passed to the dialog only when it is
     * first created.
     */
    private int unreadCommentCount = 0;
    /**
     * True while the user drags the chat list; addComment then skips auto-scrolling so the
     * reader's position is kept.
     */
    private boolean commentScrolling = false;
    /**
     * Cleared 3 seconds after the chat list goes idle, re-enabling auto-scroll; the idle handler
     * removes any pending copy first so only the latest idle counts.
     */
    Runnable resumeScrollTask = new Runnable() {
        @Override
        public void run() {
            commentScrolling = false;
        }
    };
    /**
     * Both ban flags start from the detail event and change only after the server confirms a
     * change, so a failed request leaves the old value that the next dialog shows.
     */
    private boolean raiseHandBanned = false;
    private boolean chatBanned = false;
    private TRTCSettingDialog settingDialog;
    private TRTCStudentWatchNumDialog watchNumDialog;
    /**
     * The single raise-hand request being acted on; it is set when the teacher taps a row or when
     * a student-agree event arrives, and it is read by the agree, refuse and exit requests.
     */
    private String raiseHandsId;
    /**
     * Gates incremental online-state updates: until loadOnlineStudents succeeds there is no
     * snapshot to edit, so join and leave events only change the total.
     */
    private boolean studentListLoaded = false;
    private TRTCOnlineStudentNumResult onlineStudentResult;
    /**
     * Running total of viewers shown in the top bar; it is reset from the server counts on each
     * online-list load and moved by one on each join or leave event.
     */
    private int onlineCount = 0;
    /**
     * Shared by reference with TRTCStudentRaiseHandDialog, so every add or remove here must be
     * followed by the matching dialog notify call to keep its positions aligned.
     */
    private List<WebsocketStudentRaiseHandResult> raiseHandList = new ArrayList<>();
    /**
     * False while a student is connected after an agree; the manage button then ignores taps and
     * shows the disabled icon until finishStudentConnect restores it.
     */
    private boolean raiseHandEnabled = true;
    private boolean raiseHandLoaded;
    private boolean groupBound;
    /**
     * Sliding report window in seconds: each timer tick moves the old end to the start and takes
     * now as the new end.
     */
    private int reportStartTime;
    private int reportEndTime;
    /**
     * A java.util.Timer, so its task runs on the timer's own background thread rather than the
     * main thread.
     */
    private Timer refreshTimer;
    /**
     * Defaults to true; only the scheduled-live branch of applyLiveStatus sets it false, when the
     * start time is still ahead.
     */
    private boolean canBeginLive = true;
    private MP3Recorder recorder;
    private String recordPath;
    /**
     * The exit-confirmation countdown; exitCountdownSeconds keeps its latest value so the dialog's
     * confirm button acts only at 0.
     */
    private Disposable exitCountdown;
    private long exitCountdownSeconds;
    private MessageDialog exitDialog;

    /**
     * Set only from the ServiceConnection callbacks, so it stays false between bindService and
     * onServiceConnected.
     */
    private boolean serviceBound = false;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment; every
     * delayed task it holds is dropped in onDestroy.
     */
    private Handler mainHandler = new Handler();
    /**
     * Last keyboard height recorded in landscape; showSimpleCommentDialog uses it to lift the
     * comment dialog.
     */
    private int keyboardHeight = 0;

    /**
     * Does nothing unless the host is a TRTCVideoRoomActivity; the same guard is used by every
     * room delegate in this class.
     */
    private void exitVideoRoom() {
        if (getActivity() != null && getActivity() instanceof TRTCVideoRoomActivity) {
            ((TRTCVideoRoomActivity) getActivity()).exitRoom();
        }
    }

    /**
     * Shared finish of beginLive, reached after the start request succeeds or directly when the
     * live was already started.
     */
    private void onLiveStarted() {
        // The service's websocket connect later posts WebsocketConnectSuccessResult, which leads
        // to bindToGroup and the list loads.
        bindWebsocketService();
        org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshCourseLiveListEvent());
        // Loads the first comment page onto the overlay; later pages go to the comment dialog.
        loadCommentList(true);
        // The countdown enters the video room about three seconds later and then starts the
        // duration and report timers.
        startBeginCountdown();
        // Reports a one-second window ending now, before the minute timer begins its own windows.
        reportVideoStatus(true);
        // Stops the microphone test and deletes its file, so the pre-start volume indicator stops
        // updating.
        stopRecordTest();
        setPagerScrollable(false);
    }

    /**
     * Returns {classIndex, studentIndex} of the first student whose id matches, or {-1, -1} when
     * the id is empty, no snapshot is loaded, or nothing matches; for example a match as the third
     * student of the second class gives {1, 2}.
     */
    private int[] findStudentPosition(String studentId) {
        int[] ints = new int[]{-1, -1};
        if (TextUtils.isEmpty(studentId) || onlineStudentResult == null || onlineStudentResult.getClassList() == null) {
            return ints;
        }

        for (int i = 0; i < onlineStudentResult.getClassList().size(); i++) {
            // Expects every class in the snapshot to carry a non-null student list.
            List<TRTCOnlineStudentNumResult.ClassListBean.StudentListBean> students = onlineStudentResult.getClassList().get(i).getStudentList();
            for (int j = 0; j < students.size(); j++) {
                if (studentId.equals(students.get(j).getStudentId())) {
                    ints[0] = i;
                    ints[1] = j;
                    return ints;
                }
            }
        }
        return ints;
    }

    /**
     * Linear search of the guest list by id; it returns -1 on an empty id or no match, and it is
     * only reached after studentListLoaded is true.
     */
    private int findGuestIndex(String customerId) {
        if (TextUtils.isEmpty(customerId)) {
            return -1;
        }

        List<TRTCOnlineStudentNumResult.GuestListBean> guests = onlineStudentResult.getGuestList();
        for (int i = 0; i < guests.size(); i++) {
            if (customerId.equals(guests.get(i).getGuestId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Starts at most one timer, since a non-null refreshTimer returns at once. The first run is
     * immediate and later ones come every 60000 ms. If the begin report used 999..1000 and the
     * first tick comes at 1003, that tick reports 1000..1003, and the next at 1063 reports
     * 1003..1063.
     */
    private void startReportTimer() {
        if (refreshTimer != null) {
            return;
        }
        refreshTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                reportStartTime = reportEndTime;
                reportEndTime = (int) TimeUtils.currentTimeSeconds();
                reportVideoStatus(false);
            }
        };
        refreshTimer.schedule(timerTask, 0, 60000L);
    }

    // Records a test clip so the microphone volume indicator can be shown before the live starts
    private void startRecordTest() {
        // Gives up silently when the cache directory cannot be created, leaving the volume icon
        // unchanged.
        if (!FileUtils.createOrExistsDir(StoragePaths.cacheAudioDir)) {
            return;
        }
        // Stops any earlier recorder and deletes its file first, because every test recording
        // reuses the same fixed path.
        stopRecordTest();
        recordPath = StoragePaths.cacheAudioDir + "/trtc_test.mp3";
        recorder = new MP3Recorder();

        recorder.setRecordPath(recordPath);
        // Only onRecording does anything: each volume reading is forwarded to updateVolumeIcon.
        recorder.setRecordListener(new MP3Recorder.RecordListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onResume() {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onRecording(double decibels, double volume) {
                updateVolumeIcon(volume);
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onFinish(int error) {
            }
        });
        // A start failure is logged and toasted; the recorder field stays assigned, so
        // stopRecordTest still calls stop on it later.
        try {
            recorder.start();
        } catch (Exception exp) {
            exp.printStackTrace();
            Toast.makeText(mContext, mContext.getString(R.string.record_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Slides a new child up 100 px into place while fading it in; translationX stays at 0.
     * LayoutTransition runs its own copy of this animator on each child added to the container.
     */
    private Animator createEnterAnimator() {
        PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("translationX", 0.0f, 0);
        PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("translationY", 100, 0);
        PropertyValuesHolder holder3 = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
        return ObjectAnimator.ofPropertyValuesHolder(this, holder2, holder3, holder1);
    }

    /**
     * Called when the live begins and from onDestroy; it stops the recorder if one exists and
     * deletes the test file at recordPath.
     */
    private void stopRecordTest() {
        LogUtils.e("TRTCSettingFragment", "stopRecordTest");
        if (recorder != null) {
            recorder.stop(1);
        }
        FileUtils.delete(recordPath);
    }

    /**
     * Requested after the group bind; only an ended status (2) changes the screen, showing the
     * begin mask and then the ended layout, while other statuses just refresh liveStatus.
     */
    private void loadLiveDetail() {
        OnlyIDRequest request = new OnlyIDRequest();
        request.setId(liveId);
        PostRequest postRequest = EasyHttp.post("app/teacher/v1/live/detail");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", GsonUtils.toJson(request));

        addDisposable(postRequest.execute(new com.zhouyou.http.callback.SimpleCallBack<TRTCLiveDetailResult>() {
            @Override
            public void onSuccess(TRTCLiveDetailResult result) {
                liveStatus = result.getStatus();
                if (liveStatus == 2) {
                    setBeginMaskVisible(true);
                    applyLiveStatus(result);
                }
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
            }
        }));
    }

    private void switchCameraInRoom() {
        if (getActivity() != null && getActivity() instanceof TRTCVideoRoomActivity) {
            ((TRTCVideoRoomActivity) getActivity()).switchCamera();
        }
    }

    /**
     * Replaces the whole online snapshot and recomputes the total from the server's student and
     * guest counts, overriding any drift from join and leave events; for example 40 students plus
     * 5 guests gives 45.
     */
    private void loadOnlineStudents() {
        TRTCOnlineStudentNumRequest request = new TRTCOnlineStudentNumRequest();
        request.setLiveId(liveId);

        PostRequest post = EasyHttp.post("app/teacher/v1/interact/online_list");
        post.baseUrl(AppConfig.vschoolBaseUrl);
        post.params("data", GsonUtils.toJson(request));
        addDisposable(post.execute(new com.zhouyou.http.callback.SimpleCallBack<TRTCOnlineStudentNumResult>() {
            @Override
            public void onSuccess(TRTCOnlineStudentNumResult result) {
                onlineStudentResult = result;
                studentListLoaded = true;
                onlineCount = result.getStudentOnlineCount() + result.getGuestOnlineCount();
                updateOnlineCountText();
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {

            }
        }));
    }

    /**
     * Counterpart of the enter animator: a removed child slides 100 px upward and fades to
     * transparent.
     */
    private Animator createExitAnimator() {
        PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("translationY", 0.0f, -100);
        PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("translationX", 0.0f, 0);
        PropertyValuesHolder holder3 = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
        return ObjectAnimator.ofPropertyValuesHolder(this, holder2, holder3, holder1);
    }

    /**
     * Routes a join or leave into the snapshot by customer type: 1 edits a class student entry, 4
     * edits the guest list, and any other type leaves the snapshot unchanged.
     */
    private void updateOnlineState(TRTCChattingBean bean, boolean isOnline) {
        if (bean == null) {
            return;
        }

        int type = bean.getCustomerType();
        switch (type) {
            case 1:
                int[] ints = findStudentPosition(bean.getSendUserId());
                updateStudentOnline(ints[0], ints[1], isOnline);
                break;
            case 4:
                updateGuestOnline(bean, isOnline);
                break;
        }
    }

    /**
     * Refills raiseHandList in place with clear and addAll rather than replacing the object, so an
     * open raise-hand dialog holding the same list sees the new contents; it also re-enables
     * raise-hand management.
     */
    private void loadRaiseHandList() {
        TRTCRaiseHandListRequest request = new TRTCRaiseHandListRequest();
        request.setLiveId(liveId);

        PostRequest post = EasyHttp.post("app/teacher/v1/interact/raise_hands_list");
        post.baseUrl(AppConfig.vschoolBaseUrl);
        post.params("data", GsonUtils.toJson(request));
        addDisposable(post.execute(new com.zhouyou.http.callback.SimpleCallBack<List<WebsocketStudentRaiseHandResult>>() {
            @Override
            public void onSuccess(List<WebsocketStudentRaiseHandResult> response) {
                raiseHandLoaded = true;
                raiseHandList.clear();
                raiseHandList.addAll(response);
                raiseHandEnabled = true;
                refreshRaiseHandView();
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {

            }
        }));
    }

    /**
     * The bounds check also absorbs the {-1, -1} miss from findStudentPosition.
     */
    private void updateStudentOnline(int classPos, int studentPosition, boolean isOnline) {
        if (classPos < 0 || studentPosition < 0 || classPos >= onlineStudentResult.getClassList().size() || studentPosition >= onlineStudentResult
                .getClassList().get(classPos).getStudentList().size()) {
            return;
        }
        // This local shadows the field, so only the class's own online count changes here and the
        // overall total is left alone.
        int onlineCount = onlineStudentResult.getClassList().get(classPos).getStudentOnlineCount();
        if (isOnline) {
            onlineCount++;
        } else {
            onlineCount--;
        }
        // Clamped so a duplicate leave cannot take a class below zero: 0 minus 1 becomes 0.
        if (onlineCount <= 0) {
            onlineCount = 0;
        }
        onlineStudentResult.getClassList().get(classPos).setStudentOnlineCount(onlineCount);
        onlineStudentResult.getClassList().get(classPos).getStudentList().get(studentPosition).setIsOnline(isOnline ? 1 : 0);

        // Forwards the same class and student indices so the open watch-count dialog edits the
        // matching row.
        if (watchNumDialog != null) {
            watchNumDialog.updateStudentOnline(classPos, studentPosition, isOnline);
        }
    }

    /**
     * All four transition types last 300 ms; CHANGE_DISAPPEARING starts 50 ms late, so siblings
     * begin closing the gap just after a removed hint starts fading.
     */
    private LayoutTransition createLayoutTransition() {
        LayoutTransition transition = new LayoutTransition();
        transition.setDuration(LayoutTransition.APPEARING, 300);
        transition.setDuration(LayoutTransition.CHANGE_APPEARING, 300);
        transition.setDuration(LayoutTransition.DISAPPEARING, 300);
        transition.setDuration(LayoutTransition.CHANGE_DISAPPEARING, 300);
        transition.setAnimator(LayoutTransition.APPEARING, createEnterAnimator());
        transition.setAnimator(LayoutTransition.DISAPPEARING, createExitAnimator());
        transition.setStartDelay(LayoutTransition.APPEARING, 0);
        transition.setStartDelay(LayoutTransition.DISAPPEARING, 0);
        transition.setStartDelay(LayoutTransition.CHANGE_APPEARING, 0);
        transition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 50);
        return transition;
    }

    /**
     * For a join, a guest entry is built from the sender fields and appended, with no duplicate
     * check, and the dialog receives pos 0. For a leave, the guest's index is found and removed,
     * and the guest count drops by one, clamped at 0.
     */
    private void updateGuestOnline(TRTCChattingBean bean, boolean isOnline) {
        int pos = 0;
        if (isOnline) {
            TRTCOnlineStudentNumResult.GuestListBean guestListBean = new TRTCOnlineStudentNumResult.GuestListBean();
            guestListBean.setGuestAvatar(bean.getSendUserAvatar());
            guestListBean.setGuestId(bean.getSendUserId());
            guestListBean.setGuestName(bean.getSendUserName());
            guestListBean.setGuestSex(bean.getSendUserSex());


            onlineStudentResult.setGuestOnlineCount(onlineStudentResult.getGuestOnlineCount() + 1);
            onlineStudentResult.getGuestList().add(guestListBean);
        } else {
            pos = findGuestIndex(bean.getSendUserId());
            // A leave for a guest who is not in the list changes nothing and does not notify the
            // dialog.
            if (pos == -1) {
                return;
            }

            int onlineCount = onlineStudentResult.getGuestOnlineCount() - 1;
            if (onlineCount < 0) {
                onlineCount = 0;
            }
            onlineStudentResult.setGuestOnlineCount(onlineCount);
            onlineStudentResult.getGuestList().remove(pos);
        }
        if (watchNumDialog != null) {
            watchNumDialog.updateVisitorOnline(bean, isOnline, pos);
        }
    }

    /**
     * Three visual states: disabled shows the greyed hand icon with no badge; enabled with pending
     * requests hides the icon behind a count badge, for example "3" for three students; enabled
     * and empty shows the plain hand icon.
     */
    private void refreshRaiseHandView() {
        if (!raiseHandEnabled) {
            mIvRaiseHand.setVisibility(View.VISIBLE);
            mTvRaiseHandNum.setVisibility(View.INVISIBLE);
            mIvRaiseHand.setBackground(getResources().getDrawable(R.mipmap.ic_trtc_raise_hand_unable));
            mTvRaiseHandManage.setTextColor(getResources().getColor(R.color.white_66FFFFFF));
        } else {
            if (raiseHandList.size() > 0) {
                mTvRaiseHandNum.setVisibility(View.VISIBLE);
                mIvRaiseHand.setVisibility(View.INVISIBLE);
                mTvRaiseHandNum.setText("" + raiseHandList.size());
            } else {
                mTvRaiseHandNum.setVisibility(View.INVISIBLE);
                mIvRaiseHand.setVisibility(View.VISIBLE);
            }
            mIvRaiseHand.setBackground(getResources().getDrawable(R.mipmap.ic_trtc_raise_hand));
            mTvRaiseHandManage.setCompoundDrawablePadding(com.blankj.utilcode.util.SizeUtils.dp2px(5));
            mTvRaiseHandManage.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * The adapter holds displayedComments by reference, so later list edits only need the matching
     * notify call.
     */
    private void initCommentList() {
        commentAdapter = new TRTCCommentAdapter(displayedComments, currentUserId, isHorizontalScreen());
        mRvChat.setLayoutManager(new LinearLayoutManager(mContext));
        mRvChat.setAdapter(commentAdapter);
        mRvChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Each idle state reschedules the resume task, so auto-scroll returns only after
                // 3000 ms of no further drags.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mainHandler.removeCallbacks(resumeScrollTask);
                    mainHandler.postDelayed(resumeScrollTask, 3000);
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    commentScrolling = true;
                }
            }
        });
    }

    /**
     * Hiding the keyboard also dismisses any open quick-comment dialog, and both keyboard events
     * pass the height on to onKeyboardChanged.
     */
    private void initKeyboardListener() {
        new SoftKeyBoardListener(getActivity());
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardHide(int height) {
                if (simpleCommentDialog != null) {
                    simpleCommentDialog.dismiss();
                }
                onKeyboardChanged(false, height);
            }

            @Override
            public void keyBoardShow(int height) {
                onKeyboardChanged(true, height);
            }
        });
    }

    /**
     * Appends one comment and trims at most one old item: adding the 51st removes index 0, and the
     * new item is then notified at index 49. Lists that loadCommentList grew past 50 therefore
     * shrink by only one item per call.
     */
    private void addComment(TRTCChattingBean bean) {
        displayedComments.add(bean);
        if (displayedComments.size() > 50) {
            displayedComments.remove(0);
            commentAdapter.notifyItemRemoved(0);
        }
        commentAdapter.notifyItemInserted(displayedComments.size() - 1);
        // While the user is dragging or within the 3-second idle grace, new comments are added
        // without scrolling.
        if (commentScrolling) {
            return;
        }
        scrollCommentToBottom();
    }

    /**
     * Only landscape heights are kept; a reported height not below the screen height is replaced
     * by 600 px, and hiding the keyboard keeps the last value.
     */
    private void onKeyboardChanged(boolean isShow, int keyboardHeight) {
        if (!isHorizontalScreen()) {
            return;
        }
        if (isShow) {
            if (keyboardHeight < com.blankj.utilcode.util.ScreenUtils.getScreenHeight()) {
                this.keyboardHeight = keyboardHeight;
            } else {
                this.keyboardHeight = 600;
            }
        }
    }

    /**
     * Rearranges the top bar for the current orientation. Landscape puts the online count beside
     * the teacher info and lines up duration and network on one row. Portrait moves them below the
     * teacher info and right-aligns the count next to settings. The chat list is capped at 150 dp
     * in landscape and 236 dp in portrait.
     */
    private void adjustLayoutForOrientation() {
        mRvChat.setMaxHeight(com.blankj.utilcode.util.SizeUtils.dp2px(isHorizontalScreen() ? 150 : 236));
        if (commentAdapter != null) {
            commentAdapter.setVisible(isHorizontalScreen());
            mRvChat.requestLayout();
        }
        mTvSwitchOrientation.setText(isHorizontalScreen() ? getString(R.string.trtc_switch_orienation_vertical) : getString(R.string.trtc_switch_orienation_hori));
        RelativeLayout.LayoutParams peopleNumParam = (RelativeLayout.LayoutParams) mTvOnlineNum.getLayoutParams();
        RelativeLayout.LayoutParams tvLiveDurationParam = (RelativeLayout.LayoutParams) mTvLiveDuration.getLayoutParams();

        RelativeLayout.LayoutParams lnNetworkParam = (RelativeLayout.LayoutParams) mLnNetwork.getLayoutParams();
        RelativeLayout.LayoutParams ivRoomSettingParam = (RelativeLayout.LayoutParams) mIvRoomSetting.getLayoutParams();
        RelativeLayout.LayoutParams ivRoomShareParam = (RelativeLayout.LayoutParams) mIvRoomShare.getLayoutParams();
        if (isHorizontalScreen()) {
            peopleNumParam.leftMargin = com.blankj.utilcode.util.SizeUtils.dp2px(16);
            peopleNumParam.addRule(RelativeLayout.RIGHT_OF, R.id.ln_teacher_info);
            peopleNumParam.removeRule(RelativeLayout.LEFT_OF);
            mTvOnlineNum.setLayoutParams(peopleNumParam);

            tvLiveDurationParam.removeRule(RelativeLayout.BELOW);
            tvLiveDurationParam.topMargin = com.blankj.utilcode.util.SizeUtils.dp2px(6);

            // centre the duration and network views horizontally
            int center = mTvLiveDuration.getWidth() + mLnNetwork.getWidth() + com.blankj.utilcode.util.SizeUtils.dp2px(30);
            tvLiveDurationParam.leftMargin = com.blankj.utilcode.util.ScreenUtils.getScreenWidth() / 2 - center / 2;
            mTvLiveDuration.setLayoutParams(tvLiveDurationParam);

            lnNetworkParam.removeRule(RelativeLayout.BELOW);
            lnNetworkParam.topMargin = com.blankj.utilcode.util.SizeUtils.dp2px(6);
            mLnNetwork.setLayoutParams(lnNetworkParam);

            ivRoomSettingParam.rightMargin = com.blankj.utilcode.util.SizeUtils.dp2px(16);
            mIvRoomSetting.setLayoutParams(ivRoomSettingParam);
            ivRoomShareParam.rightMargin = com.blankj.utilcode.util.SizeUtils.dp2px(16);
            mIvRoomShare.setLayoutParams(ivRoomShareParam);
        } else {
            peopleNumParam.addRule(RelativeLayout.LEFT_OF, R.id.iv_room_setting);
            peopleNumParam.removeRule(RelativeLayout.RIGHT_OF);

            // leftMargin is assigned twice in this branch; the later 10 dp value is the one
            // applied.
            tvLiveDurationParam.leftMargin = com.blankj.utilcode.util.SizeUtils.dp2px(23);
            tvLiveDurationParam.addRule(RelativeLayout.BELOW, R.id.ln_teacher_info);
            tvLiveDurationParam.removeRule(RelativeLayout.RIGHT_OF);
            tvLiveDurationParam.topMargin = com.blankj.utilcode.util.SizeUtils.dp2px(15);
            tvLiveDurationParam.leftMargin = com.blankj.utilcode.util.SizeUtils.dp2px(10);
            mTvLiveDuration.setLayoutParams(tvLiveDurationParam);

            lnNetworkParam.addRule(RelativeLayout.BELOW, R.id.ln_teacher_info);
            lnNetworkParam.topMargin = com.blankj.utilcode.util.SizeUtils.dp2px(15);
            mLnNetwork.setLayoutParams(lnNetworkParam);

            ivRoomSettingParam.rightMargin = com.blankj.utilcode.util.SizeUtils.dp2px(10);
            mIvRoomSetting.setLayoutParams(ivRoomSettingParam);
            ivRoomShareParam.rightMargin = com.blankj.utilcode.util.SizeUtils.dp2px(10);
            mIvRoomShare.setLayoutParams(ivRoomShareParam);
        }
    }

    /**
     * Tracks whether the websocket service connection is live; onDestroy unbinds only when the
     * flag is true.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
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
     * Passes the live id as an extra, and BIND_AUTO_CREATE creates the service if it is not
     * running; the flag only becomes true in onServiceConnected, after binding completes.
     */
    private void bindWebsocketService() {
        if (serviceBound) {
            return;
        }

        Intent intent = new Intent(getActivity(), TRTCWebsocketService.class);
        intent.putExtra("EXTRA_LIVE_ID", liveId);
        if (getActivity() != null) {
            getActivity().bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * The server call always uses the raiseHandsId field; pos is used only to drop the row locally
     * after success, and only when isRemove is true.
     */
    private void refuseRaiseHand(int pos, boolean isRemove) {
        TRTCRaiseHandRequest request = new TRTCRaiseHandRequest();
        request.setRaiseHandsId(raiseHandsId);
        PostRequest post = EasyHttp.post("app/teacher/v1/interact/refuse_raise_hands");
        post.baseUrl(AppConfig.vschoolBaseUrl);
        post.params("data", GsonUtils.toJson(request));
        addDisposable(post.execute(new com.zhouyou.http.callback.SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object response) {
                if (isRemove) {
                    removeRaiseHand(pos);
                }
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {

            }
        }));
    }

    /**
     * Out-of-range positions are ignored; otherwise the row is removed, the dialog is told about
     * that position, and the badge is redrawn.
     */
    private void removeRaiseHand(int pos) {
        if (pos >= raiseHandList.size()) {
            return;
        }
        raiseHandList.remove(pos);
        if (raiseHandDialog != null) {
            raiseHandDialog.notifyStudentRemoved(pos);
        }
        refreshRaiseHandView();
    }

    /**
     * Stops reporting once the end mask is showing, by cancelling the minute timer on the next
     * tick.
     */
    private void reportVideoStatus(final boolean isBegin) {
        if (mLnLiveEndMask != null && mLnLiveEndMask.getVisibility() == View.VISIBLE) {
            if (refreshTimer != null) {
                refreshTimer.cancel();
            }
            return;
        }
        // The begin report covers the last second: at now = 5000 the window is 4999..5000; later
        // calls reuse the window the timer task just set.
        if (isBegin) {
            reportEndTime = (reportStartTime = (int) (TimeUtils.currentTimeSeconds() - 1));
            reportEndTime = reportEndTime + 1;
        }
        TRTCVideoReportRequest request = new TRTCVideoReportRequest();
        request.setLiveId(liveId);
        request.setStartTime(reportStartTime);
        request.setEndTime(reportEndTime);

        PostRequest post = EasyHttp.post("app/teacher/v1/live/report");
        post.baseUrl(AppConfig.vschoolBaseUrl);
        post.params("data", GsonUtils.toJson(request));
        addDisposable(post.execute(new com.zhouyou.http.callback.SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object response) {
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {

            }
        }));
    }

    /**
     * Posts the text to the group endpoint and ignores the result; the comment lists here grow
     * only through loadCommentList and the EventBus handlers, not from this send.
     */
    private void sendComment(String message) {
        TRTCChattingSendMessageRequest request = new TRTCChattingSendMessageRequest();
        request.setLiveId(liveId);
        request.setMessage(message);

        PostRequest post = EasyHttp.post("app/teacher/v1/interact/send_to_group");
        post.baseUrl(AppConfig.vschoolBaseUrl);
        post.params("data", GsonUtils.toJson(request));
        addDisposable(post.execute(new com.zhouyou.http.callback.SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object response) {
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {

            }
        }));
    }

    /**
     * Switches the pre-start mask to the ready state, so a tap on the begin button starts the live
     * directly, and shows the scheduled range, formatted by TimeUtils, at 28sp.
     */
    private void showScheduledTime() {
        canBeginLive = true;
        mTvStartTimeTip.setText(getString(R.string.start_time_text));
        mTvBeginLiveEarly.setText(getString(R.string.trtc_begin_early_text2));

        mTvStartBalanceTime.setTextSize(28f);

        mTvStartBalanceTime.setText(TimeUtils.formatTime(startTime) + "-" + TimeUtils.formatTime(endTime));
    }

    /**
     * Passes the flag straight to the activity's setViewPagerNoScroll; it is called with false
     * when the live starts and with true when the end mask appears.
     */
    private void setPagerScrollable(boolean canScroll) {
        if (getActivity() != null && getActivity() instanceof TRTCVideoRoomActivity) {
            ((TRTCVideoRoomActivity) getActivity()).setViewPagerNoScroll(canScroll);
        }
    }

    /**
     * Built once and reused: the unread count is given only at creation, and the dialog shares
     * allComments by reference.
     */
    private void showCommentDialog() {
        if (commentDialog == null) {
            commentDialog = new TRTCCommentDialog(mContext, this, allComments, currentUserId, isHorizontalScreen());
            commentDialog.setCommentCount(unreadCommentCount);
            commentDialog.setSendListener(msg -> sendComment(msg));
        }
        commentDialog.show();
    }

    /**
     * Reached when the begin button is tapped before the start time; confirming runs beginLive,
     * which does not check the start time.
     */
    private void showEarlyBeginDialog() {
        MessageDialog.Builder builder = new MessageDialog.Builder(mContext);
        builder.setMessage((mContext.getString(R.string.trtc_begin_early_dialog_text)));
        builder.setNegativeButton(getString(R.string.cancel_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
            }
        });
        builder.setPositiveTextColor(getResources().getColor(R.color.blue_FF4787FF));
        builder.setPositiveButton(getString(R.string.trtc_begin_early_dialog_btn_sure), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
                beginLive();
            }
        });
        builder.create().show();
    }

    /**
     * Before the live has begun, the activity simply finishes; once live, closing goes through the
     * three-second confirmation countdown.
     */
    private void handleCloseRoom() {
        if (mLnUnBeginMask.getVisibility() == View.VISIBLE) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        startExitCountdown();
    }

    /**
     * Called once per second with 3, 2, 1 and 0. The first call builds the dialog, and later calls
     * only relabel it. The confirm label reads like "text(3)" in grey and becomes the plain label
     * in blue at 0, and the confirm button stops the live only at 0.
     */
    private void updateExitDialog(long countDown) {
        exitCountdownSeconds = countDown;
        String btnStr = getString(R.string.trtc_exit_room_dialog_button_text);
        btnStr += "(" + countDown + ")";
        if (countDown == 0) {
            btnStr = getString(R.string.trtc_exit_room_dialog_button_text);
        }
        if (exitDialog == null) {
            MessageDialog.Builder builder = new MessageDialog.Builder(mContext);
            builder.setMessage((getString(R.string.trtc_exit_room_dialog_text)));
            builder.setPositiveTextColor(getResources().getColor(R.color.gray_66333333));
            builder.setPositiveButton(btnStr, new MessageDialog.MessageDialogClickListener() {
                @Override
                public void onClick(Dialog dialog, View v) {
                    if (exitCountdownSeconds == 0) {
                        dialog.dismiss();
                        exitDialog = null;
                        stopLive();
                    }
                }
            });
            // Going back cancels the countdown and clears the dialog reference, so the next close
            // request builds a fresh dialog.
            builder.setNegativeButton(getString(R.string.back_text), new MessageDialog.MessageDialogClickListener() {
                @Override
                public void onClick(Dialog dialog, View v) {
                    dialog.dismiss();
                    if (exitCountdown != null) {
                        exitCountdown.dispose();
                    }
                    exitDialog = null;
                }
            });
            builder.setCancelable(false);
            exitDialog = builder.create();
            exitDialog.show();
        } else {
            exitDialog.setPositiveText(btnStr);
            if (countDown == 0) {
                exitDialog.setPositiveTextColor(getResources().getColor(R.color.blue_FF4787FF));
            } else {
                exitDialog.setPositiveTextColor(getResources().getColor(R.color.gray_66333333));
            }
        }
    }

    /**
     * Rotates back to portrait first if needed, then swaps the live controls for the summary
     * panel. The duration is measured from realStartTime to now: a start at 1000 with an end at
     * 4600 shows 3600 seconds, formatted. The other counts come from the stop response.
     */
    private void showLiveEndMask(TRTCLiveEndResult response) {
        if (isHorizontalScreen()) {
            toggleOrientation();
        }
        setPagerScrollable(true);
        mLnLiveEndMask.setVisibility(View.VISIBLE);
        mRlTeacherInfo.setVisibility(View.GONE);
        mRvChat.setVisibility(View.GONE);
        mIvComment.setVisibility(View.GONE);
        mRlRaiseHandManage.setVisibility(View.GONE);
        mIvSwitchCamera.setVisibility(View.GONE);
        mIvBlur1.setBlurredView(mFlEndCover);
        mIvBlur1.invalidate();
        mIvBlur2.setBlurredView(mFlEndCover);
        mIvBlur2.invalidate();
        mIvBlur3.setBlurredView(mFlEndCover);
        mIvBlur3.invalidate();
        mIvBlur4.setBlurredView(mFlEndCover);
        mIvBlur4.invalidate();

        mTvLiveEndName.setText(liveName);
        mTvLiveEndDuration.setText(TimeUtils.formatDuration((int) (TimeUtils.currentTimeSeconds() - realStartTime)));
        mTvLiveWatchNum.setText("" + response.getMaxOnlineUser());
        mTvLiveWatchNumTotal.setText("" + response.getPersonTime());
        mTvLiveRaiseHandNum.setText("" + response.getRaiseCount());
    }

    /**
     * A new dialog per tap, sharing raiseHandList; action 0 agrees and 1 refuses with local
     * removal, and any other action is ignored.
     */
    private void showRaiseHandDialog() {
        raiseHandDialog = new TRTCStudentRaiseHandDialog(mContext, raiseHandList, raiseHandBanned, isHorizontalScreen());
        raiseHandDialog.show();
        raiseHandDialog.setListener(new TRTCStudentRaiseHandDialog.RaiseHandListener() {
            @Override
            public void onSwitchChecked(boolean isChecked) {
                banRaiseHand(isChecked);
            }

            @Override
            public void onStudentResponse(int pos, int action) {
                if (pos >= raiseHandList.size()) {
                    return;
                }
                // Sets the id before the request so agree or refuse targets the tapped row; an
                // out-of-range position is ignored.
                raiseHandsId = raiseHandList.get(pos).getRaiseHandsId();
                switch (action) {
                    case 0:
                        agreeRaiseHand(pos);
                        break;
                    case 1:
                        refuseRaiseHand(pos, true);
                        break;
                }
            }
        });
    }

    /**
     * Converts a non-empty avatar to its CDN URL before loading it; the speaker name wins, and
     * otherwise the creator name is shown, with a fixed suffix added outside English mode.
     */
    private void loadTeacherInfo() {
        if (!TextUtils.isEmpty(createUserAvatar)) {
            createUserAvatar = ImageUrlUtils.toCdnUrl(createUserAvatar);
        }
        ImageLoaderManager.getInstance().loadUrlCircle(getActivity(), createUserAvatar, mIvTeacherAvatar, R.mipmap.bg_default_user_avatar);
        if (!TextUtils.isEmpty(speakerName)) {
            mTvTeacherName.setText(speakerName);
        } else {

            if (!LanguageUtils.isEnglishMode()) {
                createUserName = createUserName + "(老师)";
            }
            mTvTeacherName.setText(createUserName);
        }
    }

    private void agreeRaiseHand(int pos) {
        // Captured by object identity before the request so it can be located again after the
        // response.
        final WebsocketStudentRaiseHandResult bean = raiseHandList.get(pos);
        TRTCRaiseHandRequest request = new TRTCRaiseHandRequest();
        request.setRaiseHandsId(raiseHandsId);
        PostRequest post = EasyHttp.post("app/teacher/v1/interact/agree_raise_hands");
        post.baseUrl(AppConfig.vschoolBaseUrl);
        post.params("data", GsonUtils.toJson(request));
        addDisposable(post.execute(new com.zhouyou.http.callback.SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object response) {
                // The student is taken at tap time and located again in the list after the
                // request returns, since the list may have shifted.
                showStudentWaitView(bean);
                int index = raiseHandList.indexOf(bean);
                if (index >= 0) {
                    removeRaiseHand(index);
                }
                // Disables raise-hand management while this student connects: the manage button
                // ignores taps until finishStudentConnect runs.
                raiseHandEnabled = false;
                refreshRaiseHandView();
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {

            }
        }));
    }

    /**
     * A new dialog per tap, seeded with the current ban flags; each switch change goes to the
     * server through banRaiseHand or banChat.
     */
    private void showSettingDialog() {
        settingDialog = new TRTCSettingDialog(mContext, chatBanned, raiseHandBanned, isHorizontalScreen());
        settingDialog.show();
        settingDialog.setListener(new TRTCSettingDialog.OnSettingChangeListener() {
            @Override
            public void onRaiseHandBanChanged(boolean isOff) {
                banRaiseHand(isOff);
            }

            @Override
            public void onChatBanChanged(boolean isOff) {

                banChat(isOff);
            }
        });
    }

    /**
     * Sends 1 to ban and 0 to lift the ban; chatBanned follows only after success, and errors are
     * silently dropped.
     */
    private void banChat(boolean isOff) {
        TRTCChattingBanRequest request = new TRTCChattingBanRequest();
        request.setLiveId(liveId);
        request.setIsBan(isOff ? 1 : 0);
        PostRequest builder = EasyHttp.post("app/teacher/v1/interact/banned");
        builder.baseUrl(AppConfig.vschoolBaseUrl);
        builder.params("data", GsonUtils.toJson(request));
        addDisposable(builder.execute(new com.zhouyou.http.callback.SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object response) {
                ToastUtils.showShort(getString(R.string.setting_success_toast));
                chatBanned = isOff;
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {

            }
        }));
    }

    /**
     * Builds the share sheet from the live name, a relative time range, and a detail link formed
     * from liveId and companyId; it uses the narrow style in landscape.
     */
    private void showShareDialog() {
        String title = liveName;
        String subTitle = TimeUtils.formatRangeRelative(startTime, endTime);
        String link = WebUrls.getLiveDetailUrl(liveId, companyId);
        ShareDialog.Builder builder = new ShareDialog.Builder(getActivity());
        builder.setShareTip(getString(R.string.trtc_share_dialog_tip));
        builder.setTitle(title);
        builder.setDescription(subTitle);
        builder.setShareUrl(link);
        builder.setResourceId(R.mipmap.ic_share_trtc);
        builder.setNarrow(isHorizontalScreen());
        builder.setCancelable(true);
        builder.build().show();
    }

    /**
     * Same pattern as banChat on the raise-hand endpoint; raiseHandBanned follows only after
     * success, so the raise-hand dialog and the settings dialog both read the confirmed value.
     */
    private void banRaiseHand(boolean isChecked) {
        TRTCChattingBanRequest request = new TRTCChattingBanRequest();
        request.setLiveId(liveId);
        request.setIsBan(isChecked ? 1 : 0);
        PostRequest builder = EasyHttp.post("app/teacher/v1/interact/ban_raise_hands");
        builder.baseUrl(AppConfig.vschoolBaseUrl);
        builder.params("data", GsonUtils.toJson(request));
        addDisposable(builder.execute(new com.zhouyou.http.callback.SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object response) {
                ToastUtils.showShort(getString(R.string.setting_success_toast));
                raiseHandBanned = isChecked;
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {

            }
        }));
    }

    /**
     * Links the websocket client id to this live; on success it reloads the raise-hand list, the
     * online snapshot and the detail, so every reconnect refreshes all three.
     */
    private void bindToGroup(String clientId) {
        TRTCChattingBindGroupRequest request = new TRTCChattingBindGroupRequest();
        request.setClientId(clientId);
        request.setLiveId(liveId);

        PostRequest post = EasyHttp.post("app/teacher/v1/interact/bind_to_group");
        post.baseUrl(AppConfig.vschoolBaseUrl);
        post.params("data", GsonUtils.toJson(request));
        addDisposable(post.execute(new com.zhouyou.http.callback.SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object response) {
                groupBound = true;
                loadRaiseHandList();
                loadOnlineStudents();
                loadLiveDetail();
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {

            }
        }));
    }

    /**
     * The first tap only starts loading the snapshot; once loaded, a later tap opens the dialog
     * with a serialized copy of it, and later changes reach the dialog through watchNumDialog's
     * update methods.
     */
    private void showWatchNum() {
        if (!studentListLoaded) {
            loadOnlineStudents();
            return;
        }
        watchNumDialog = new TRTCStudentWatchNumDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_WATCH_NUM_RESULT", onlineStudentResult);
        bundle.putSerializable("EXTRA_IS_HORIZONTAL_SCREEN", isHorizontalScreen());
        watchNumDialog.setArguments(bundle);
        watchNumDialog.show(getChildFragmentManager(), "watch_num");
    }

    /**
     * Ended lives (2) leave the room and show the ended state, with the playback tip only when
     * needPlayback is 1. Started lives (1) can begin at once. Scheduled lives can begin only once
     * now >= startTime: with startTime 10000 and now 9400 the start-time countdown runs for 600
     * seconds.
     */
    private void applyLiveStatus(TRTCLiveDetailResult result) {
        if (liveStatus == 2) {
            exitVideoRoom();
            showMaskView();
            mTvStartBalanceTime.setTextSize(25);
            mTvStartBalanceTime.setText(getString(R.string.trtc_live_end_title));
            mTvStartEarlyTip.setText(getString(R.string.trtc_live_video_play_back_tip2));
            mTvStartBalanceTime.setVisibility(View.VISIBLE);
            mTvBeginLiveEarly.setVisibility(View.GONE);
            mTvStartTimeTip.setVisibility(View.GONE);
            mTvStartEarlyTip.setVisibility(result.getNeedPlayback() == 1 ? View.VISIBLE : View.GONE);
            mIvAudioVolume.setVisibility(View.GONE);
            mIvSwitchCamera.setVisibility(View.GONE);
            mIvRoomShare.setVisibility(View.GONE);
            mTvSwitchOrientation.setVisibility(View.GONE);
            return;
        }
        if (liveStatus == 1) {
            canBeginLive = true;
            mTvSwitchOrientation.setVisibility(View.GONE);
            // For a started live, rotates to landscape 800 ms later only when proportion type 2
            // was chosen and the screen is still portrait.
            if (result.getProportionType() == 2 && !isHorizontalScreen()) {
                mainHandler.postDelayed(() -> toggleOrientation(), 800);
            }
        } else {
            canBeginLive = TimeUtils.currentTimeSeconds() >= startTime;
            // For a live not yet started, an orientation toggle is scheduled 800 ms later
            // regardless of the current orientation.
            mainHandler.postDelayed(() -> toggleOrientation(), 800);
        }

        if (canBeginLive) {
            showScheduledTime();
        } else {
            mTvStartTimeTip.setText(getString(R.string.trac_wait_live_tip));
            mTvBeginLiveEarly.setText(getString(R.string.trtc_living_start_early));
            startStartTimeCountdown();
        }
    }

    /**
     * Adds a named hint row under the transition and removes index 0 four seconds later; since
     * each timer removes the oldest row, hints added at 0 s and 1 s disappear at 4 s and 5 s in
     * arrival order.
     */
    private void showRaiseHandHint(WebsocketStudentRaiseHandResult bean) {
        mLnRaiseHandContainer.setLayoutTransition(createLayoutTransition());
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.teacher_trtc_include_trtc_student_raise_hand, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = com.blankj.utilcode.util.SizeUtils.dp2px(15);
        mLnRaiseHandContainer.addView(inflate, params);

        CircleImageView ivStudentAvatar = inflate.findViewById(R.id.iv_student_avatar);
        TextView tvStudentName = inflate.findViewById(R.id.tv_student_name);

        String avatar = bean.getStudentAvatar();
        int sex = bean.getSex();
        String studentId = bean.getStudentId();
        AvatarLoader.loadAvatar(mContext, ImageUrlUtils.toCdnUrl(avatar), ivStudentAvatar, sex, studentId);

        tvStudentName.setText(bean.getStudentName() + getString(R.string.trtc_raise_hand_text));

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLnRaiseHandContainer.removeViewAt(0);
            }
        }, 4000);
    }

    /**
     * Posted 200 ms later so the jump to the last row happens after the adapter's pending changes
     * are handled.
     */
    private void scrollCommentToBottom() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRvChat.scrollToPosition(commentAdapter.getData().size() - 1);
            }
        }, 200);
    }

    /**
     * Hides the pre-start controls and shows 3, 2, 1 in 80sp.
     */
    private void startBeginCountdown() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        mTvStartTimeTip.setVisibility(View.GONE);
        mTvBeginLiveEarly.setVisibility(View.GONE);
        mTvStartEarlyTip.setVisibility(View.GONE);
        mIvAudioVolume.setVisibility(View.GONE);
        mTvSwitchOrientation.setVisibility(View.GONE);
        mTvStartBalanceTime.setText("");
        mTvStartBalanceTime.setTextSize(80f);

        final int countdown = 3;
        // intervalRange(0, 4, 0, 1 s) emits 0 at once and then one value per second, so count runs
        // 3, 2, 1, 0 over about three seconds.
        timerDisposable = Observable.intervalRange(0, countdown + 1, 0, 1, TimeUnit.SECONDS, io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.rxjava3.functions.Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        long count = countdown - aLong;
                        // At zero the room is entered and the overlay switches to live mode;
                        // startDurationTimer then disposes this finished countdown through the
                        // shared field.
                        if (count <= 0) {
                            enterVideoRoom();
                            canBeginLive = true;
                            setBeginMaskVisible(false);
                            startDurationTimer();
                            startReportTimer();
                        } else {
                            mTvStartBalanceTime.setText("" + count);
                        }
                    }
                });
        addDisposable(timerDisposable);
    }

    /**
     * Shows a progress dialog while stopping; on success it refreshes the course list, shows the
     * summary and stops publishing, while errors go to the callback's default handling.
     */
    private void stopLive() {
        OnlyIDRequest request = new OnlyIDRequest();
        request.setId(liveId);

        PostRequest post = EasyHttp.post("app/teacher/v1/live/stop");
        post.baseUrl(AppConfig.vschoolBaseUrl);
        post.params("data", GsonUtils.toJson(request));
        addDisposable(post.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<TRTCLiveEndResult>(new RequestHelper().createSubscriber(getActivity())) {
            @Override
            public void onSuccess(TRTCLiveEndResult response) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshCourseLiveListEvent());
                showLiveEndMask(response);

                stopPublishing();
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                super.onError(e);
            }
        }));
    }

    /**
     * Emits 3, 2, 1, 0 one second apart, starting immediately, so the dialog appears at once; a
     * repeat call disposes the old countdown and relabels the dialog if it is still open.
     */
    private void startExitCountdown() {
        if (exitCountdown != null) {
            exitCountdown.dispose();
        }
        final int countdown = 3;
        exitCountdown = Observable.intervalRange(0, countdown + 1, 0, 1, TimeUnit.SECONDS, io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.rxjava3.functions.Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        long count = countdown - aLong;
                        updateExitDialog(count);
                    }
                });
        addDisposable(exitCountdown);
    }

    private void enterVideoRoom() {
        if (getActivity() != null && getActivity() instanceof TRTCVideoRoomActivity) {
            ((TRTCVideoRoomActivity) getActivity()).enterRoom();
        }
    }

    /**
     * A not-started live (0) past its end time is refused with a toast. A started live (1) skips
     * the server and keeps realStartTime from the detail. Otherwise the start request sends
     * proportion type 2 for landscape or 1 for portrait, and realStartTime becomes now on success.
     */
    private void beginLive() {
        if (liveStatus == 0 && TimeUtils.currentTimeSeconds() > endTime) {
            ToastUtils.showShort(getString(R.string.trtc_live_end_title));
            return;
        }
        if (liveStatus == 1) {
            onLiveStarted();
            return;
        }
        TRTCLiveBeginRequest request = new TRTCLiveBeginRequest();
        request.setId(liveId);
        request.setProportionType(isHorizontalScreen() ? 2 : 1);
        PostRequest post = EasyHttp.post("app/teacher/v1/live/start");
        post.baseUrl(AppConfig.vschoolBaseUrl);
        post.params("data", GsonUtils.toJson(request));
        addDisposable(post.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(getActivity())) {
            @Override
            public void onSuccess(Object response) {
                realStartTime = (int) TimeUtils.currentTimeSeconds();
                onLiveStarted();
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                super.onError(e);
            }
        }));
    }

    /**
     * Targets the raiseHandsId field, last set by a row tap or a student-agree event, and restores
     * raise-hand management only after the server confirms.
     */
    private void exitRaiseHand(String studentId) {
        TRTCExitRaiseHandRequest request = new TRTCExitRaiseHandRequest();
        request.setRaiseHandsId(raiseHandsId);
        PostRequest post = EasyHttp.post("app/teacher/v1/interact/exit_raise_hands");
        post.baseUrl(AppConfig.vschoolBaseUrl);
        post.params("data", GsonUtils.toJson(request));
        addDisposable(post.execute(new com.zhouyou.http.callback.SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object response) {
                finishStudentConnect(studentId);
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {

            }
        }));
    }

    /**
     * Runs only when the start time is still ahead, so countdown is normally at least 1. The range
     * emits countdown + 1 values: with 120 seconds left it shows 120 down to 1, then switches to
     * the scheduled-time state at 0.
     */
    private void startStartTimeCountdown() {
        if (canBeginLive) {
            return;
        }
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        final int countdown = (int) (startTime - TimeUtils.currentTimeSeconds());
        timerDisposable = Observable.intervalRange(0, countdown + 1, 0, 1, TimeUnit.SECONDS, io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.rxjava3.functions.Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Throwable {
                        long count = countdown - aLong;
                        if (count <= 0) {
                            showScheduledTime();
                        } else {
                            mTvStartBalanceTime.setText(TimeUtils.formatDurationCn((int) count));
                        }
                    }
                });
        addDisposable(timerDisposable);
    }

    /**
     * Clears the connected student's waiting view in the room and re-enables raise-hand
     * management.
     */
    private void finishStudentConnect(String studentId) {
        hideStudentWaitView(studentId);
        raiseHandEnabled = true;
        refreshRaiseHandView();
    }

    /**
     * The first tick comes after one second; each tick recomputes now minus realStartTime rather
     * than counting ticks, so delayed ticks do not make the shown duration drift.
     */
    private void startDurationTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        timerDisposable = Observable.interval(1, TimeUnit.SECONDS, io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.rxjava3.functions.Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        String duration = TimeUtils.formatDuration((int) (TimeUtils.currentTimeSeconds() - realStartTime));
                        mTvLiveDuration.setText(duration);
                    }
                });
        addDisposable(timerDisposable);
    }

    /**
     * Fetches one page of up to 50 comments older than the cursor; the first call seeds the cursor
     * with the current time. With showOnScreen true, the page is appended to allComments and
     * prepended to the overlay. Otherwise it goes only to the comment dialog, if one exists.
     */
    public void loadCommentList(final boolean showOnScreen) {
        if (lastCommentTime == 0) {
            lastCommentTime = (int) TimeUtils.currentTimeSeconds();
        }
        TRTCLiveCommetListRequest request = new TRTCLiveCommetListRequest();
        request.setLiveId(liveId);
        request.setCurrentPage(1);
        request.setPerPage(50);
        request.setTime(lastCommentTime + "");

        PostRequest post = EasyHttp.post("app/teacher/v1/live/comment_list");
        post.baseUrl(AppConfig.vschoolBaseUrl);
        post.params("data", GsonUtils.toJson(request));
        addDisposable(post.execute(new com.zhouyou.http.callback.SimpleCallBack<TRTCLiveCommetListResult>() {
            @Override
            public void onSuccess(TRTCLiveCommetListResult result) {
                if (lastCommentTime == 0) {
                    commentListLoaded = true;
                }
                // The server's total count is taken as the unread count only while nothing has
                // been counted locally.
                if (unreadCommentCount <= 0) {
                    unreadCommentCount = result.getCount();
                }
                // Reverses the response list in place, so index 0 after reversal is the last item
                // the server sent.
                Collections.reverse(result.getList());
                List<TRTCChattingBean> beans = new ArrayList<>();
                for (int i = 0; i < result.getList().size(); i++) {
                    TRTCLiveCommetListResult.ListBean item = result.getList().get(i);
                    TRTCChattingBean chattingBean = new TRTCChattingBean();
                    chattingBean.setCreateTime(item.getCreateTime());
                    chattingBean.setSendUserId(item.getData().getCustomerId());
                    chattingBean.setSendUserName(item.getData().getName());
                    chattingBean.setSendUserAvatar(item.getData().getAvatar());
                    chattingBean.setSendUserSex(item.getData().getSex());
                    chattingBean.setContent(item.getData().getMessage());
                    chattingBean.setCustomerType(item.getData().getCustomerType());
                    chattingBean.setType(1);
                    beans.add(chattingBean);
                    // The cursor moves to the first item after reversal: if the call sent time
                    // "5000" and that item has createTime 4800, the next call sends "4800".
                    if (i == 0) {
                        lastCommentTime = item.getCreateTime();
                    }
                }

                if (showOnScreen) {
                    allComments.addAll(beans);
                    // Inserted at the front of the on-screen list, ahead of any comments already
                    // received live, with no 50-item cap on this path.
                    displayedComments.addAll(0, beans);
                    commentAdapter.notifyDataSetChanged();
                    scrollCommentToBottom();
                } else {
                    if (commentDialog != null) {
                        commentDialog.prependComments(beans);
                    }
                }
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {

            }
        }));
    }

    public void stopPublishing() {
        if (getActivity() != null && getActivity() instanceof TRTCVideoRoomActivity) {
            ((TRTCVideoRoomActivity) getActivity()).stopPublishing();
        }
    }

    /**
     * The layout is readjusted only when the host activity actually switched orientation.
     */
    public void toggleOrientation() {
        if (getActivity() != null && getActivity() instanceof TRTCVideoRoomActivity) {
            ((TRTCVideoRoomActivity) getActivity()).switchOrientation();
            adjustLayoutForOrientation();
        }
    }

    public void hideStudentWaitView(String studentId) {
        if (getActivity() != null && getActivity() instanceof TRTCVideoRoomActivity) {
            ((TRTCVideoRoomActivity) getActivity()).hideStudentWaitConnectView(studentId);
        }
    }

    /**
     * Called with status 1 when a student refuses; the meaning of the status is up to the
     * activity.
     */
    public void updateRaiseHandStatus(String studentId, int status) {
        if (getActivity() != null && getActivity() instanceof TRTCVideoRoomActivity) {
            ((TRTCVideoRoomActivity) getActivity()).updateStudentRaiseHandStatus(studentId, status);
        }
    }

    /**
     * Returns false whenever the host is not a TRTCVideoRoomActivity or the fragment is detached,
     * so all orientation-based choices fall back to portrait.
     */
    public boolean isHorizontalScreen() {
        if (getActivity() != null && getActivity() instanceof TRTCVideoRoomActivity) {
            return ((TRTCVideoRoomActivity) getActivity()).isHorizontalScreen();
        }
        return false;
    }

    /**
     * Entry point for the host's back handling, which behaves the same as the close button.
     */
    public void onBackClick() {
        handleCloseRoom();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_trtc_fragment_trtc_setting;
    }

    /**
     * EventBus registration is paired with the unregister in onDestroy.
     */
    @Override
    protected void initView() {
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        initCommentList();
        initKeyboardListener();
    }

    /**
     * Maps a reading to one of nine icons in steps of 10 up to 80, with 80 to 100 as the last
     * step; 35 picks icon 4, and values of 0 or less, or above 100, keep the current icon. It
     * returns early when the view is not bound.
     */
    public void updateVolumeIcon(double value) {
        LogUtils.e("TRTCSettingFragment", "volume" + value);
        if (mIvAudioVolume == null) {
            return;
        }
        if (0 < value && value <= 10) {
            mIvAudioVolume.setBackgroundResource(R.mipmap.ic_trtc_audio_record1);
        } else if (value > 10 && value <= 20) {
            mIvAudioVolume.setBackgroundResource(R.mipmap.ic_trtc_audio_record2);
        } else if (value > 20 && value <= 30) {
            mIvAudioVolume.setBackgroundResource(R.mipmap.ic_trtc_audio_record3);
        } else if (value > 30 && value <= 40) {
            mIvAudioVolume.setBackgroundResource(R.mipmap.ic_trtc_audio_record4);
        } else if (value > 40 && value <= 50) {
            mIvAudioVolume.setBackgroundResource(R.mipmap.ic_trtc_audio_record5);
        } else if (value > 50 && value <= 60) {
            mIvAudioVolume.setBackgroundResource(R.mipmap.ic_trtc_audio_record6);
        } else if (value > 60 && value <= 70) {
            mIvAudioVolume.setBackgroundResource(R.mipmap.ic_trtc_audio_record7);
        } else if (value > 70 && value <= 80) {
            mIvAudioVolume.setBackgroundResource(R.mipmap.ic_trtc_audio_record8);
        } else if (value > 80 && value <= 100) {
            mIvAudioVolume.setBackgroundResource(R.mipmap.ic_trtc_audio_record9);
        }
    }

    /**
     * Option 0 asks for confirmation and then ends the connection on the server. Options 1 and 3
     * only clean up locally. Option 2 sends a refuse for the current raiseHandsId without removing
     * any row, then cleans up.
     */
    public void handleStudentConnectState(String studentId, int option) {
        switch (option) {
            case 0:
                MessageDialog.Builder builder = new MessageDialog.Builder(mContext);
                builder.setMessage(getString(R.string.trtc_student_exit_room_dialog));
                builder.setNegativeButton(getString(R.string.cancel_text), new MessageDialog.MessageDialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View v) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton(getString(R.string.sure_text), new MessageDialog.MessageDialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View v) {
                        dialog.dismiss();
                        exitRaiseHand(studentId);
                    }
                });
                builder.create().show();
                break;
            case 1:
            case 3:
                finishStudentConnect(studentId);
                break;
            case 2:
                refuseRaiseHand(0, false);
                finishStudentConnect(studentId);
                break;
        }
    }

    public void showMaskView() {
        if (getActivity() != null && getActivity() instanceof TRTCVideoRoomActivity) {
            ((TRTCVideoRoomActivity) getActivity()).showMaskView();
        }
    }

    /**
     * Negative speeds are shown as 0; the warning icon appears at 10 KB/s or below, so 8 shows it
     * and 25 hides it.
     */
    public void updateNetworkSpeed(int speed) {
        if (mTvLiveNetwork != null) {
            if (speed <= 0) {
                speed = 0;
            }
            mTvLiveNetwork.setText(speed + "KB/s");
            mIvNetwork.setVisibility(speed > 10 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Totals of 1000 and above are shown in thousands with one decimal, such as 1234 as "1.2k"; a
     * total that has gone negative is shown as "0".
     */
    public void updateOnlineCountText() {
        if (mTvOnlineNum == null) {
            return;
        }
        if (onlineCount >= 1000) {
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            String thousands = decimalFormat.format(onlineCount / 1000f);
            mTvOnlineNum.setText(thousands + "k");
        } else {
            mTvOnlineNum.setText(onlineCount < 0 ? "0" : "" + onlineCount);
        }
    }

    /**
     * Releases everything this fragment started: timers, the service binding, all pending
     * main-handler tasks (hint removals, scrolls, orientation toggles), the comment dialog, the
     * report timer and the microphone test.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        if (exitCountdown != null) {
            exitCountdown.dispose();
        }
        if (serviceBound) {
            getActivity().unbindService(connection);
        }
        mainHandler.removeCallbacksAndMessages(null);
        if (commentDialog != null) {
            commentDialog.release();
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        stopRecordTest();
    }

    /**
     * First event of the flow: it fills the live fields, with ban flags meaning "on" only when the
     * server sends 1, shows the pre-start mask and teacher info, picks the mask state and starts
     * the microphone test.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onGetLiveDetailResultSuccess(TRTCLiveDetailResult result) {
        liveId = result.getId();
        liveStatus = result.getStatus();
        realStartTime = result.getRealStartTime();
        startTime = result.getStartTime();
        endTime = result.getEndTime();
        liveType = result.getType();
        liveName = result.getName();
        companyId = result.getCompanyId();
        createUserName = result.getCreateUserName();
        speakerName = result.getSpeakerName();
        createUserAvatar = result.getCreateUserAvatar();
        chatBanned = result.getIsBanned() == 1;
        raiseHandBanned = result.getIsBanRaiseHands() == 1;
        setBeginMaskVisible(true);
        loadTeacherInfo();
        applyLiveStatus(result);
        startRecordTest();
    }

    /**
     * Customer type 2 is not counted in the total, and type 1 joins also appear as a chat line;
     * the snapshot is edited only once loaded, and the next full load resets the total anyway.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onRecvClientEnterRoom(WebsocketClientOnlineResult result) {
        LogUtils.e("TRTCSettingFragment", "-onRecvClientEnterRoom--");
        if (result == null || result.getTRTCChattingBean() == null) {
            return;
        }
        TRTCChattingBean bean = result.getTRTCChattingBean();
        int bindType = bean.getCustomerType();
        if (bindType != 2) {
            onlineCount++;
            updateOnlineCountText();
        }

        if (bindType == 1) {
            addComment(bean);
        }
        if (!studentListLoaded) {
            return;
        }
        updateOnlineState(bean, true);
    }

    /**
     * Counts down on every leave event without a type filter, then edits the snapshot once it is
     * loaded.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onRecvClientExitRoom(WebsocketClientOfflineResult result) {
        LogUtils.e("TRTCSettingFragment", "-onRecvClientExitRoom--");
        if (result == null || result.getTRTCChattingBean() == null) {
            return;
        }

        onlineCount--;
        updateOnlineCountText();
        if (!studentListLoaded) {
            return;
        }
        updateOnlineState(result.getTRTCChattingBean(), false);
    }

    /**
     * Every incoming comment goes into the full history and the overlay; an existing dialog is
     * told to append, and otherwise the unread count grows.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onRecvComment(TRTCChattingBean bean) {
        LogUtils.e("TRTCSettingFragment", "-onRecvComment--");
        if (bean == null) {
            return;
        }
        allComments.add(bean);
        addComment(bean);
        if (commentDialog != null) {
            commentDialog.appendComment();
        } else {
            unreadCommentCount++;
        }
    }

    /**
     * Only logs; the room status event does not change any state here.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onRecvRoomStatus(WebsocketRoomStatusResult result) {
        LogUtils.e("TRTCSettingFragment", "-onRecvRoomStatus--");

    }

    /**
     * Adopts the event's raise-hand id as the current one, so a later exit or refuse targets this
     * request, and posts a system line of type 4 into the chat.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onRecvStudentAgreeRaiseHand(WebsocketStudentAgreeRaiseHandResult result) {
        LogUtils.e("TRTCSettingFragment", "-onRecvStudentAgreeRaiseHand--");
        if (result == null) {
            return;
        }
        raiseHandsId = result.getRaiseHandsId();
        TRTCChattingBean bean = new TRTCChattingBean();
        bean.setType(4);
        bean.setSendUserName(result.getStudentName());
        bean.setSendUserId(result.getStudentId());
        bean.setContent(getString(R.string.trtc_raise_hand_now_text));
        addComment(bean);
    }

    /**
     * Posts a type 4 system line when the student leaves the connection; the raise-hand list and
     * management state are not changed here.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onRecvStudentExitRaiseHand(WebsocketStudentExitRaiseHandResult result) {
        LogUtils.e("TRTCSettingFragment", "-onRecvStudentExitRaiseHand--");
        if (result == null) {
            return;
        }
        TRTCChattingBean bean = new TRTCChattingBean();
        bean.setType(4);
        bean.setSendUserName(result.getStudentName());
        bean.setSendUserId(result.getStudentId());
        bean.setContent(getString(R.string.trtc_raise_hand_end_text));
        addComment(bean);
    }

    /**
     * Appends to the shared list and then tells an open dialog about the insertion at the end,
     * keeping its positions aligned; it also shows the four-second hint and updates the badge.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onRecvStudentRaiseHand(WebsocketStudentRaiseHandResult result) {
        if (result == null) {
            return;
        }
        raiseHandList.add(result);
        showRaiseHandHint(result);
        refreshRaiseHandView();
        if (raiseHandDialog != null) {
            raiseHandDialog.notifyStudentInserted();
        }
    }

    /**
     * Passes the refusal to the room activity as status 1 for that student.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onRecvStudentRefuseRaiseHand(WebsocketStudentRefuseRaiseHandResult result) {
        updateRaiseHandStatus(result.getStudentId(), 1);
    }

    /**
     * Adds the same end-of-connection system line as a student exit, for when the teacher side
     * ends it.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onRecvTeacherExitRaiseHand(WebsocketTeacherExitRaiseHandResult result) {
        LogUtils.e("TRTCSettingFragment", "-onRecvTeacherExitRaiseHand--");
        if (result == null) {
            return;
        }
        TRTCChattingBean bean = new TRTCChattingBean();
        bean.setType(4);
        bean.setSendUserName(result.getStudentName());
        bean.setSendUserId(result.getStudentId());
        bean.setContent(getString(R.string.trtc_raise_hand_end_text));
        addComment(bean);
    }

    /**
     * Rapid repeat taps are dropped by ClickUtils; the manage button also ignores taps while
     * raise-hand management is disabled.
     */
    @OnClick({R2.id.tv_raiseHandManage, R2.id.iv_comment, R2.id.iv_switch_camera, R2.id.iv_room_setting, R2.id.iv_room_share, R2.id.iv_room_close, R2.id.tv_people_num, R2.id.tv_beginLiveEarly, R2.id.tv_switch_orientation, R2.id.iv_close_live})
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_raiseHandManage) {
            if (!raiseHandEnabled) {
                return;
            }
            showRaiseHandDialog();
        } else if (id == R.id.iv_switch_camera) {
            switchCameraInRoom();
        } else if (id == R.id.iv_comment) {
            showCommentDialog();
        } else if (id == R.id.iv_room_setting) {
            showSettingDialog();
        } else if (id == R.id.iv_room_share) {
            showShareDialog();
        } else if (id == R.id.iv_room_close) {
            handleCloseRoom();
        } else if (id == R.id.tv_people_num) {
            showWatchNum();
        } else if (id == R.id.tv_beginLiveEarly) {
            // Before the start time this asks for confirmation first; both paths end in beginLive.
            if (canBeginLive) {
                beginLive();
            } else {
                showEarlyBeginDialog();
            }
        } else if (id == R.id.tv_switch_orientation) {
            toggleOrientation();
        } else if (id == R.id.iv_close_live) {
            // Opens the main screen and finishes this activity.
            startActivity(new Intent(getActivity(), TRTCMainActivity.class));
            getActivity().finish();
        }
    }

    /**
     * The websocket client id from the service is used to join this live's group.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onWebsocketConnectSuccess(WebsocketConnectSuccessResult result) {
        LogUtils.e("TRTCSettingFragment", "-onWebsocketConnectSuccess--");
        if (result == null) {
            return;
        }
        bindToGroup(result.getClientId());
    }

    /**
     * A new quick-comment dialog per call; in landscape it lifts an open comment dialog by the
     * last keyboard height and drops it back to 0 when dismissed.
     */
    public void showSimpleCommentDialog() {
        simpleCommentDialog = new TRTCSimpleCommentDialog(mContext, isHorizontalScreen());
        simpleCommentDialog.setOnSendListener(msg -> sendComment(msg));
        simpleCommentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!isHorizontalScreen()) {
                    return;
                }
                if (commentDialog != null && commentDialog.isShowing()) {
                    commentDialog.adjustForKeyboard(0);
                }
            }
        });
        simpleCommentDialog.show();
        if (!isHorizontalScreen()) {
            return;
        }
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.adjustForKeyboard(keyboardHeight);
        }
    }

    /**
     * Null results are ignored; otherwise the room activity shows the student's waiting-to-connect
     * view.
     */
    public void showStudentWaitView(WebsocketStudentRaiseHandResult result) {
        if (result == null) {
            return;
        }
        if (getActivity() != null && getActivity() instanceof TRTCVideoRoomActivity) {
            ((TRTCVideoRoomActivity) getActivity()).showStudentWaitConnectView(result);

        }
    }

    /**
     * Switches between the pre-start layout (mask, volume icon, orientation toggle and the first
     * camera icon) and the live layout (count, network, duration, settings, chat, raise hand,
     * comment); the share icon depends only on liveType, hidden when it is 1.
     */
    public void setBeginMaskVisible(boolean isVisible) {
        mLnUnBeginMask.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mTvOnlineNum.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        mLnNetwork.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        mTvLiveDuration.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        mIvRoomSetting.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        mRvChat.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        mRlRaiseHandManage.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        mIvComment.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        mIvAudioVolume.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mTvSwitchOrientation.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mIvSwitchCamera.setImageResource(isVisible ? R.mipmap.ic_trtc_switch_camera : R.mipmap.ic_trtc_switch_camera2);

        mIvRoomShare.setVisibility(liveType == 1 ? View.GONE : View.VISIBLE);
    }
}
