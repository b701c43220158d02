/*
 * Process-wide holder that creates each configuration object on first request and returns that
 * same instance afterwards. The audio and video configs are loaded from stored preferences when
 * created. The retry state and placeholder settings start with their defaults.
 */
package com.lorlara.module_trtc.settings;

import com.lorlara.module_trtc.retry.RetryState;

public class TRTCConfigHolder {

    private TRTCAudioConfig liveParams;
    private RetryState roomParams;
    private PlaceholderSettings extraParams;
    private TRTCVideoConfig videoParams;

    private TRTCConfigHolder() {
    }

    private static class InstanceHolder {
        /**
         * The holder idiom builds INSTANCE when getInstance first touches InstanceHolder.
         */
        private static TRTCConfigHolder INSTANCE = new TRTCConfigHolder();
    }

    public static TRTCConfigHolder getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public TRTCAudioConfig getLiveParams() {
        if (liveParams == null) {
            liveParams = new TRTCAudioConfig();
            liveParams.load();
        }
        return liveParams;
    }

    public RetryState getRoomParams() {
        if (roomParams == null) {
            roomParams = new RetryState();
        }
        return roomParams;
    }

    public PlaceholderSettings getExtraParams() {
        if (extraParams == null) {
            extraParams = new PlaceholderSettings();
        }
        return extraParams;
    }

    public TRTCVideoConfig getVideoParams() {
        if (videoParams == null) {
            // load() runs only at creation, so this getter does not re-read preferences stored
            // after that.
            videoParams = new TRTCVideoConfig();
            videoParams.load();
        }
        return videoParams;
    }
}
