/*
 * Describes a video by its path, video URL, cover URL, int width and height, and a long file size.
 * Compared with RichImageBean it adds only the cover URL. Every field is set independently and
 * without checks.
 */
package com.lorlara.library_base.bean;

import java.io.Serializable;

public class RichVideoBean implements Serializable {
    private String videoPath;
    private String videoUrl;
    private String coverUrl;
    private int width;
    private int height;
    /**
     * A long like the other size fields in these beans, and 0 until set.
     */
    private long fileSize;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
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

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
