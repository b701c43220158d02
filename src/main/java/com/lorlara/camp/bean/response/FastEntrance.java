/*
 * Holds one entrance item: image, content, int type, url, campId, id, share image, live text, name
 * and a nested Subject. Subject is what FastEntranceActivity receives. Its title is the fallback
 * toolbar title and its camps fill that screen's list.
 */
package com.lorlara.camp.bean.response;

// AUTO
public class FastEntrance implements java.io.Serializable {
    private String imgUrl;
    private String content;
    private int type;
    private com.lorlara.camp.bean.response.FastEntrance.Subject subject;
    private String url;
    private String campId;
    private String id;
    private String shareImgUrl;
    private String liveDesc;
    private String name;
    public String getImgUrl() { return imgUrl; }
    public String getContent() { return content; }
    public int getType() { return type; }
    public com.lorlara.camp.bean.response.FastEntrance.Subject getSubject() { return subject; }
    public String getUrl() { return url; }
    public String getCampId() { return campId; }
    public String getId() { return id; }
    public String getShareImgUrl() { return shareImgUrl; }
    public String getLiveDesc() { return liveDesc; }
    public String getName() { return name; }
    /**
     * Serializable together with its Camp list, so it can pass whole as an Intent extra. A null
     * camps list would reach FastEntranceAdapter unchanged.
     */
    public static class Subject implements java.io.Serializable {
        private String title;
        private java.util.List<com.lorlara.camp.bean.Camp> camps;
        public String getTitle() { return title; }
        public java.util.List<com.lorlara.camp.bean.Camp> getCamps() { return camps; }
    }
}

