package com.lorlara.camp.bean.normal;

// AUTO
public class LiveInfo implements java.io.Serializable {
    private String id;
    private String videoUrl;
    private String title;
    private String desc;
    private String shareImgUrl;
    public LiveInfo(Object a0, Object a1, Object a2, Object a3, Object a4) {
    }
    public LiveInfo() {
    }
    public String getId() { return id; }
    public String getVideoUrl() { return videoUrl; }
    public String getTitle() { return title; }
    public String getDesc() { return desc; }
    public String getShareImgUrl() { return shareImgUrl; }
}

