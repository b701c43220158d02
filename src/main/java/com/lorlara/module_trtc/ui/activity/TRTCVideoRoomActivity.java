/*
 * The child's screen in a live class. Startup runs loadLiveDetail, which on success calls
 * fetchUserSig, which calls enterRoom to join the TRTC room as audience. The settings fragment and
 * other callers then use the public methods to show the teacher's stream, to put the child on and
 * off the mic, to show or hide the error mask and to flip the orientation. trtcCloud stays null
 * when the native engine cannot load, and every later use checks for that, so the room runs
 * without video. onDestroy leaves the room and releases the shared engine.
 */
package com.lorlara.module_trtc.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.adapter.FragmentAdapter;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_common.widget.viewpager.NoScrollViewPager;
import com.lorlara.module_trtc.R;
import com.lorlara.module_trtc.api.request.TRTCLiveDetailRequest;
import com.lorlara.module_trtc.api.result.TRTCGetUserSignResult;
import com.lorlara.module_trtc.api.result.TRTCLiveDetailResult;
import com.lorlara.module_trtc.api.result.WebsocketTeacherAgreeRaiseHandResult;
import com.lorlara.module_trtc.ui.fragment.TRTCEmptyFragment;
import com.lorlara.module_trtc.ui.fragment.TRTCSettingFragment;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * A child's seat in a live class (parent or student side): the teacher's picture as an audience member of the TRTC
 * room, the settings/comments page over it, and the child's own picture once the teacher has them on the mic. Where
 * the SDK's native engine cannot load, the room runs without video (its comments, hands and counts still work).
 */
@Route(path = "/trtc/TRTCVideoRoomActivity")
public class TRTCVideoRoomActivity extends BaseActivity {
    /**
     * The same keys name the intent extras read in initView2 and the arguments handed to the
     * settings fragment.
     */
    public static final String KEY_LIVE_ID = "KEY_LIVE_ID";
    public static final String KEY_STUDENT_ID = "KEY_STUDENT_ID";

    /**
     * teacherUserId is null until the live detail loads; before then startCdnPlay cannot show the
     * teacher.
     */
    private String liveId, studentId, teacherUserId;
    /**
     * playing becomes true on the first startCdnPlay, and nothing in this class clears it. anchor
     * records whether the child is currently publishing.
     */
    private boolean horizontal, playing, anchor;
    /**
     * trtcCloud is null before enterRoom and after a failed native load.
     */
    private TRTCCloud trtcCloud;
    private TRTCSettingFragment settingFragment;
    private StatusView mStatusView;
    private FrameLayout mFlMask, mFlLocal;
    private TextView mTvMaskTip, mTvStudentName;
    private TXCloudVideoView mPlayView, mLocalView;
    /**
     * Holds the previous receiveBytes sample, so each statistics callback can report the
     * difference.
     */
    private int lastSendBytes;

    private final TRTCCloudListener cloudListener = new TRTCCloudListener() {
        @Override
        public void onStatistics(TRTCStatistics statistics) {
            // Example: the previous sample is 1,000,000 bytes and this one is 1,204,800 bytes. The
            // difference is 204,800, which /1024 gives 200 and /2 gives 100. The first callback
            // compares against 0, so it reports the whole total; integer division truncates.
            int bytes = (int) statistics.receiveBytes;
            // settingFragment is created in initView2, before enterRoom can register this
            // listener.
            settingFragment.setNetworkSpeed((bytes - lastSendBytes) / 1024 / 2);
            lastSendBytes = bytes;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.trtc_activity_trtc_video_room;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Fullscreen with the screen kept on, so the display does not sleep during a class.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void initView2() {
        // Either extra may be null if the caller omitted it; it is sent as-is in the requests.
        liveId = getIntent().getStringExtra(KEY_LIVE_ID);
        studentId = getIntent().getStringExtra(KEY_STUDENT_ID);
        mStatusView = findViewById(R.id.statusView);
        mFlMask = findViewById(R.id.rl_blured_view);
        mTvMaskTip = findViewById(R.id.tv_mask_tip);
        mFlLocal = findViewById(R.id.fl_local_view);
        mTvStudentName = findViewById(R.id.tv_student_name);
        mPlayView = findViewById(R.id.trtc_cdn_play_view);
        mLocalView = findViewById(R.id.trtc_local_view);
        // Retry restarts the whole chain from the detail request.
        mStatusView.setOnRetryClickListener(v -> loadLiveDetail());
        settingFragment = new TRTCSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_LIVE_ID, liveId);
        bundle.putString(KEY_STUDENT_ID, studentId);
        settingFragment.setArguments(bundle);
        // Page order matters: the settings page is first and the empty page second.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(settingFragment);
        fragments.add(new TRTCEmptyFragment());
        NoScrollViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        loadLiveDetail();
    }

    private void loadLiveDetail() {
        TRTCLiveDetailRequest request = new TRTCLiveDetailRequest();
        request.setLiveId(liveId);
        request.setStudentId(studentId);
        PostRequest call = EasyHttp.post("v1/live/detail");
        call.params("data", GsonUtils.toJson(request));
        addDisposable(call.execute(new SimpleCallBack<TRTCLiveDetailResult>() {
            @Override
            public void onSuccess(TRTCLiveDetailResult result) {
                // Status 3 is handled by toasting and closing the screen, so neither the user
                // signature nor the room is ever requested.
                if (result.getStatus() == 3) {
                    ToastUtils.showShort(getString(R.string.trtc_live_cancel_toast));
                    finish();
                    return;
                }
                mStatusView.showStatus(5);
                // Set before the result is posted, so a subscriber that calls startCdnPlay on the
                // posting thread already finds the teacher id.
                teacherUserId = result.getCreateUserId();
                // The whole detail result goes out on EventBus for any subscriber of
                // TRTCLiveDetailResult.
                EventBus.getDefault().post(result);
                fetchUserSig();
            }

            @Override
            public void onError(ApiException e) {
                // Network failures and other API failures show different StatusView states, both
                // with retry.
                mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
            }
        }));
    }

    private void fetchUserSig() {
        TRTCLiveDetailRequest request = new TRTCLiveDetailRequest();
        request.setLiveId(liveId);
        request.setStudentId(studentId);
        // Same request body as the detail call, sent to the signature endpoint.
        PostRequest call = EasyHttp.post("v1/live/get_user_sig");
        call.params("data", GsonUtils.toJson(request));
        addDisposable(call.execute(new SimpleCallBack<TRTCGetUserSignResult>() {
            @Override
            public void onSuccess(TRTCGetUserSignResult result) {
                enterRoom(result);
            }

            @Override
            public void onError(ApiException e) {
                // A failure here shows the mask with the network tip instead of the status view.
                showMaskView(getString(R.string.network_error_tip));
            }
        }));
    }

    /** Enters as audience; without the SDK's engine there is no video. */
    private void enterRoom(TRTCGetUserSignResult sig) {
        // UnsatisfiedLinkError from a missing native library is a LinkageError. Returning here
        // skips the listener and enterRoom, so no statistics ever arrive.
        try {
            trtcCloud = TRTCCloud.sharedInstance(this);
        } catch (LinkageError e) {
            trtcCloud = null;
            return;
        }
        // The user id is "student_" plus the student id, for example "student_42". A non-numeric
        // room id makes parseInt throw NumberFormatException, which this method does not catch.
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams(0, "student_" + studentId, sig.getUserSig(),
                Integer.parseInt(sig.getTcRoomId()), "", "");
        params.role = TRTCCloudDef.TRTCRoleAudience;
        // The listener is added before entering, so statistics from the first moments are not
        // missed.
        trtcCloud.addListener(cloudListener);
        trtcCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_LIVE);
    }

