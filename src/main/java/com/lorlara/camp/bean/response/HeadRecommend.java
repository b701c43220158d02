/*
 * Holds one recommended head item as read-only values: a name, an int type, a link, image and
 * share-image URLs, an id, a live description and a nested FastEntrance.Subject. There are only
 * getters, so a freshly built instance returns null and 0.
 */
package com.lorlara.camp.bean.response;

// AUTO
public class HeadRecommend implements java.io.Serializable {
    private String name;
    private int type;
    private String link;
    private com.lorlara.camp.bean.response.FastEntrance.Subject fastEntrance;
    private String imgUrl;
    private String id;
    private String shareImgUrl;
    private String liveDesc;
    public String getName() { return name; }
    public int getType() { return type; }
    public String getLink() { return link; }
    public com.lorlara.camp.bean.response.FastEntrance.Subject getFastEntrance() { return fastEntrance; }
    public String getImgUrl() { return imgUrl; }
    public String getId() { return id; }
    public String getShareImgUrl() { return shareImgUrl; }
    public String getLiveDesc() { return liveDesc; }
}

