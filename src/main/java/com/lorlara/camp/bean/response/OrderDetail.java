/*
 * Order detail read from JSON whose keys start with capitals. The top level holds status, expiry,
 * contact number, the user's balance and locked balance, the campers, coupons and invite code. Two
 * nested blocks sit under it: OrderInfo, with the creation time and payment agency, and
 * CampBaseData, with the camp, course, term dates and the price breakdown. Every value is taken as
 * delivered: no method computes or checks anything, so a price total that does not add up passes
 * through unchanged.
 */
package com.lorlara.camp.bean.response;

import com.google.gson.annotations.SerializedName;
import com.lorlara.camp.bean.CamperDetail;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, yet OrderInfo and CampBaseData are inner classes: serializing them also serializes
 * the outer instance.
 */
public class OrderDetail implements Serializable {
    @SerializedName("OrderId")
    private String orderId;
    /**
     * A plain int matched against the codes noted beside it; a value outside those codes is stored
     * without any check.
     */
    @SerializedName("Status")
    private int status;//0=取消, 1=等待支付, 2=已支付, 3=已关闭(交易完成)-预约,  7=审核通过（支付关闭）-信息库
    @SerializedName("CampBaseData")
    private CampBaseData campBaseData;
    @SerializedName("CamperList")
    private List<CamperDetail> camperList;
    /**
     * A long timestamp read from OrderExpireTime; this class does not fix its unit, so compare it
     * with OrderInfo's createTime only in the same unit.
     */
    @SerializedName("OrderExpireTime")
    private long expireTime;
    @SerializedName("OrderPayData")
    private OrderInfo orderInfo;
    @SerializedName("ContactPhoneNo")
    private String contactNo;
    /**
     * Longs, like balancePrice and changePrice in CampBaseData, while most of that block's prices
     * are ints; arithmetic that mixes them is promoted to long.
     */
    @SerializedName("UserBalance")
    private long userBalance;
    @SerializedName("UserLockedBalance")
    private long userLockedBalance;
    /**
     * Reuses the coupon type from another response class, so any change to that type's fields also
     * changes how this payload is parsed.
     */
    @SerializedName("Coupons")
    private List<Coupons.Coupon> coupons;
    @SerializedName("InviteCode")
    private String inviteCode;

    public List<Coupons.Coupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<Coupons.Coupon> coupons) {
        this.coupons = coupons;
    }

    public long getUserBalance() {
        return userBalance;
    }

    public void setUserBalance(long userBalance) {
        this.userBalance = userBalance;
    }

    public long getUserLockedBalance() {
        return userLockedBalance;
    }

    public void setUserLockedBalance(long userLockedBalance) {
        this.userLockedBalance = userLockedBalance;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public CampBaseData getCampBaseData() {
        return campBaseData;
    }

    public void setCampBaseData(CampBaseData campBaseData) {
        this.campBaseData = campBaseData;
    }

    public List<CamperDetail> getCamperList() {
        return camperList;
    }

    public void setCamperList(List<CamperDetail> camperList) {
        this.camperList = camperList;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    /**
     * Non-static inner class: each instance holds a reference to its OrderDetail.
     */
    public class OrderInfo implements Serializable {
        /**
         * Read from OrderCreateTime; payChannel below is read from PayAgency as an int code whose
         * meanings are not defined in this class.
         */
        @SerializedName("OrderCreateTime")
        private long createTime;
        @SerializedName("PayAgency")
        private int payChannel;

        public int getPayChannel() {
            return payChannel;
        }

        public void setPayChannel(int payChannel) {
            this.payChannel = payChannel;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }

    /**
     * Camp, term and price data for the order. The amounts marked as cents are whole numbers, so
     * 12345 stands for 123.45 in currency units. Term price, coupon price and actual price are
     * ints, while the balance and revise amounts are longs.
     */
    public class CampBaseData implements Serializable {
        @SerializedName("CampName")
        private String campName;
        @SerializedName("ParentalPriceType")
        private int parentalPriceType;// 是否区分营员价格
        @SerializedName("CampTimeType")
        private int campTimeType; // 营次类型 1=短期，2=中长期, 3=家庭营, 4=其他
        @SerializedName("CampGuardType")
        private int campGuardType; // 营地监护类型 0=离营，1=走营， 2，校内全托管
        /**
         * camperCount is read from BuyCount, so renaming the Java field leaves the wire key
         * unchanged.
         */
        @SerializedName("BuyCount")
        private int camperCount; // 孩子数量
        @SerializedName("ClassName")
        private String courseName;
        /**
         * Begin and end of the term, read from TermBeginTime and TermEndTime as long timestamps;
         * nothing here checks that the end comes after the begin.
         */
        @SerializedName("TermBeginTime")
        private long beginDate;
        @SerializedName("TermEndTime")
        private long endDate;
        /**
         * Read from TermPrice. Unlike the coupon and actual prices, it has no unit note, so
         * confirm its unit before combining it with them.
         */
        @SerializedName("TermPrice")
        private int peroidPrice;
        @SerializedName("CouponCount")
        private int couponCount;// 优惠券数量
        @SerializedName("CouponPrice")
        private int couponPrice;// 优惠券价格(分)
        @SerializedName("ActualPrice")
        private int actualPrice;// 实付总价格(分)
        /**
         * A long, while the coupon and actual prices are ints; an int in cents tops out at
         * 2,147,483,647, about 21.47 million whole units.
         */
        @SerializedName("BalancePrice")
        private long balancePrice;// 从余额支付金额(分)
        /**
         * changePrice is read from ReviseAmount; as a signed long it can hold a negative
         * adjustment, and nothing here limits its sign or size.
         */
        @SerializedName("ReviseAmount")
        private long changePrice;

        public long getBalancePrice() {
            return balancePrice;
        }

        public void setBalancePrice(long balancePrice) {
            this.balancePrice = balancePrice;
        }

        public long getChangePrice() {
            return changePrice;
        }

        public void setChangePrice(long changePrice) {
            this.changePrice = changePrice;
        }

        public String getCampName() {
            return campName;
        }

        public void setCampName(String campName) {
            this.campName = campName;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public long getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(long beginDate) {
            this.beginDate = beginDate;
        }

        public long getEndDate() {
            return endDate;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public int getPeroidPrice() {
            return peroidPrice;
        }

        public void setPeroidPrice(int peroidPrice) {
            this.peroidPrice = peroidPrice;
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

        public int getCamperCount() {
            return camperCount;
        }

        public void setCamperCount(int camperCount) {
            this.camperCount = camperCount;
        }

        public int getParentalPriceType() {
            return parentalPriceType;
        }

        public void setParentalPriceType(int parentalPriceType) {
            this.parentalPriceType = parentalPriceType;
        }

        public int getCouponPrice() {
            return couponPrice;
        }

        public void setCouponPrice(int couponPrice) {
            this.couponPrice = couponPrice;
        }

        public int getCouponCount() {
            return couponCount;
        }

        public void setCouponCount(int couponCount) {
            this.couponCount = couponCount;
        }

        public int getActualPrice() {
            return actualPrice;
        }

        public void setActualPrice(int actualPrice) {
            this.actualPrice = actualPrice;
        }
    }
}
