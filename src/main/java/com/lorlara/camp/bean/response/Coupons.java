/*
 * Holds a list of coupons. Each has an int status with its status name, an int discount and price,
 * and a name, condition and validity as text. Each also has a dispose flag, and all values are
 * read through getters.
 */
package com.lorlara.camp.bean.response;

// AUTO
public class Coupons implements java.io.Serializable {
    private java.util.List<com.lorlara.camp.bean.response.Coupons.Coupon> coupons;
    public java.util.List<com.lorlara.camp.bean.response.Coupons.Coupon> getCoupons() { return coupons; }
    public static class Coupon implements java.io.Serializable {
        private int status;
        private String id;
        /**
         * These are ints, while Camp keeps its price as a string, so convert before comparing the
         * two.
         */
        private int discount;
        private int price;
        private String name;
        private String condition;
        private String validDate;
        private String statusName;
        private boolean dispose;
        public int getStatus() { return status; }
        public String getId() { return id; }
        public int getDiscount() { return discount; }
        public int getPrice() { return price; }
        public String getName() { return name; }
        public String getCondition() { return condition; }
        public String getValidDate() { return validDate; }
        public String getStatusName() { return statusName; }
        public boolean isDispose() { return dispose; }
    }
}

