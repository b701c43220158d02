/*
 * Holds two counts and one certification flag for a user. The counts are ints that default to 0
 * when absent, and enterpriseCertified defaults to false, so missing data reads as none and not
 * certified.
 */
package com.lorlara.module_user.api.result;

public class UserCouponCountResult {
    /**
     * 优惠券数量
     */
    private int couponCount;
    private boolean enterpriseCertified;
    /**
     * 订单数量
     */
    private int orderCount;


    public int getCouponCount() {
        return couponCount;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public boolean isEnterpriseCertified() {
        return enterpriseCertified;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public void setEnterpriseCertified(boolean enterpriseCertified) {
        this.enterpriseCertified = enterpriseCertified;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }
}
