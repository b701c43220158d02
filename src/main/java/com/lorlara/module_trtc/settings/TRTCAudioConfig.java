/*
 * Audio settings with defaults of enabled and quality 2. load replaces both values with a JSON
 * copy stored in shared preferences under "per_audio_param". Until load runs, or whenever it
 * fails, the defaults stay.
 */
package com.lorlara.module_trtc.settings;

import com.blankj.utilcode.util.GsonUtils;
import com.luck.picture.lib.tools.SPUtils;

import java.io.Serializable;

/**
 * Audio call settings persisted under "per_audio_param", like TRTCVideoConfig; the defaults stay when nothing valid is
 * stored.
 */
public class TRTCAudioConfig implements Serializable {
    private boolean enableAudio = true;
    private int audioQuality = 2;

    public boolean getEnableAudio() {
        return enableAudio;
    }

    public int getAudioQuality() {
        return audioQuality;
    }

    /**
     * An empty or malformed stored string makes fromJson return null or throw. The resulting
     * exception is swallowed, so the current values stay unchanged.
     */
    public void load() {
        try {
            TRTCAudioConfig saved = GsonUtils.fromJson(SPUtils.getInstance().getString("per_audio_param", ""), TRTCAudioConfig.class);
            enableAudio = saved.enableAudio;
            audioQuality = saved.audioQuality;
        } catch (Exception e) {
        }
    }
}
