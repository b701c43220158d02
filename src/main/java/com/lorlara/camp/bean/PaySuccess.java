/*
 * Carries the order data used after a payment. It reads the same server keys as OrderDetail for
 * id, camp, times, price type, pay channel and buyer count, but has no coach, camper, route or
 * camper-bound fields. It is Serializable and Gson-mapped, and its getters return fields as
 * parsed.
 */
package com.lorlara.camp.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field is a String, int or long, so default Java serialization covers the whole object with
 * no extra code.
 */
public class PaySuccess implements Serializable {
    @SerializedName(value = "OrderId")
    private String orderNo;

    @SerializedName(value = "CampName")
    private String campName;

    @SerializedName(value = "CampCity")
    private String campCity;

    @SerializedName(value = "CampPic")
    private String imgUrl;

    @SerializedName(value = "CampPlace")
    private String campLocation;

    /**
     * "PayTime", "OrderCreateTime" and "FinishTime" are three separate longs; none is derived from
     * another here.
     */
    @SerializedName(value = "PayTime")
    private long orderPayTime;

    /**
     * As in OrderDetail, "ParentalPriceType" is stored as campGuardSize.
     */
    @SerializedName(value = "ParentalPriceType")
    private int campGuardSize;

    @SerializedName(value = "CampStartTime")
    private long campBeginDate;

    @SerializedName(value = "CampNights")
    private int campNights;

    @SerializedName(value = "FinishTime")
    private long orderSuccessTime;

    /**
     * Int code from "PayAgency"; this class has no mapping from it to a channel name.
     */
    @SerializedName(value = "PayAgency")
    private int payChannel;

    @SerializedName(value = "BuyCount")
    private int camperCount;

    @SerializedName(value = "OrderCreateTime")
    private long orderCreateTime;

    @SerializedName(value = "CampGuardType")
    private int campGuardType;

    @SerializedName(value = "CampTimeType")
    private int campTimeType;

    @SerializedName(value = "CampDays")
    private int campDays;

    /**
     * Stored as an int, the same type used in OrderDetail and Orders.Order.
     */
    @SerializedName(value = "OrderPrice")
    private int orderPrice;

    public String getCampCity() {
        return campCity;
    }

    public void setCampCity(String campCity) {
        this.campCity = campCity;
    }

    public int getCampTimeType() {
        return campTimeType;
    }

    public void setCampTimeType(int campTimeType) {
        this.campTimeType = campTimeType;
    }

    public int getCampGuardType() {
        return campGuardType;
    }

    public void setCampGuardType(int campGuardType) {
        this.campGuardType = campGuardType;
    }

    public String getCampName() {
        return campName;
    }

    public void setCampName(String campName) {
        this.campName = campName;
    }

    public String getCampLocation() {
        return campLocation;
    }

    public void setCampLocation(String campLocation) {
        this.campLocation = campLocation;
    }

    public int getCampNights() {
        return campNights;
    }

    public void setCampNights(int campNights) {
        this.campNights = campNights;
    }

    public int getCampDays() {
        return campDays;
    }

    public void setCampDays(int campDays) {
        this.campDays = campDays;
    }

    public long getCampBeginDate() {
        return campBeginDate;
    }

    public void setCampBeginDate(long campBeginDate) {
        this.campBeginDate = campBeginDate;
    }

    /**
     * The int field is widened to float on return, so 1999 comes back as 1999.0f, while the setter
     * still takes an int.
     */
    public float getOrderPrice() {
        return orderPrice;
    }

    /**
     * Takes an int, matching the field type rather than the getter's float.
     */
    public void setOrderPrice(int orderPrice) {
        this.orderPrice = orderPrice;
    }

    public int getCamperCount() {
        return camperCount;
    }

    public void setCamperCount(int camperCount) {
        this.camperCount = camperCount;
    }

    public int getCampGuardSize() {
        return campGuardSize;
    }

    public void setCampGuardSize(int campGuardSize) {
        this.campGuardSize = campGuardSize;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }

    public long getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(long orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public long getOrderPayTime() {
        return orderPayTime;
    }

    public void setOrderPayTime(long orderPayTime) {
        this.orderPayTime = orderPayTime;
    }

    public long getOrderSuccessTime() {
        return orderSuccessTime;
    }

    public void setOrderSuccessTime(long orderSuccessTime) {
        this.orderSuccessTime = orderSuccessTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

}
