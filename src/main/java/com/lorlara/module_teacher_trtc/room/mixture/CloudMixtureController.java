/*
 * Builds the SDK's mix-transcoding layout from the local user id and the remote users registered
 * through addRemoteView, and pushes it in updateCloudMixtureParams. remoteViews keeps one stream
 * type per user in insertion order, which fixes each remote picture's slot. Adding or removing
 * views does not push a new layout, so the caller must call updateCloudMixtureParams afterwards;
 * stopCloudMixture clears the mix.
 */
package com.lorlara.module_teacher_trtc.room.mixture;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cloud mixing of the host and the students on the mic into one stream for the audience: the host fills the canvas,
 * each remote user is a small picture down the right side. Nothing is mixed without the SDK (trtcCloud null).
 */
public class CloudMixtureController {

    public interface CloudMixtureListener {
        TXCloudVideoView getRemoteUserViewById(String userId, int streamType);
    }

    private static final int WIDTH = 720, HEIGHT = 1280;
    private final TRTCCloud trtcCloud;
    private final CloudMixtureListener listener;
    private final boolean audioOnly;
    /**
     * User id to stream type; a second addRemoteView for the same user replaces its stream type
     * and keeps its slot.
     */
    private final Map<String, Integer> remoteViews = new LinkedHashMap<>();
    private String localUserId;

    public CloudMixtureController(TRTCCloud trtcCloud, CloudMixtureListener listener, boolean audioOnly) {
        this.trtcCloud = trtcCloud;
        this.listener = listener;
        this.audioOnly = audioOnly;
    }

    public void setLocalUserId(String userId) {
        this.localUserId = userId;
    }

    public void addRemoteView(String userId, int streamType, TXCloudVideoView view) {
        remoteViews.put(userId, streamType);
        if (trtcCloud != null) trtcCloud.startRemoteView(userId, streamType, view);
    }

    public void removeRemoteView(String userId, int streamType) {
        remoteViews.remove(userId);
        if (trtcCloud != null) trtcCloud.stopRemoteView(userId, streamType);
    }

    public void removeRemoteUser(String userId) {
        // Forgets the user for the next layout without stopping its remote view, unlike
        // removeRemoteView.
        remoteViews.remove(userId);
    }

    public void updateCloudMixtureParams() {
        // Nothing is sent until setLocalUserId has been called.
        if (trtcCloud == null || localUserId == null) return;
        TRTCCloudDef.TRTCTranscodingConfig config = new TRTCCloudDef.TRTCTranscodingConfig();
        config.videoWidth = WIDTH;
        config.videoHeight = HEIGHT;
        config.videoBitrate = 1200;
        config.videoFramerate = 15;
        config.videoGOP = 2;
        config.audioSampleRate = 48000;
        config.audioBitrate = 64;
        config.audioChannels = 1;
        ArrayList<TRTCCloudDef.TRTCMixUser> users = new ArrayList<>();
        TRTCCloudDef.TRTCMixUser host = new TRTCCloudDef.TRTCMixUser();
        host.userId = localUserId;
        host.width = WIDTH;
        host.height = HEIGHT;
        host.zOrder = 0;
        host.pureAudio = audioOnly;
        users.add(host);
        // Slots follow insertion order: each remote picture is 180x320 at x=540, the first at y=0
        // and the third at y=640, so four fill the column down to 1280.
        List<String> ids = new ArrayList<>(remoteViews.keySet());
        for (int i = 0; i < ids.size(); i++) {
            TRTCCloudDef.TRTCMixUser user = new TRTCCloudDef.TRTCMixUser();
            user.userId = ids.get(i);
            user.streamType = remoteViews.get(ids.get(i));
            user.width = WIDTH / 4;
            user.height = HEIGHT / 4;
            user.x = WIDTH - user.width;
            user.y = i * user.height;
            // The host has zOrder 0, so every remote picture draws above it.
            user.zOrder = i + 1;
            user.pureAudio = audioOnly;
            users.add(user);
        }
        config.mixUsers = users;
        trtcCloud.setMixTranscodingConfig(config);
    }

    public void stopCloudMixture() {
        // A null config stops mixing.
        if (trtcCloud != null) trtcCloud.setMixTranscodingConfig(null);
    }

    public void release() {
        remoteViews.clear();
    }
}
