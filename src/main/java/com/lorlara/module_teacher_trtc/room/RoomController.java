/*
 * Drives one TRTC room for the host over the TRTCCloud passed in, which may be null when
 * sharedInstance could not load the SDK. Every SDK call is skipped when trtcCloud is null;
 * enterRoom and exitRoom then post their callback with 0 to the main thread so the screen's flow
 * still goes on. Camera, audio and mirror choices go both into the SDK and into the publish config
 * held by TRTCConfigManager, so other readers of that config see the same values.
 * startLocalPreview needs a view and enabled video first, and prepareEnterRoom pushes encoder,
 * network and mirror settings ahead of enterRoom.
 */
package com.lorlara.module_teacher_trtc.room;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorlara.module_teacher_trtc.callback.RoomEventListener;
import com.lorlara.module_teacher_trtc.callback.WeakRoomCloudListener;
import com.lorlara.module_teacher_trtc.config.PublishConfig;
import com.lorlara.module_teacher_trtc.config.TRTCConfigManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

/**
 * The host's side of a TRTC room: preview, publishing and entering/leaving, over the shared TRTCCloud. Where the SDK's
 * native engine cannot load (sharedInstance gives null), the room is reported as entered and left without video.
 */
public class RoomController {

    public interface RoomListener {
        void onAudioVolumeEvaluationChange(boolean enable);
    }

    private final Context context;
    private final TRTCCloud trtcCloud;
    private final TRTCCloudDef.TRTCParams params;
    private final int roomMode;
    /**
     * Main-thread handler for the callbacks posted when there is no SDK; destroy clears its queue.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RoomListener roomListener;
    private RoomEventListener roomEventListener;
    /**
     * The wrapper currently registered with the SDK, kept so it can be removed when the listener
     * is replaced or on destroy.
     */
    private WeakRoomCloudListener cloudListener;
    private TXCloudVideoView localView;
    /**
     * Video and audio start enabled and the front camera is assumed; initConfig and switchCamera
     * change these.
     */
    private boolean enableVideo = true, enableAudio = true, frontCamera = true, beauty;
    private int videoMode = TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_CLEAR;
    private int appScene = TRTCCloudDef.TRTC_APP_SCENE_LIVE;

    /** The SDK's shared instance, or null when its native engine cannot load on this device. */
    public static TRTCCloud sharedInstance(Context context) {
        try {
            // LinkageError includes UnsatisfiedLinkError, which a failed native library load
            // raises; every method here checks for the resulting null.
            return TRTCCloud.sharedInstance(context);
        } catch (LinkageError e) {
            return null;
        }
    }

    public RoomController(Context context, TRTCCloud trtcCloud, TRTCCloudDef.TRTCParams params, int roomMode) {
        this.context = context;
        this.trtcCloud = trtcCloud;
        this.params = params;
        this.roomMode = roomMode;
    }

    public void setRoomListener(RoomListener listener) {
        this.roomListener = listener;
    }

    /** Held weakly by the SDK's listener: the caller keeps it alive. */
    public void setRoomEventListener(RoomEventListener listener) {
        this.roomEventListener = listener;
        if (trtcCloud != null) {
            // Removing the old wrapper first keeps a single forwarder registered, so each SDK
            // event reaches the listener once even after it is replaced.
            if (cloudListener != null) trtcCloud.removeListener(cloudListener);
            cloudListener = new WeakRoomCloudListener(listener);
            trtcCloud.addListener(cloudListener);
        }
    }

    public void initConfig(boolean screenShare, boolean enableVideo, boolean enableAudio) {
        // Screen sharing turns the camera off whatever enableVideo says: initConfig(true, true,
        // true) leaves enableVideo false, so startLocalPreview will then show nothing.
        this.enableVideo = enableVideo && !screenShare;
        this.enableAudio = enableAudio;
        // The same choices go into the shared publish config, which updateVideoConfig and
        // setMirror read from that manager too.
        PublishConfig config = TRTCConfigManager.getInstance().getVideoParams();
        config.setCameraEnabled(this.enableVideo);
        config.setEnableAudio(enableAudio);
    }

    /** The network preference while publishing: TRTC_VIDEO_QOS_PREFERENCE_SMOOTH or _CLEAR. */
    public void setVideoMode(int mode) {
        this.videoMode = mode;
    }

