package com.lorlara.camp.bean.response;

// AUTO
public class CreateOrderResponse implements java.io.Serializable {
    private long startDate;
    private long endDate;
    private String courseName;
    private int campPeroidPrice;
    private int campGuardType;
    private int parentalPriceType;
    private int camperCount;
    private int campTimeType;
    private String campName;
    private int couponPrice;
    /**
     * couponCount and actualPrice are float but set only from int. Ints above 16,777,216 (2^24)
     * may lose their last digits in the cast.
     */
    private float couponCount;
    private float actualPrice;
    private String orderId;
    private long expireTime;
    /**
     * The balance fields are long, unlike the int and float prices above, so mixing them in
     * arithmetic widens to long or float.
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
    /**
     * Setters sit beside the getters, so an instance can also be filled in code, not only read
     * from a response.
     */
    public void setOrderId(String a0) { this.orderId = a0; }
    public void setCampName(String a0) { this.campName = a0; }
    public void setCourseName(String a0) { this.courseName = a0; }
    public void setStartDate(long a0) { this.startDate = a0; }
    public void setEndDate(long a0) { this.endDate = a0; }
    public void setCampPeroidPrice(int a0) { this.campPeroidPrice = a0; }
    public void setCampTimeType(int a0) { this.campTimeType = a0; }
    public void setCampGuardType(int a0) { this.campGuardType = a0; }
    public void setCamperCount(int a0) { this.camperCount = a0; }
    public void setParentalPriceType(int a0) { this.parentalPriceType = a0; }
    public void setCouponPrice(int a0) { this.couponPrice = a0; }
    /**
     * The cast is exact only up to 2^24. For example, 16,777,217 becomes 16,777,216.0f.
     */
    public void setCouponCount(int a0) { this.couponCount = (float) a0; }
    public void setActualPrice(int a0) { this.actualPrice = (float) a0; }
    public long getExpireTime() { return expireTime; }
    public void setExpireTime(long a0) { this.expireTime = a0; }
    public void setUserBalance(long a0) { this.userBalance = a0; }
    public void setUserLockedBalance(long a0) { this.userLockedBalance = a0; }
    public void setChangePrice(long a0) { this.changePrice = a0; }
    public void setBalancePrice(long a0) { this.balancePrice = a0; }
    public long getUserBalance() { return userBalance; }
    public long getUserLockedBalance() { return userLockedBalance; }
    public long getChangePrice() { return changePrice; }
}

