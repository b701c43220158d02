/*
 * Holds the video and audio publishing settings, starting from field defaults, and can overwrite
 * itself from a JSON copy kept in shared preferences. load reads the saved JSON and a separately
 * stored flag, parses a fresh instance with Gson, sets the flag on it, and then copyFrom copies
 * every field into this object. saveFlag is transient, so it is left out of Java serialization
 * and, by Gson's default, out of the JSON, which is why load reads it from its own key.
 */
package com.lorlara.module_teacher_trtc.config;

import com.blankj.utilcode.util.GsonUtils;
import com.luck.picture.lib.tools.SPUtils;

import java.io.Serializable;

public class PublishConfig implements Serializable {
	/**
	 * These initial values hold for a new instance and for any field that is absent from the saved
	 * JSON.
	 */
	private int width = 112;
    private int frameRate  = 25;
    private int bitrate = 1200;
    private int streamMode = 1;
    private int qualityLevel = 2;
    private boolean cameraEnabled = true;
    private boolean audioEnabled = true;
    private int beautyLevel = 0;
    private boolean mirror = true;
    private boolean autoFocus = true;
    private boolean screenShare = false;
    private boolean recording = false;
    private boolean hardwareEncode = false;
    private boolean debugMode = false;
    private boolean watermarkEnabled = false;
    private boolean noiseSuppression = true;
    private int rotation = 0;
    private boolean videoVertical = true;
    /**
     * Starts as true; load replaces it with the value stored under per_save_flag, or keeps the
     * current value when that key is absent.
     */
    private transient boolean saveFlag = true;
    /**
     * Starts null and has no getter or setter here, so within this class only copyFrom changes it.
     */
    private String extraParams;
    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public void setSaveFlag(boolean saveFlag) {
        this.saveFlag = saveFlag;
    }

    public void setCameraEnabled(boolean cameraEnabled) {
        this.cameraEnabled = cameraEnabled;
    }
    
    /**
     * Overwrites all twenty fields, including the transient saveFlag, with param's values; a null
     * param throws NullPointerException.
     */
    public void copyFrom(PublishConfig param) {
        width = param.width;
        frameRate = param.frameRate;
        bitrate = param.bitrate;
        qualityLevel = param.qualityLevel;
        cameraEnabled = param.cameraEnabled;
        audioEnabled = param.audioEnabled;
        beautyLevel = param.beautyLevel;
        mirror = param.mirror;
        autoFocus = param.autoFocus;
        screenShare = param.screenShare;
        recording = param.recording;
        streamMode = param.streamMode;
        hardwareEncode = param.hardwareEncode;
        debugMode = param.debugMode;
        watermarkEnabled = param.watermarkEnabled;
        noiseSuppression = param.noiseSuppression;
        rotation = param.rotation;
        videoVertical = param.videoVertical;
        extraParams = param.extraParams;
        saveFlag = param.saveFlag;
    }
    public int getRotation() {
        return rotation;
    }

    public void setReserved(boolean reserved) {

    }

    public int getBeautyLevel() {
        return beautyLevel;
    }


    public int getStreamMode() {
        return streamMode;
    }

    public int getQualityLevel() {
        return qualityLevel;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getWidth() {
        return width;
    }
    public boolean isNoiseSuppression() {
        return noiseSuppression;
    }

    public boolean isWatermarkEnabled() {
        return watermarkEnabled;
    }

    public boolean isHardwareEncode() {
        return hardwareEncode;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isScreenShare() {
        return screenShare;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public boolean isCameraEnabled() {
        return cameraEnabled;
    }
    public boolean isRecording() {
        return recording;
    }

    // Restores the saved parameters; failures (e.g. nothing saved yet) keep the defaults.
    public void load() {
        try {
            String jsonParams = SPUtils.getInstance().getString("per_video_param", "");
            // The flag is read before the JSON is parsed, with this object's own saveFlag as the
            // fallback.
            boolean saveFlag = SPUtils.getInstance().getBoolean("per_save_flag", this.saveFlag);
            // Gson builds the parsed copy through the no-argument constructor, so fields missing
            // from the JSON keep their initial values.
            PublishConfig params = GsonUtils.fromJson(jsonParams, PublishConfig.class);
            // This must happen before copyFrom, because copyFrom also copies saveFlag; without it
            // the parsed copy's default of true would replace the stored flag.
            params.setSaveFlag(saveFlag);
            copyFrom(params);
        } catch (Exception e) {
        }
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public boolean isMirror() {
        return mirror;
    }

    /**
     * Writes audioEnabled, the value that isAudioEnabled returns.
     */
    public void setEnableAudio(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    public boolean isVideoVertical() {
        return videoVertical;
    }

    public void setVideoVertical(boolean videoVertical) {
        this.videoVertical = videoVertical;
    }
}
