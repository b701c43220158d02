/*
 * Holds the parsed response of a camp-history request. Gson fills Data from the top-level "Data"
 * key, and DataBean carries two lists: camp terms read from "TermHistoryList" and banners read
 * from "Banners". Each @SerializedName binds a server key to a field whose Java name differs, so a
 * field can be renamed freely but changing the annotation value breaks the mapping. Fields without
 * the annotation are matched by their exact Java name, capital letter included. No method computes
 * anything: each getter returns the field as parsed, and a key absent from the JSON leaves int
 * fields at 0 and String or List fields at null.
 */
package com.lorlara.camp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Camps {
    /**
     * This field has no annotation, so Gson matches the JSON key "Data" by the field's exact name;
     * renaming the field would leave it null after parsing.
     */
    private DataBean Data;

    /**
     * Returns null if the response had no "Data" object, so callers need a check before they reach
     * the lists.
     */
    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Being static nested, it can be built by Gson or by callers without a Camps instance.
     */
    public static class DataBean {
        /**
         * The server key differs from the field name. Only a getter exists, so this list is set by
         * deserialization alone.
         */
        @SerializedName(value = "TermHistoryList")
        private List<Camp> camps;
        public List<Camp> getCamps() {
            return camps;
        }

        /**
         * Also matched by its exact name "Banners", so the capital B is part of the wire format.
         */
        private List<BannersBean> Banners;

        public List<BannersBean> getBanners() {
            return Banners;
        }

        public void setBanners(List<BannersBean> Banners) {
            this.Banners = Banners;
        }

        /**
         * Image and Link are matched as "Image" and "Link" with no annotation, so their
         * capitalization must match the server keys.
         */
        public static class BannersBean {
            private String Image;
            private String Link;

            public String getImage() {
                return Image;
            }

            public void setImage(String Image) {
                this.Image = Image;
            }

            public String getLink() {
                return Link;
            }

            public void setLink(String Link) {
                this.Link = Link;
            }
        }

        /**
         * This is a non-static inner class, so creating one in code needs an enclosing DataBean,
         * as in dataBean.new Camp(). Each field binds exactly one server key, named in the
         * annotation above it.
         */
        public class Camp {
            /**
             * Read as a raw int code; this class does no mapping to named states.
             */
            @SerializedName(value = "OrderTermStatus")
            private int orderTermStatus;
            @SerializedName(value = "CommentId")
            private String commendId;
            @SerializedName(value = "Id")
            private String orderTermId;

            public int getOrderTermStatus() {
                return orderTermStatus;
            }

            public void setOrderTermStatus(int orderTermStatus) {
                this.orderTermStatus = orderTermStatus;
            }

            public String getCommendId() {
                return commendId;
            }

            public void setCommendId(String commendId) {
                this.commendId = commendId;
            }

            public String getOrderTermId() {
                return orderTermId;
            }

            public void setOrderTermId(String orderTermId) {
                this.orderTermId = orderTermId;
            }

            @SerializedName(value = "CommentTimes")
            private int commentTimes;

            /**
             * Filled from "EventStatus", although the field and its accessors are named redDot.
             */
            @SerializedName(value = "EventStatus")
            private int redDot;

            /**
             * Filled from "TransferStatus" and stored under the name trafficBtnStatu.
             */
            @SerializedName(value = "TransferStatus")
            private int trafficBtnStatu;

            @SerializedName(value = "ServiceTel")
            private String serviceTel;

            @SerializedName(value = "TermId")
            private String termId;

            @SerializedName(value = "OrderId")
            private String orderId;

            @SerializedName(value = "CampCity")
            private String campCity;

            public int getCommentTimes() {
                return commentTimes;
            }

            public void setCommentTimes(int commentTimes) {
                this.commentTimes = commentTimes;
            }

            public int getRedDot() {
                return redDot;
            }

            public void setRedDot(int redDot) {
                this.redDot = redDot;
            }

            public int getTrafficBtnStatu() {
                return trafficBtnStatu;
            }

            public void setTrafficBtnStatu(int trafficBtnStatu) {
                this.trafficBtnStatu = trafficBtnStatu;
            }

            public String getServiceTel() {
                return serviceTel;
            }

            public void setServiceTel(String serviceTel) {
                this.serviceTel = serviceTel;
            }

            public String getTermId() {
                return termId;
            }

            public void setTermId(String termId) {
                this.termId = termId;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getCampCity() {
                return campCity;
            }

            public void setCampCity(String campCity) {
                this.campCity = campCity;
            }

            /**
             * The getter and setter appear before the field declaration. Java allows this because
             * the order of members in a class body does not matter.
             */
            public int getHightLight() {
                return hightLight;
            }

            public void setHightLight(int hightLight) {
                this.hightLight = hightLight;
            }

            /**
             * Fed from "StatusHighlight" and spelled hightLight in the field and its accessors.
             */
            @SerializedName(value = "StatusHighlight")
            private int hightLight;

            /**
             * Status is kept as a String, while OrderTermStatus is an int. Both come straight from
             * the server with no conversion.
             */
            @SerializedName(value = "Status")
            private String status;

            @SerializedName(value = "ShowOption")
            private int showOption;

            @SerializedName(value = "CampId")
            private String campId;

            @SerializedName(value = "CampName")
            private String campName;

            /**
             * Bound to "CampPic" and exposed as imgUrl.
             */
            @SerializedName(value = "CampPic")
            private String imgUrl;

            @SerializedName(value = "CampTimeType")
            private int campTimeType;

            @SerializedName(value = "CampGuardType")
            private int campGuardType;

            @SerializedName(value = "CampNights")
            private int campNights;

            @SerializedName(value = "CampDays")
            private int campDays;

            /**
             * "CampPlace" is stored as campLocation. CampCity is a separate field.
             */
            @SerializedName(value = "CampPlace")
            private String campLocation;

            /**
             * Kept as the raw long from "CampStartTime"; this class does no unit conversion or
             * formatting.
             */
            @SerializedName(value = "CampStartTime")
            private long campBeginTime;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public int getShowOption() {
                return showOption;
            }

            public void setShowOption(int showOption) {
                this.showOption = showOption;
            }

            public String getCampId() {
                return campId;
            }

            public void setCampId(String campId) {
                this.campId = campId;
            }

            public String getCampName() {
                return campName;
            }

            public void setCampName(String campName) {
                this.campName = campName;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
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

            public String getCampLocation() {
                return campLocation;
            }

            public void setCampLocation(String campLocation) {
                this.campLocation = campLocation;
            }

            public long getCampBeginTime() {
                return campBeginTime;
            }

            public void setCampBeginTime(long campBeginTime) {
                this.campBeginTime = campBeginTime;
            }
        }
    }
}
