/*
 * Describes one media entry of an electronic handbook, such as an image or video, by its path,
 * file name, cover image path and media type, with plain getters and setters.
 */
package com.lorlara.module_handbook.bean;

/**
 * 用于记录 电子手册 的 图片，视频等 媒体 数据
 */
public class HandBookPreviewMediaBean {
    /**
     * Media type codes meant for mediaType; the setter accepts any int and does not check it
     * against these values.
     */
    public static final int MEDIA_IMAGE=1;
    public static final int MEDIA_VIDEO=2;
    public static final int MEDIA_FILE=3;
    /**
     * 路径
     */
    private String url;
    /**
     * 文件名
     */
    private String fileName;
    /**
     * 图片封面
     */
    private String coverUrl;

    /**
     * 媒体类型
     */
    private int mediaType;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getUrl() {
        return url;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
