/*
 * Holds video call settings with defaults and can replace them with a JSON copy kept in shared
 * preferences. load() reads the JSON under per_video_param and a separate boolean under
 * per_save_flag. It parses the JSON into a new instance through Gson, then copies every field onto
 * this one with copyFrom. saveFlag is transient, so Gson skips it and its value comes only from
 * the separate key.
 */
package com.lorlara.module_trtc.settings;

import com.blankj.utilcode.util.GsonUtils;
import com.luck.picture.lib.tools.SPUtils;

import java.io.Serializable;

public class TRTCVideoConfig implements Serializable {
    /**
     * These defaults stay in effect until load() finds stored values.
     */
    private int videoWidth = 108;
    private int frameRate = 15;
    private int bitrate = 600;
    private String extraJson;
    private int videoMode = 1;
    private int qosPreference = 2;

    private boolean enableCamera = true;
    private boolean enableMic = true;
    private int role = 0;
    private boolean enableBeauty = true;
    private boolean enableAec = true;
    private boolean enableFrontCamera = true;
    private boolean enableDebug = false;
    private boolean enableSmallStream = false;
    private boolean enableEchoCancel = false;
    private boolean enableTimestamp = false;
    private boolean enableSpeaker = true;
    private int scene = 0 ;

    /**
     * Defaults to true, and load() passes the current value as the fallback when per_save_flag is
     * absent.
     */
    private transient boolean saveFlag = true;


    public void setEnableCamera(boolean enableCamera) {
        this.enableCamera = enableCamera;
    }

    public void setEnableBeauty(boolean enableBeauty) {
        this.enableBeauty = enableBeauty;
    }

    public void setEnableAec(boolean enableAec) {
        this.enableAec = enableAec;
    }


    /**
     * Copies every field, including the transient saveFlag, onto this instance in place, so
     * references held elsewhere, such as the one in TRTCConfigHolder, see the new values.
     */
    public void copyFrom(TRTCVideoConfig other) {
        videoWidth = other.videoWidth;
        frameRate = other.frameRate;
        bitrate = other.bitrate;
        qosPreference = other.qosPreference;
        enableCamera = other.enableCamera;
        enableMic = other.enableMic;
        role = other.role;
        enableBeauty = other.enableBeauty;
        enableAec = other.enableAec;
        enableFrontCamera = other.enableFrontCamera;
        enableDebug = other.enableDebug;
        videoMode = other.videoMode;
        enableSmallStream = other.enableSmallStream;
        enableEchoCancel = other.enableEchoCancel;
        enableTimestamp = other.enableTimestamp;
        enableSpeaker = other.enableSpeaker;
        scene = other.scene;
        extraJson = other.extraJson;
        saveFlag = other.saveFlag;
    }

    public int getScene() {
        return scene;
    }

    public int getRole() {
        return role;
    }


    public int getVideoMode() {
        return videoMode;
    }

    public int getQosPreference() {
        return qosPreference;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public boolean getEnableTimestamp() {
        return enableTimestamp;
    }

    public boolean getEnableSmallStream() {
        return enableSmallStream;
    }


    public boolean getEnableEchoCancel() {
        return enableEchoCancel;
    }


    public boolean getEnableFrontCamera() {
        return enableFrontCamera;
    }


    public boolean getEnableMic() {
        return enableMic;
    }


    public boolean getEnableCamera() {
        return enableCamera;
    }


    public boolean getEnableDebug() {
        return enableDebug;
    }

    public void load() {
        // Any exception before copyFrom, such as a parse failure, is swallowed and leaves the
        // current values unchanged.
        try {
            String value = SPUtils.getInstance().getString("per_video_param", "");
            // This local saveFlag shadows the field, and this.saveFlag supplies its default.
            boolean saveFlag = SPUtils.getInstance().getBoolean("per_save_flag", this.saveFlag);
            TRTCVideoConfig object = GsonUtils.fromJson(value, TRTCVideoConfig.class);
            // Set on the parsed object because Gson never fills saveFlag from the JSON, and
            // copyFrom carries it across.
            object.setSaveFlag(saveFlag);
            copyFrom(object);
        } catch (Exception e) {
        }
    }

    public void setSaveFlag(boolean saveFlag) {
        this.saveFlag = saveFlag;
    }
}
