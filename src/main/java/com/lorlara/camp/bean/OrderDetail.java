/*
 * Describes one order in full, as parsed by Gson. It covers camp and term data (name, city, place,
 * picture, start and end, nights, days, types), order data (id, status, price, buyer count,
 * creation, payment and finish times, pay channel), coach contact, camper bounds and the camper
 * list. Every field is bound to a server key through @SerializedName, and each getter returns the
 * parsed value with no conversion. Absent keys leave numbers at 0 and strings and the list at
 * null, so a time or status of 0 can mean the server omitted it.
 */
package com.lorlara.camp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderDetail {
    /**
     * "OrderId" is exposed as orderNo. Orders.Order and PaySuccess use the same mapping, so all
     * three agree on one id.
     */
    @SerializedName(value = "OrderId")
    private String orderNo;

    @SerializedName(value = "CampPlace")
    private String campLocation;

    /**
     * Raw long from "PayTime". The unit is whatever the server sends, and nothing here formats it.
     */
    @SerializedName(value = "PayTime")
    private long orderPayTime;

    /**
     * Named campGuardSize but filled from "ParentalPriceType", the same key that CreateOrder sends
     * as familyCampType.
     */
    @SerializedName(value = "ParentalPriceType")
    private int campGuardSize;

    @SerializedName(value = "CampName")
    private String campName;

    @SerializedName(value = "CampStartTime")
    private long campBeginDate;

    @SerializedName(value = "CampNights")
    private int campNights;

    @SerializedName(value = "CampEndTime")
    private long campEndDate;

    /**
     * "FinishTime" is stored in orderSuccessTime.
     */
    @SerializedName(value = "FinishTime")
    private long orderSuccessTime;

    /**
     * "PayAgency" is stored as an int code in payChannel; no mapping to names happens here.
     */
    @SerializedName(value = "PayAgency")
    private int payChannel;

    @SerializedName(value = "CampCity")
    private String campCity;

    /**
     * "BuyCount" is held apart from the campers list, and no check ties the two together.
     */
    @SerializedName(value = "BuyCount")
    private int camperCount;

    @SerializedName(value = "OrderStatus")
    private int orderStatus;

    @SerializedName(value = "OrderCreateTime")
    private long orderCreateTime;

    @SerializedName(value = "Destination")
    private String destination;

    @SerializedName(value = "Departure")
    private String departure;

    @SerializedName(value = "CampGuardType")
    private int campGuardType;

    @SerializedName(value = "CampTimeType")
    private int campTimeType;

    @SerializedName(value = "CampDays")
    private int campDays;

    /**
     * "CoachPhoneNo" is kept as a String, so leading zeros or a plus sign survive parsing.
     */
    @SerializedName(value = "CoachPhoneNo")
    private String coachMobile;

    @SerializedName(value = "CampPic")
    private String imgUrl;

    @SerializedName(value = "CoachName")
    private String coachName;

    /**
     * The small and large camper numbers map to the min and max counts. Nothing here enforces min
     * <= max, or that camperCount falls between them.
     */
    @SerializedName(value = "CampCamperNumSmall")
    private int minCamperCount;

    /**
     * Integer price from "OrderPrice"; this class does not fix its unit.
     */
    @SerializedName(value = "OrderPrice")
    private int orderPrice;

    @SerializedName(value = "CampCamperNumLarge")
    private int maxCamperCount;

    /**
     * Gson parses each entry of "CamperList" into a Camper. The list is null when the key is
     * absent and empty when the array is empty.
     */
    @SerializedName(value = "CamperList")
    private List<Camper> campers;

    public String getCampCity() {
        return campCity;
    }

    public void setCampCity(String campCity) {
        this.campCity = campCity;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDeparture() {
        return departure;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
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

    public long getCampEndDate() {
        return campEndDate;
    }

    public void setCampEndDate(long campEndDate) {
        this.campEndDate = campEndDate;
    }

    public int getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(int orderPrice) {
        this.orderPrice = orderPrice;
    }

    public int getCamperCount() {
        return camperCount;
    }

    public void setCamperCount(int camperCount) {
        this.camperCount = camperCount;
    }

    /**
     * Returns the parsed "ParentalPriceType" code under the campGuardSize name.
     */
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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Returns the list instance Gson built, not a copy, so changes made through it change this
     * object.
     */
    public List<Camper> getCampers() {
        return campers;
    }

    public void setCampers(List<Camper> campers) {
        this.campers = campers;
    }

    public int getMinCamperCount() {
        return minCamperCount;
    }

    public void setMinCamperCount(int minCamperCount) {
        this.minCamperCount = minCamperCount;
    }

    public int getMaxCamperCount() {
        return maxCamperCount;
    }

    public void setMaxCamperCount(int maxCamperCount) {
        this.maxCamperCount = maxCamperCount;
    }

    public String getCoachName() {
        return coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public String getCoachMobile() {
        return coachMobile;
    }

    public void setCoachMobile(String coachMobile) {
        this.coachMobile = coachMobile;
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


}
