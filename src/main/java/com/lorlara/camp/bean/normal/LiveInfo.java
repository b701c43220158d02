/*
 * Holds a video's id, URL, title, description and share image. Unlike the other beans here, it can
 * also be built directly in code.
 */
package com.lorlara.camp.bean.normal;

// AUTO
public class LiveInfo implements java.io.Serializable {
    private String id;
    private String videoUrl;
    private String title;
    private String desc;
    private String shareImgUrl;
    /**
     * The argument order differs from the field order: id comes last, after shareImgUrl.
     */
    public LiveInfo(String videoUrl, String title, String desc, String shareImgUrl, String id) {
        this.videoUrl = videoUrl;
        this.title = title;
        this.desc = desc;
        this.shareImgUrl = shareImgUrl;
        this.id = id;
    }
    /**
     * Leaves every field null.
     */
    public LiveInfo() {
    }
    public String getId() { return id; }
    public String getVideoUrl() { return videoUrl; }
    public String getTitle() { return title; }
    public String getDesc() { return desc; }
    public String getShareImgUrl() { return shareImgUrl; }
}

