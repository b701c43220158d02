/*
 * Holds a video URL, a cover URL, an int source type and a download flag. The flag is read through
 * isCanDownload, whereas DocPreviewBean reads a field of the same name through getCanDownload.
 */
package com.lorlara.library_base.bean;

import java.io.Serializable;

public class WatchVideoBean implements Serializable {
    private boolean canDownload;
    private String videoUrl;
    private String coverUrl;
    private int fromType;

    public boolean isCanDownload() {
        return canDownload;
    }

    public void setCanDownload(boolean canDownload) {
        this.canDownload = canDownload;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }
}