    public boolean isHorizontalScreen() {
        return horizontal;
    }

    public void showMaskView(String error) {
        // Both mask methods do nothing once the activity is finishing, so late callbacks do not
        // touch its views.
        if (isFinishing()) return;
        mFlMask.setVisibility(View.VISIBLE);
        mTvMaskTip.setText(error);
    }

    public void hideMaskView() {
        if (isFinishing()) return;
        mFlMask.setVisibility(View.GONE);
    }

    /** The teacher's picture, as an audience member. */
    public void startCdnPlay() {
        // playing is set before the checks, so a call made while trtcCloud or teacherUserId is
        // null still counts as playing. After that, startCdnPlayWithCheckIsPlaying will not try
        // again.
        playing = true;
        if (trtcCloud != null && teacherUserId != null) {
            // The teacher's stream is looked up as "lecturer_" plus their user id, for example
            // "lecturer_7".
            trtcCloud.startRemoteView("lecturer_" + teacherUserId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, mPlayView);
        }
    }

    public void startCdnPlayWithCheckIsPlaying() {
        if (!playing) startCdnPlay();
    }

    /** Off the mic: the child's own picture stops and the teacher's plays on. */
    public void changeToCdnPlay() {
        // Only a child who is on the mic stops the camera and microphone and drops back to
        // audience; otherwise this just restarts the teacher's view.
        if (anchor) {
            anchor = false;
            mFlLocal.setVisibility(View.GONE);
            if (trtcCloud != null) {
                trtcCloud.stopLocalPreview();
                trtcCloud.stopLocalAudio();
                trtcCloud.switchRole(TRTCCloudDef.TRTCRoleAudience);
            }
        }
        // Runs regardless of playing, so the teacher's view is restarted each time.
        startCdnPlay();
    }

    /** On the mic: the child publishes camera and microphone. */
    public void switchRole() {
        // anchor is set and the local frame is shown even without an engine, so the interface
        // still reflects being on the mic.
        anchor = true;
        mFlLocal.setVisibility(View.VISIBLE);
        if (trtcCloud != null) {
            // Switching to anchor first lets the preview and audio that follow be published.
            trtcCloud.switchRole(TRTCCloudDef.TRTCRoleAnchor);
            trtcCloud.startLocalPreview(true, mLocalView);
            trtcCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT);
        }
    }

    public void updateStudentInfo(WebsocketTeacherAgreeRaiseHandResult result) {
        mTvStudentName.setText(result.getStudentName());
    }

    public void switchOrientation() {
        if (isFinishing()) return;
        horizontal = !horizontal;
        // setRequestedOrientation forces the rotation, and the settings fragment is told so it can
        // lay itself out for it.
        setRequestedOrientation(horizontal ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        settingFragment.updateLayoutForOrientation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (trtcCloud != null) {
            // The listener is removed before leaving the room, so no statistics reach the fragment
            // once the activity is destroyed. The shared engine is then released.
            trtcCloud.removeListener(cloudListener);
            trtcCloud.exitRoom();
            TRTCCloud.destroySharedInstance();
        }
    }
}