    public void setBeautyEnabled(boolean enabled) {
        this.beauty = enabled;
        if (trtcCloud != null) {
            // Level 5 when on, 0 when off, applied at once; with no SDK only the flag changes.
            trtcCloud.getBeautyManager().setBeautyLevel(enabled ? 5 : 0);
        }
    }

    public void setLocalVideoView(TXCloudVideoView view) {
        this.localView = view;
    }

    public void startLocalPreview() {
        // Does nothing until a view is set and video is enabled, so setLocalVideoView and
        // initConfig must come first.
        if (trtcCloud != null && enableVideo && localView != null) {
            trtcCloud.startLocalPreview(frontCamera, localView);
        }
    }

    public void stopLocalPreview() {
        if (trtcCloud != null) trtcCloud.stopLocalPreview();
    }

    public void stopLocalAudio() {
        if (trtcCloud != null) trtcCloud.stopLocalAudio();
    }

    /** The app scene the room is entered with (TRTCCloudDef.TRTC_APP_SCENE_*). */
    public void applyRoomOption(int scene) {
        this.appScene = scene;
    }

    /** Encoder, network and mirror settings from the publish config, applied before entering. */
    public void prepareEnterRoom() {
        // Encoder first, then the network preference from setVideoMode, then the mirror matching
        // the current camera; with no SDK only the publish config's mirror flag changes.
        updateVideoConfig();
        if (trtcCloud != null) {
            TRTCCloudDef.TRTCNetworkQosParam qos = new TRTCCloudDef.TRTCNetworkQosParam();
            qos.preference = videoMode;
            trtcCloud.setNetworkQosParam(qos);
        }
        setMirror(frontCamera);
    }

    public void enterRoom() {
        if (trtcCloud == null) {
            // Posted rather than called directly, so the listener hears of the entry after
            // enterRoom returns, on the main thread, with 0 as the result.
            handler.post(() -> {
                if (roomEventListener != null) roomEventListener.onEnterRoom(0);
            });
            return;
        }
        // appScene is whatever applyRoomOption last set, TRTC_APP_SCENE_LIVE by default; local
        // audio starts right after the enter call only if initConfig left audio on.
        trtcCloud.enterRoom(params, appScene);
        if (enableAudio) trtcCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT);
    }

    public void exitRoom() {
        if (trtcCloud == null) {
            // As in enterRoom, onExitRoom(0) arrives later on the main thread.
            handler.post(() -> {
                if (roomEventListener != null) roomEventListener.onExitRoom(0);
            });
            return;
        }
        trtcCloud.exitRoom();
    }

    public void switchCamera() {
        // The flag flips even without the SDK so isFrontCamera stays consistent; the mirror is not
        // changed here, so call setMirror if it should follow the camera.
        frontCamera = !frontCamera;
        if (trtcCloud != null) trtcCloud.getDeviceManager().switchCamera(frontCamera);
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public void setMirror(boolean mirror) {
        TRTCConfigManager.getInstance().getVideoParams().setMirror(mirror);
        if (trtcCloud != null) {
            TRTCCloudDef.TRTCRenderParams render = new TRTCCloudDef.TRTCRenderParams();
            render.mirrorType = mirror ? TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_ENABLE : TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_DISABLE;
            trtcCloud.setLocalRenderParams(render);
        }
    }

    /** Resolution, frame rate, bitrate and orientation of the published stream, from the publish config. */
    public void updateVideoConfig() {
        if (trtcCloud == null) return;
        PublishConfig config = TRTCConfigManager.getInstance().getVideoParams();
        TRTCCloudDef.TRTCVideoEncParam enc = new TRTCCloudDef.TRTCVideoEncParam();
        // Every value comes from the shared publish config: its width goes into videoResolution,
        // frame rate and bitrate pass straight through, and isVideoVertical picks portrait or
        // landscape.
        enc.videoResolution = config.getWidth();
        enc.videoFps = config.getFrameRate();
        enc.videoBitrate = config.getBitrate();
        enc.videoResolutionMode = config.isVideoVertical() ? TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT : TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;
        trtcCloud.setVideoEncoderParam(enc);
    }

    public void destroy() {
        // Dropping pending posts keeps a queued onEnterRoom or onExitRoom from reaching the
        // listener after destroy.
        handler.removeCallbacksAndMessages(null);
        if (trtcCloud != null && cloudListener != null) trtcCloud.removeListener(cloudListener);
        roomListener = null;
    }
}
