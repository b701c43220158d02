/*
 * Response for a created order. It holds the camp and course names with start and end dates, the
 * price parts (period price, coupon price and count, actual price), and the chosen options (guard,
 * parental price and time types, camper count). It also carries the orderId with its expireTime
 * and the user's balance figures. Every field but balancePrice's reader has a setter, so callers
 * can fill or adjust the object locally as well as read it.
 */
package com.lorlara.camp.bean.response;

// AUTO
public class CreateOrderResponse implements java.io.Serializable {
    private long startDate;
    private long endDate;
    private String courseName;
    /**
     * campPeroidPrice, couponPrice and the type fields are ints, while the balance figures below
     * are longs, so mixing them in arithmetic widens to long.
     */
    private int campPeroidPrice;
    private int campGuardType;
    private int parentalPriceType;
    private int camperCount;
    private int campTimeType;
    private String campName;
    private int couponPrice;
    /**
     * couponCount and actualPrice are floats, but setCouponCount and setActualPrice take int, so
     * any value set through them is a whole number widened to float.
     */
    private float couponCount;
    private float actualPrice;
    private String orderId;
    private long expireTime;
    /**
     * userBalance, userLockedBalance and changePrice are read back through getters; balancePrice
     * can only be set.
     */
    private long userBalance;
    private long userLockedBalance;
    private long changePrice;
    private long balancePrice;
    public long getStartDate() { return startDate; }
    public long getEndDate() { return endDate; }
    public String getCourseName() { return courseName; }
    public int getCampPeroidPrice() { return campPeroidPrice; }
    public int getCampGuardType() { return campGuardType; }
    public int getParentalPriceType() { return parentalPriceType; }
    public int getCamperCount() { return camperCount; }
    public int getCampTimeType() { return campTimeType; }
    public String getCampName() { return campName; }
    public int getCouponPrice() { return couponPrice; }
    public float getCouponCount() { return couponCount; }
    public float getActualPrice() { return actualPrice; }
    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public void setCampName(String campName) { this.campName = campName; }
    public void setCourseName(String courseName) { this.courseName = courseName; }
    public void setStartDate(long startDate) { this.startDate = startDate; }
    public void setEndDate(long endDate) { this.endDate = endDate; }
    public void setCampPeroidPrice(int campPeroidPrice) { this.campPeroidPrice = campPeroidPrice; }
    public void setCampTimeType(int campTimeType) { this.campTimeType = campTimeType; }
    public void setCampGuardType(int campGuardType) { this.campGuardType = campGuardType; }
    public void setCamperCount(int camperCount) { this.camperCount = camperCount; }
    public void setParentalPriceType(int parentalPriceType) { this.parentalPriceType = parentalPriceType; }
    public void setCouponPrice(int couponPrice) { this.couponPrice = couponPrice; }
    public void setCouponCount(int couponCount) { this.couponCount = couponCount; }
    public void setActualPrice(int actualPrice) { this.actualPrice = actualPrice; }
    public long getExpireTime() { return expireTime; }
    public void setExpireTime(long expireTime) { this.expireTime = expireTime; }
    public void setUserBalance(long userBalance) { this.userBalance = userBalance; }
    public void setUserLockedBalance(long userLockedBalance) { this.userLockedBalance = userLockedBalance; }
    public void setChangePrice(long changePrice) { this.changePrice = changePrice; }
    public void setBalancePrice(long balancePrice) { this.balancePrice = balancePrice; }
    public long getUserBalance() { return userBalance; }
    public long getUserLockedBalance() { return userLockedBalance; }
    public long getChangePrice() { return changePrice; }
}

