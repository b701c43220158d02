/*
 * Holds one camp as listed in topics and outdoor results: city, age bounds, name, price, sold-out
 * and guard type as ints, intro, image and id. It has only getters and is Serializable, so it can
 * travel inside a Subject extra.
 */
package com.lorlara.camp.bean;

// AUTO
public class Camp implements java.io.Serializable {
    private String campCity;
    private int maxAge;
    private String minAge;
    private String campName;
    private String campPrice;
    private int isSoldOut;
    private int campGuardType;
    private String campIntro;
    private String imgUrl;
    private String campId;
    public String getCampCity() { return campCity; }
    public int getMaxAge() { return maxAge; }
    public String getMinAge() { return minAge; }
    public String getCampName() { return campName; }
    public String getCampPrice() { return campPrice; }
    public int getIsSoldOut() { return isSoldOut; }
    public int getCampGuardType() { return campGuardType; }
    public String getCampIntro() { return campIntro; }
    public String getImgUrl() { return imgUrl; }
    public String getCampId() { return campId; }
}

