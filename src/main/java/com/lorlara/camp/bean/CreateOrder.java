/*
 * Carries the fields of an order being placed (term, invite code, price type, buyer count, camper
 * ids and coupons) as a Gson-mapped, Java-serializable holder with plain getters and setters.
 */
package com.lorlara.camp.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class is Serializable, every field value must itself be serializable, so the List
 * assigned to camperIds needs a serializable implementation.
 */
public class CreateOrder implements Serializable {
    @SerializedName(value = "TermId")
    private String campPeroidId;

    @SerializedName(value = "InviteCode")
    private String inviteCode;

    @SerializedName(value = "ParentalPriceType")
    private int familyCampType;

    /**
     * This count is stored separately from camperIds; nothing here keeps it equal to the list's
     * size.
     */
    @SerializedName(value = "BuyCount")
    private int camperCount;

    @SerializedName(value = "CamperIdList")
    private List<String> camperIds;

    private String couponIds;

    public String getCouponIds() {
        return couponIds;
    }

    public void setCouponIds(String couponIds) {
        this.couponIds = couponIds;
    }

    public List<String> getCamperIds() {
        return camperIds;
    }

    public void setCamperIds(List<String> camperIds) {
        this.camperIds = camperIds;
    }

    public String getCampPeroidId() {
        return campPeroidId;
    }

    public void setCampPeroidId(String campPeroidId) {
        this.campPeroidId = campPeroidId;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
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
}
