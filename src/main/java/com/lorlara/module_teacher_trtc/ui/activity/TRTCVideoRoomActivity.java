/*
 * Runs the teacher's live classroom screen. After permissions are granted it fetches a user
 * signature and room number, builds the room and cloud-mixing controllers, then fetches the live
 * detail before starting the camera preview. Each network success triggers the next step, so both
 * controllers exist only after fetchUserSig succeeds. Remote users arrive through room callbacks
 * with a student_ or lecturer_ prefix. Stripped ids key the video layout, and full ids go to the
 * mixing controller, whose layout is refreshed two seconds after a join or video change. onDestroy
 * exits the room and releases both controllers.
 */
package com.lorlara.module_teacher_trtc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lorlara.library_base.api.request.OnlyIDRequest;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.config.FeatureFlags;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.permission.PermissionRequester;
import com.lorlara.library_base.ui.adapter.FragmentAdapter;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.view.BlurringView;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.widget.viewpager.NoScrollViewPager;
import com.lorlara.module_teacher_trtc.R;
import com.lorlara.module_teacher_trtc.api.request.TRTCGetUserSignRequest;
import com.lorlara.module_teacher_trtc.api.result.TRTCGetUserSignResult;
import com.lorlara.module_teacher_trtc.api.result.TRTCLiveDetailResult;
import com.lorlara.module_teacher_trtc.api.result.WebsocketStudentRaiseHandResult;
import com.lorlara.module_teacher_trtc.config.PublishConfig;
import com.lorlara.module_teacher_trtc.config.RoomConfig;
import com.lorlara.module_teacher_trtc.config.TRTCConfigManager;
import com.lorlara.module_teacher_trtc.room.RoomController;
import com.lorlara.module_teacher_trtc.callback.RoomEventListener;
import com.lorlara.module_teacher_trtc.room.mixture.CloudMixtureController;
import com.lorlara.module_teacher_trtc.ui.fragment.TRTCEmptyFragment;
import com.lorlara.module_teacher_trtc.ui.fragment.TRTCSettingFragment;
import com.lorlara.module_teacher_trtc.ui.widget.view.TRTCVideoLayoutManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCStatistics;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/teacher_trtc/TRTCVideoRoomActivity")
public class TRTCVideoRoomActivity extends BaseActivity
  implements RoomController.RoomListener, CloudMixtureController.CloudMixtureListener, RoomEventListener, View.OnClickListener {

  /**
   * Bundle keys. start() fills KEY_LIVE_ID for this activity, and setupFragments passes both keys
   * to the setting fragment.
   */
  public static final String KEY_USER_ID = "KEY_USER_ID";
  public static final String KEY_LIVE_ID = "KEY_LIVE_ID";

  // TRTC SDKAppID
  private static final int TRTC_SDK_APP_ID = 0;

  /**
   * roomMode is set to 1 in the constructor and never changed, so onDestroy always destroys the
   * shared TRTCCloud instance.
   */
  private int roomMode;
  private TRTCCloud trtcCloud;
  private TRTCVideoLayoutManager layoutManager;
  private TRTCCloudDef.TRTCParams trtcParams;
  private RoomController roomController;
  private CloudMixtureController cloudMixtureController;
  private TXCloudVideoView cdnPlayView;
  private String userId;
  private String liveId;
  private String roomId;
  private String userSig;
  private boolean enableAudio;
  private boolean enableVideo;
  private boolean enableBeauty;
  /**
   * Holds the cumulative sendBytes from the previous onStatistics call; the next call subtracts it
   * to get the bytes sent since then.
   */
  private int lastSendBytes;
  /**
   * Remote TRTC user ids carry these prefixes, and stripPrefix removes them. The local user enters
   * the room as lecturerPrefix + userId.
   */
  private String studentPrefix = "student_";
  private String lecturerPrefix = "lecturer_";

  /**
   * Current orientation; switchOrientation toggles it and isHorizontalScreen reports it.
   */
  private boolean horizontal = false;
  private List<Fragment> fragments = new ArrayList<>();
  private TRTCSettingFragment settingFragment;
  private TRTCEmptyFragment emptyFragment;

  /**
   * Created on the thread that builds the activity. onDestroy removes its pending delayed mixture
   * updates so none runs after the controllers are released.
   */
  private Handler handler = new Handler();

  @BindView(R.id.statusView)
  StatusView mStatusView;
  @BindView(R.id.rl_blured_view)
  FrameLayout mFlBluredView;
  @BindView(R.id.ln_blur_view)
  BlurringView mBlurringView;
  @BindView(R.id.viewPager)
  NoScrollViewPager mViewPager;

  public TRTCVideoRoomActivity() {
    roomMode = 1;
    enableAudio = true;
    enableVideo = true;
    enableBeauty = true;
    lastSendBytes = 0;
  }

  /**
   * layoutManager must be set here before any preview or remote view is allocated. It is keyed by
   * raw user ids, so the local entry is userId without a prefix.
   */
  private void initViews() {
    layoutManager = findViewById(R.id.trtc_video_view_layout);
    layoutManager.setMySelfUserId(userId);
    cdnPlayView = findViewById(R.id.trtc_cdn_play_view);
    layoutManager.setIVideoLayoutListener(new TRTCVideoLayoutManager.VideoLayoutListener() {
      @Override
      public void onShowExitRaiseHandDialog(String userId, int streamType) {
        showExitRaiseHandDialog(userId,streamType);
      }
    });
  }

  /**
   * The SDK chain starts only when every permission is granted; if any is denied, nothing further
   * happens here.
   */
  private void requestPermissions() {
    PermissionRequester requester = new PermissionRequester(this);
    requester.setCallback(new PermissionRequester.PermissionCallback() {
      @Override
      public void onAllPermissionRequestSuccess() {
        fetchUserSig();
      }

      @Override
      public void onAtLeastPermissionRequestFailed() {

      }
    });
    requester.requestPermissions();
  }

  /**
   * With no extras the method returns early and liveId stays null. userId always comes from the
   * logged-in user, not the intent. Logging is switched off only when both ids are present, and
   * onDestroy turns it back on.
   */
  private void processIntent() {
    Bundle bundle = getIntent().getExtras();
    if (bundle == null) return;
    liveId = bundle.getString(KEY_LIVE_ID);
    userId = UserManager.getUserInfo().getUserId();
    if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(liveId)) {
      ToastUtils.showShort("id不能为空");
    } else {
      FeatureFlags.logEnabled = false;
    }
  }

  /**
   * Removes every occurrence of the student prefix, or else the lecturer prefix; for example
   * "student_42" gives "42" and "lecturer_7" gives "7". An id with neither prefix, or a null or
   * empty id, yields the empty string rather than the input.
   */
  private String stripPrefix(String origin) {
    if (TextUtils.isEmpty(origin)) return "";
    String result = "";
    if (origin.contains(studentPrefix)) {
      result = origin.replace(studentPrefix, "");
    } else if (origin.contains(lecturerPrefix)) {
      result = origin.replace(lecturerPrefix, "");
    }
    return result;
  }

  /**
   * Runs only after fetchUserSig has succeeded and initTrtcSdk has built roomController, which
   * handleLiveDetail needs to start the preview.
   */
  private void fetchLiveDetail() {
    OnlyIDRequest param = new OnlyIDRequest();
    param.setId(liveId);
    PostRequest postRequest = com.zhouyou.http.EasyHttp.post("app/teacher/v1/live/detail");
    postRequest.baseUrl(AppConfig.vschoolBaseUrl);
    postRequest.params("data", com.blankj.utilcode.util.GsonUtils.toJson(param));
    addDisposable(postRequest.execute(new SimpleCallBack<TRTCLiveDetailResult>() {
        @Override
        public void onSuccess(TRTCLiveDetailResult bean) {
          handleLiveDetail(bean);
        }

        @Override
        public void onError(com.zhouyou.http.exception.ApiException e) {
          // Status 3 or 2 is chosen from e.isNetworkError(); a retry tap on the status view starts the whole
          // chain again from fetchUserSig.
          mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
          // An API error with code -10000 also finishes the activity, after the status view is
          // updated.
          if (e.getCode() == -10000) {
            finish();
          }
        }
      }));
  }

  /**
   * The detail goes to the default EventBus before the branch, so subscribers get it in every
   * case. Status 3 shows the trtc_live_cancel_toast string and finishes. Any other status starts
   * the camera preview and sets the status view to 5.
   */
  private void handleLiveDetail(TRTCLiveDetailResult result) {
    org.greenrobot.eventbus.EventBus.getDefault().post(result);
    if (result.getStatus() == 3) {
      ToastUtils.showShort(getString(R.string.trtc_live_cancel_toast));
      finish();
    } else {
      startLocalPreview();
      mStatusView.showStatus(5);
    }
  }

  /**
   * Only the live id is passed; processIntent reads the user id from UserManager.
   */
  public static void start(Context context, String liveId) {
    Intent starter = new Intent(context, TRTCVideoRoomActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString(KEY_LIVE_ID, liveId);
    starter.putExtras(bundle);
    context.startActivity(starter);
  }

  /**
   * Allocates the big-stream view under the local raw userId and hands it to roomController.
   * initViews and initTrtcSdk must have run first.
   */
  private void startLocalPreview() {
    TXCloudVideoView videoView = layoutManager.allocCloudVideoView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
    roomController.setLocalVideoView(videoView);
    roomController.startLocalPreview();
  }

  /**
   * The null checks let this run from onDestroy even when fetchUserSig never succeeded and no
   * controller was created.
   */
  private void stopLocalPreview() {
    if (roomController != null) {
      roomController.stopLocalPreview();
      roomController.stopLocalAudio();
    }
    if (layoutManager != null) {
      layoutManager.recycleCloudVideoView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
    }
  }

  /**
   * On success it stores the room number and signature, then builds the SDK before calling
   * fetchLiveDetail, because that result starts the preview. On failure the status view shows 3 or
   * 2.
   */
  private void fetchUserSig() {
    TRTCGetUserSignRequest param = new TRTCGetUserSignRequest();
    param.setLiveId(liveId);
    param.setType("");
    PostRequest postRequest = com.zhouyou.http.EasyHttp.post("app/teacher/v1/live/get_user_sig");
    postRequest.baseUrl(AppConfig.vschoolBaseUrl);
    postRequest.params("data", com.blankj.utilcode.util.GsonUtils.toJson(param));
    addDisposable(postRequest.execute(new SimpleCallBack<TRTCGetUserSignResult>() {
        @Override
        public void onSuccess(TRTCGetUserSignResult bean) {
          roomId = bean.getTcRoomId();
          userSig = bean.getUserSig();
          initTrtcSdk();
          fetchLiveDetail();
        }

        @Override
        public void onError(com.zhouyou.http.exception.ApiException e) {
          mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
        }
      }));
  }

  /**
   * A retry always restarts at fetchUserSig, so a retry after a live-detail failure builds a new
   * RoomController and CloudMixtureController.
   */
  private void setupRetryListener() {
    mStatusView.setOnRetryClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        fetchUserSig();
      }
    });
  }

  private void initTrtcSdk() {
    // roomId must be a decimal integer string, e.g. "1234" becomes room 1234; parseInt throws
    // NumberFormatException otherwise.
    int roomNumber = Integer.parseInt(roomId);
    trtcParams = new TRTCCloudDef.TRTCParams(TRTC_SDK_APP_ID,
      lecturerPrefix + userId, userSig, roomNumber, "", "");
    // The teacher joins as anchor, the TRTC role that may publish audio and video.
    trtcParams.role = TRTCCloudDef.TRTCRoleAnchor;
    LogUtils.e("TRTCVideoRoomActivity", "enter initTRTCSDK");
    trtcCloud = RoomController.sharedInstance(this);
    // The controller gets the shared TRTCCloud and the params, and this activity registers for
    // both its room callbacks and its event callbacks.
    roomController = new RoomController(this, trtcCloud, trtcParams, roomMode);
    roomController.setRoomListener(this);
    roomController.setRoomEventListener(this);
    roomController.initConfig(false, enableVideo, enableAudio);
    roomController.setVideoMode(2);
    roomController.setBeautyEnabled(enableBeauty);
    LogUtils.e("TRTCVideoRoomActivity", "exit initTRTCSDK ");
    //初始化云端混流相关逻辑
    cloudMixtureController = new CloudMixtureController(trtcCloud, this, false);
    // The mixing controller shares the same TRTCCloud and the prefixed local id, matching the user
    // id in trtcParams.
    cloudMixtureController.setLocalUserId(lecturerPrefix + userId);
  }

  /**
   * The setting fragment is page 0 and gets both ids; the empty fragment is page 1. Paging starts
   * disabled, and the raise-hand and wait-connect methods toggle it.
   */
  private void setupFragments() {
    emptyFragment = new TRTCEmptyFragment();
    settingFragment = new TRTCSettingFragment();
    Bundle bundle = new Bundle();
    bundle.putString(KEY_USER_ID, userId);
    bundle.putString(KEY_LIVE_ID, liveId);
    settingFragment.setArguments(bundle);
    fragments.add(settingFragment);
    fragments.add(emptyFragment);
    FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
    mViewPager.setAdapter(fragmentAdapter);
    setViewPagerNoScroll(true);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.teacher_trtc_activity_trtc_video_room;
  }

  /**
   * Order matters. Ids are read first because initViews and setupFragments use userId, and
   * permissions come last because their success starts the network chain.
   */
  @Override
  protected void initView2() {
    processIntent();
    setupRetryListener();
    initViews();
    setupFragments();
    requestPermissions();
  }

  /**
   * Sets the camera, audio and room-entered flags in the shared config before the controller
   * prepares, applies the room option and enters. roomController must already exist.
   */
  public void enterRoom() {
    PublishConfig publishConfig = TRTCConfigManager.getInstance().getVideoParams();
    RoomConfig roomConfig = TRTCConfigManager.getInstance().getConfig();
    publishConfig.setCameraEnabled(true);
    publishConfig.setEnableAudio(true);
    roomConfig.setRoomEntered(true);

    roomController.prepareEnterRoom();
    roomController.applyRoomOption(roomConfig.getRoomOption());
    roomController.enterRoom();
  }

  /**
   * Also called from onDestroy and from a failed onEnterRoom. It clears the publishing flag even
   * when no controller exists.
   */
  public void exitRoom() {
    stopLocalPreview();
    TRTCConfigManager.getInstance().getConfig().setPublishing(false);
    if (roomController != null) {
      roomController.exitRoom();
    }
  }

  @Override
  protected void initPresenter() {
    super.initPresenter();
    // Lollipop and later get a fullscreen window, while older versions get only a translucent
    // status bar. The screen is kept on in both cases.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    } else {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  /**
   * Does nothing once the activity is finishing; otherwise it hides the blurred container and its
   * overlay.
   */
  public void hideMaskView() {
    if (isFinishing()) return;
    mFlBluredView.setVisibility(View.GONE);
    mBlurringView.setVisibility(View.GONE);
    mBlurringView.setBlurredView(mFlBluredView);
    mBlurringView.invalidate();
  }

  /**
   * Frees both the big and sub stream views for the student and lets the pager scroll again.
   */
  public void hideStudentWaitConnectView(String userId) {
    layoutManager.recycleCloudVideoView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
    layoutManager.recycleCloudVideoView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB);
    setViewPagerNoScroll(false);
  }

  public boolean isHorizontalScreen() {
    return horizontal;
  }

  @Override
  public void onBackPressed() {
    // Back presses go only to the setting fragment. super is not called, so back never closes the
    // activity by itself, and nothing happens if the fragment is null.
    if (settingFragment != null) {
      settingFragment.onBackClick();
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    exitRoom();
    if (cloudMixtureController != null) {
      cloudMixtureController.stopCloudMixture();
      cloudMixtureController.release();
    }
    if (roomController != null) {
      roomController.destroy();
    }
    if (roomMode == 1) {
      TRTCCloud.destroySharedInstance();
    }
    handler.removeCallbacksAndMessages(null);
    FeatureFlags.logEnabled = true;
  }

  @Override
  public void onEnterRoom(long elapsed) {
    // A non-negative elapsed time means the enter succeeded and schedules a mixing refresh. A
    // negative one shows a failure toast and leaves the room.
    if (elapsed >= 0) {
      scheduleMixtureUpdate();

    } else {
      Toast.makeText(this, "加入房间失败", Toast.LENGTH_SHORT).show();
      exitRoom();
    }
  }

  @Override
  public void onError(int errorCode, String errorMsg, Bundle extraInfo) {

  }

  public void onMuteLocalAudio(boolean mute) {

  }

  public void onMuteLocalVideo(boolean mute) {

  }

  @Override
  public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {

  }

  @Override
  public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {

  }

  @Override
  public void onRecvSEIMsg(String userId, byte[] message) {

  }

  /**
   * Turns the change in cumulative sent bytes into a speed for the setting fragment by dividing
   * the difference by 1024 and then by 2. For example, readings of 409600 and then 614400 give
   * 204800 / 1024 / 2 = 100.
   */
  @Override
  public void onStatistics(TRTCStatistics statis) {
    int bytesSent = (int) statis.sendBytes;
    int diff = bytesSent - lastSendBytes;
    lastSendBytes = bytesSent;
    int speed = diff / 1024 / 2;
    setNetworkStatus(speed);
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  public void onUserEnter(String userId) {
    LogUtils.e("TRTCVideoRoomActivity", "onUserEnter");
  }

  /**
   * Removes the user from mixing and sets raise-hand status 3 on the stripped id's view, if one
   * exists. It then recomputes the mix at once instead of after the two-second delay. Relies on
   * cloudMixtureController, which initTrtcSdk creates.
   */
  @Override
  public void onUserExit(String userId, int reason) {
    cloudMixtureController.removeRemoteUser(userId);
    updateStudentRaiseHandStatus(stripPrefix(userId), 3);
    cloudMixtureController.updateCloudMixtureParams();
    LogUtils.e("TRTCVideoRoomActivity", "onUserExit");
  }

  @Override
  public void onUserSubStreamAvailable(String userId, boolean available) {

  }

  @Override
  public void onUserAudioAvailable(String userId, boolean available) {

  }

  @Override
  public void onUserVideoAvailable(String userId, boolean available) {
    LogUtils.e("TRTCVideoRoomActivity", "onUserVideoAvailable");
    //当有远端的人将摄像头打开
    String realUserId = stripPrefix(userId);
    if (available) {
      // An existing big-stream view is reused and one is allocated only if missing. If allocation
      // returns null, the user is not added to the mix.
      TXCloudVideoView playView = layoutManager.findCloudVideoView(realUserId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
      if (playView == null) {
        playView = layoutManager.allocCloudVideoView(realUserId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
      }
      if (playView != null) {
        cloudMixtureController.addRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, playView);
      }
      updateStudentRaiseHandStatus(realUserId, 0);
    } else {
      cloudMixtureController.removeRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
      updateStudentRaiseHandStatus(realUserId, 3);
    }
    // Both branches refresh the mix after the two-second delay.
    scheduleMixtureUpdate();
  }

  public void setNetworkStatus(int speed) {
    if (settingFragment != null) {
      settingFragment.updateNetworkSpeed(speed);
    }
  }

  public void setViewPagerNoScroll(boolean noScroll) {
    mViewPager.setNoScroll(noScroll);
  }

  public void showExitRaiseHandDialog(String userId, int streamType) {
    if (settingFragment!=null){
      settingFragment.handleStudentConnectState(userId,streamType);
    }
  }

  public void showMaskView() {
    if (isFinishing()) return;
    mFlBluredView.setVisibility(View.VISIBLE);
    mBlurringView.setVisibility(View.VISIBLE);
    mBlurringView.setBlurredView(mFlBluredView);
    mBlurringView.invalidate();
  }

  /**
   * The student id is used as given, without stripPrefix. A big-stream view is allocated if absent
   * so that updateStudentRaiseHandStatus, which ignores users without a view, can set status 2.
   * The pager is then locked.
   */
  public void showStudentWaitConnectView(WebsocketStudentRaiseHandResult result) {
    String userId = result.getStudentId();
    TXCloudVideoView canvas = layoutManager.findCloudVideoView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
    if (canvas == null) {
      layoutManager.allocCloudVideoView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
    }
    updateStudentRaiseHandStatus(userId, 2);
    layoutManager.showWaitConnectView(result);
    setViewPagerNoScroll(true);
  }

  /**
   * Unlike exitRoom, this leaves the local preview and the publishing flag unchanged.
   */
  public void stopPublishing() {
    if (roomController != null) {
      roomController.exitRoom();
    }
  }

  /**
   * Mirroring follows the camera after the switch: on for the front camera, off for the back one.
   */
  public void switchCamera() {
    if (roomController != null) {
      roomController.switchCamera();
      if (roomController.isFrontCamera()) {
        roomController.setMirror(true);
      } else {
        roomController.setMirror(false);
      }
    }
  }

  /**
   * Stops and frees the local view before requesting the new orientation, then starts a fresh
   * preview. It marks the video as vertical exactly when not horizontal and applies the change, so
   * the published video follows the new orientation.
   */
  public void switchOrientation() {
    if (isFinishing()) return;
    if (roomController != null) {
      roomController.stopLocalPreview();
    }
    if (layoutManager != null) {
      layoutManager.recycleCloudVideoView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
    }
    horizontal = !horizontal;
    if (horizontal) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    } else {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    startLocalPreview();
    if (roomController != null) {
      TRTCConfigManager.getInstance().getVideoParams().setVideoVertical(!horizontal);
      roomController.updateVideoConfig();
    }
    if (layoutManager != null) {
      layoutManager.setHorizontal(horizontal);
    }
  }

  /**
   * Returns early when the user has no big-stream view; otherwise it updates that user's status
   * and disables pager scrolling.
   */
  public void updateStudentRaiseHandStatus(String userId, int status) {
    TXCloudVideoView playView = layoutManager.findCloudVideoView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
    if (playView == null) return;
    layoutManager.updateRaiseHandStatus(userId, status);
    setViewPagerNoScroll(true);
  }

  /**
   * Each call posts its own delayed refresh, so several events within two seconds cause several
   * updates. Each one reads cloudMixtureController when it runs.
   */
  private void scheduleMixtureUpdate() {
    LogUtils.e("TRTCVideoRoomActivity", "updateCloudMixtureParams");
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        cloudMixtureController.updateCloudMixtureParams();
      }
    }, 2000);
  }

  public TXCloudVideoView getRemoteUserViewById(String userId, int streamType) {
    return null;
  }

  @Override
  public void onAudioEffectFinished(int effectId, int code) {

  }

  @Override
  public void onAudioVolumeEvaluationChange(boolean enable) {

  }

  @Override
  public void onConnectOtherRoom(String userId, int errorId, String errorMsg) {

  }

  @Override
  public void onDisConnectOtherRoom(int errorId, String errorMsg) {

  }

  @Override
  public void onExitRoom(int reason) {

  }

  @Override
  public void onFirstVideoFrame(String userId, int streamType, int width, int height) {

  }

  public void onRemoteViewStatusUpdate(String userId, boolean available) {

  }

  public void onSnapshotLocalView(Bitmap bitmap) {

  }

  public void onSnapshotRemoteView(Bitmap bitmap) {

  }

  public void onStartLinkMic() {

  }

  @Override
  public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> arrayList, int totalVolume) {

  }


}
