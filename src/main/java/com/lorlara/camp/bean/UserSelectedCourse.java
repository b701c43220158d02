/*
 * Holds the course choice a user builds up before ordering: the term id, how many campers and of
 * what type, family-camp flags, invite code, and display values for price, name and term date. It
 * is a plain mutable bean with paired getters and setters and no logic. It implements
 * Serializable, so the whole object can be written out with Java serialization; all its fields are
 * primitives or strings. Money appears in two forms: price and totalPrice are strings, while
 * orderPrice is a float.
 */
package com.lorlara.camp.bean;

import java.io.Serializable;

public class UserSelectedCourse implements Serializable {
    private String campPeroidId; // 营期课程id
    private int camperCount; // 营员数量
    private int camperType; // 营员类型
    private String campName; // 所属营地
    /**
     * Exposed through isFamilyCamp() and setFamilyCamp(), so tools that derive property names from
     * accessors see a property called familyCamp, not isFamilyCamp.
     */
    private boolean isFamilyCamp; // 是否是家庭营
    /**
     * Nothing here ties this to isFamilyCamp or checks it, so a caller can set a type while the
     * family flag is false.
     */
    private int familyCampType;
    private String inviteCode; // 邀请码
    /**
     * Kept as text, unlike the int camperCount, so a caller must parse it before doing arithmetic
     * with it.
     */
    private String joinCamperCount; // 报名数
    private String price; // 价格
    private String courseName; // 名称
    private String peroidDate; // 营期
    private int campTimeType; // 时间类型
    private String totalPrice; // 订单总金额
    /**
     * A float, unlike the string price fields, so decimal amounts are stored in binary and may not
     * be exact; 0.1, for example, has no exact float value.
     */
    private float orderPrice; // 实付款

    public float getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(float orderPrice) {
        this.orderPrice = orderPrice;
    }

    public int getCamperType() {
        return camperType;
    }

    public void setCamperType(int camperType) {
        this.camperType = camperType;
    }

    public int getCampTimeType() {
        return campTimeType;
    }

    public void setCampTimeType(int campTimeType) {
        this.campTimeType = campTimeType;
    }

    public String getCampName() {
        return campName;
    }

    public void setCampName(String campName) {
        this.campName = campName;
    }

    public boolean isFamilyCamp() {
        return isFamilyCamp;
    }

    public void setFamilyCamp(boolean familyCamp) {
        isFamilyCamp = familyCamp;
    }

    public String getCampPeroidId() {
        return campPeroidId;
    }

    public void setCampPeroidId(String campPeroidId) {
        this.campPeroidId = campPeroidId;
    }

    public int getCamperCount() {
        return camperCount;
    }

    public void setCamperCount(int camperCount) {
        this.camperCount = camperCount;
    }

    public int getFamilyCampType() {
        return familyCampType;
    }

    public void setFamilyCampType(int familyCampType) {
        this.familyCampType = familyCampType;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getJoinCamperCount() {
        return joinCamperCount;
    }

    public void setJoinCamperCount(String joinCamperCount) {
        this.joinCamperCount = joinCamperCount;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getPeroidDate() {
        return peroidDate;
    }

    public void setPeroidDate(String peroidDate) {
        this.peroidDate = peroidDate;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
