/*
 * Holds one banner: image, id, an int type, a link, a topic Subject, a share image, live text and
 * a name. It has only getters and is Serializable, so it can pass through Intent extras.
 */
package com.lorlara.camp.bean;

// AUTO
public class Banner implements java.io.Serializable {
    private String imgUrl;
    private String id;
    private int type;
    private String link;
    private com.lorlara.camp.bean.response.FastEntrance.Subject fastEntrance;
    private String shareImgUrl;
    private String liveDesc;
    private String name;
    public String getImgUrl() { return imgUrl; }
    public String getId() { return id; }
    public int getType() { return type; }
    public String getLink() { return link; }
    public com.lorlara.camp.bean.response.FastEntrance.Subject getFastEntrance() { return fastEntrance; }
    public String getShareImgUrl() { return shareImgUrl; }
    public String getLiveDesc() { return liveDesc; }
    public String getName() { return name; }
}

