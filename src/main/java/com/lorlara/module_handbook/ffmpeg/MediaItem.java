/*
 * Holds one media source for the ffmpeg command builders: a type code that decides how AlbumHolder
 * probes and trims it, the source path, a duration in milliseconds, and three optional text-image
 * paths (subtitle, littleSub, startTime). The builders test the text fields with
 * TextUtils.isEmpty, so null or empty means no overlay, and each overlay's position comes from a
 * substring of its path. The six-argument constructor leaves durationMs at 0, which gives type 1
 * items a zero trim length until setDurationMs is called.
 */
package com.lorlara.module_handbook.ffmpeg;

/**
 * @Description: ffmpeg素材模型
 */
public class MediaItem {
    String title;
    int type;
    String sourcePath;
    /**
     * Milliseconds; computeFadeSeconds and getStartSeconds divide it to get seconds.
     */
    int durationMs;
    String extra;
    //字幕，注意先判空
    String subtitle;
    String littleSub;
    String startTime;
    public MediaItem(String title, int type, String sourcePath
                , String subtitle, String littleSub, String startTime) {
        this.title = title;
        this.type = type;
        this.sourcePath = sourcePath;
        this.subtitle = subtitle;
        this.littleSub = littleSub;
        this.startTime = startTime;
    }
    public String getTitle() {
        return title;
    }

    public String getLittleSub() {
        return littleSub;
    }
    public String getSourcePath() {
        return sourcePath;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getDurationMs() {
        return durationMs;
    }

    public int getType() {
        return type;
    }

    public void setLittleSub(String littleSub) {
        this.littleSub = littleSub;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setDurationMs(int durationMs) {
        this.durationMs = durationMs;
    }
    public MediaItem(String title, int type, String sourcePath, int durationMs
                , String subtitle, String littleSub, String startTime) {
        this.title = title;
        this.type = type;
        this.sourcePath = sourcePath;
        this.durationMs = durationMs;
        this.subtitle = subtitle;
        this.littleSub = littleSub;
        this.startTime = startTime;

    }
}
