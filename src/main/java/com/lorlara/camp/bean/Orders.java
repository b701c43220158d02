/*
 * Holds a list of order summaries parsed from the "OrderList" key. Each Order repeats a subset of
 * the keys in OrderDetail: id, price, types, camp name, city, place, status, nights, days, start
 * time, picture, buyer count and price type. It adds "InvoiceStatus", which only this summary
 * carries. Accessors return the parsed fields unchanged, and missing keys leave ints at 0 and
 * references at null.
 */
package com.lorlara.camp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Orders {

    /**
     * Null when the response lacks "OrderList" and empty when the array is empty, so callers need
     * to handle both cases.
     */
    @SerializedName(value = "OrderList")
    private List<Order> orderList;

    public List<Order> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<Order> orderList) {
        this.orderList = orderList;
    }

    /**
     * This is a non-static inner class, so code that builds one needs an enclosing Orders
     * instance, as in orders.new Order().
     */
    public class Order {
        /**
         * Uses the same "OrderId" to orderNo mapping as OrderDetail, so an id taken from a summary
         * matches the id in the corresponding detail.
         */
        @SerializedName(value = "OrderId")
        private String orderNo;

        @SerializedName(value = "OrderPrice")
        private int orderPrice;

        @SerializedName(value = "CampGuardType")
        private int campGuardType;

        @SerializedName(value = "CampTimeType")
        private int campTimeType;

        @SerializedName(value = "CampName")
        private String campName;

        @SerializedName(value = "CampCity")
        private String campCity;

        @SerializedName(value = "CampPlace")
        private String campLocation;

        @SerializedName(value = "OrderStatus")
        private int orderStatus;

        @SerializedName(value = "CampNights")
        private int campNights;

        @SerializedName(value = "CampDays")
        private int campDays;

        /**
         * Only the start time is kept here. Unlike OrderDetail, the summary has no "CampEndTime"
         * field.
         */
        @SerializedName(value = "CampStartTime")
        private long campBeginDate;

        @SerializedName(value = "CampPic")
        private String imgUrl;

        @SerializedName(value = "BuyCount")
        private int camperCount;

        /**
         * "ParentalPriceType" again appears as campGuardSize, matching OrderDetail and PaySuccess.
         */
        @SerializedName(value = "ParentalPriceType")
        private int campGuardSize;

        /**
         * Int code from "InvoiceStatus". It is present in this summary and absent from OrderDetail
         * and PaySuccess.
         */
        @SerializedName(value = "InvoiceStatus")
        private int invoiceStatus;

        public int getInvoiceStatus() {
            return invoiceStatus;
        }

        public void setInvoiceStatus(int invoiceStatus) {
            this.invoiceStatus = invoiceStatus;
        }

        public String getCampCity() {
            return campCity;
        }

        public void setCampCity(String campCity) {
            this.campCity = campCity;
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
    }
}
