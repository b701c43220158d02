/*
 * Holds the result of a pay call: the amount, a mini-app id and path, and the photo order id with
 * int codes for its pay agency and pay status. Only plain accessors are defined, and nothing
 * checks these values.
 */
package com.lorlara.module_campsphoto.api.result;

/**
 * phfx回调的结果类
 */
public class CampsFxPayResult  {

    /**
     * The amount is kept as an int; no unit or conversion is applied here.
     */
    private int amount;
    private String minAppId;
    private String path;
    private String photoOrderId;
    /**
     * These two int codes have no meaning defined in this class; they are stored exactly as
     * received.
     */
    private int photoOrderPayAgency;
    private int photoOrderPayStatus;

    public int getAmount() {
        return amount;
    }

    public String getMinAppId() {
        return minAppId;
    }

    public String getPath() {
        return path;
    }

    public String getPhotoOrderId() {
        return photoOrderId;
    }

    public int getPhotoOrderPayAgency() {
        return photoOrderPayAgency;
    }

    public int getPhotoOrderPayStatus() {
        return photoOrderPayStatus;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setMinAppId(String minAppId) {
        this.minAppId = minAppId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPhotoOrderId(String photoOrderId) {
        this.photoOrderId = photoOrderId;
    }

    public void setPhotoOrderPayAgency(int photoOrderPayAgency) {
        this.photoOrderPayAgency = photoOrderPayAgency;
    }

    public void setPhotoOrderPayStatus(int photoOrderPayStatus) {
        this.photoOrderPayStatus = photoOrderPayStatus;
    }
}
